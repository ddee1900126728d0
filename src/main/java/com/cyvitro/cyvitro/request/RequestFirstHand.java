/*
 * Configures a BaseConnectTask with the FIRSTHAND_URL address and a FirstHandResponseEntity
 * response type; the constructor forwards the handler and data object as given.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.FirstHandResponseEntity;

import org.apache.http.HttpResponse;

public class RequestFirstHand extends BaseConnectTask{

	public RequestFirstHand(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new FirstHandResponseEntity();
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.FIRSTHAND_URL();
	}
	
	/**
	 * Keeps the base response handling exactly; any exception it throws leaves this method
	 * unchanged.
	 */
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}
}
