/*
 * Sets a BaseConnectTask to the FIRSTHANDBUY_URL address with FirstHandBuyResponseEntity as its
 * response type; both constructor arguments pass to the base class unchanged.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.FirstHandBuyResponseEntity;

import org.apache.http.HttpResponse;

public class RequestFirstHandBuy extends BaseConnectTask{

	public RequestFirstHandBuy(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new FirstHandBuyResponseEntity();
	}

	/**
	 * The address comes from a ConnectionType method call each time, not from a stored constant.
	 */
	@Override
	protected String getRequestUrl() {
		return ConnectionType.FIRSTHANDBUY_URL();
	}
	
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}
}
