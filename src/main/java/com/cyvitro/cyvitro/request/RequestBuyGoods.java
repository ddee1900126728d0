/*
 * Places a goods purchase through BaseConnectTask, using the address from
 * ConnectionType.BUYGOODS_URL, with BuyGoodsResponseEntity as the response object.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.BuyGoodsResponseEntity;

import org.apache.http.HttpResponse;

public  class RequestBuyGoods extends BaseConnectTask{

	public RequestBuyGoods(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new BuyGoodsResponseEntity();
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.BUYGOODS_URL();
	}
	
	/**
	 * Forwards to BaseConnectTask.onResponse with no extra handling, so results and any exceptions
	 * match the base class.
	 */
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}
}
