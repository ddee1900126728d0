/*
 * Gives a BaseConnectTask the GoodsList_URL address and a GoodsListResponseEntity response type;
 * beyond these two choices it behaves as its base class.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.GoodsListResponseEntity;

import org.apache.http.HttpResponse;

public class RequestGoodsList extends BaseConnectTask {

	/**
	 * Both arguments reach BaseConnectTask unchanged.
	 */
	public RequestGoodsList(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new GoodsListResponseEntity();
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.GoodsList_URL();
	}
	
	/**
	 * Delegates to the base onResponse without extra steps.
	 */
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}

}
