/*
 * Configures a BaseConnectTask for the GOODSDETAIL_URL address, supplying a
 * GoodsDetailResponseEntity as its response type; the constructor forwards the handler and data
 * object unchanged.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.GoodsDetailResponseEntity;

import org.apache.http.HttpResponse;

public class RequestGoodsDetail extends BaseConnectTask {

	public RequestGoodsDetail(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	/**
	 * Returns a new entity on each call.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new GoodsDetailResponseEntity();
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.GOODSDETAIL_URL();
	}
	
	/**
	 * Leaves response handling entirely to BaseConnectTask, including any exception.
	 */
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}
}
