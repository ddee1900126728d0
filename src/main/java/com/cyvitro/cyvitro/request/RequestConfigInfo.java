/*
 * Points a BaseConnectTask at ConnectionType.GETCONFIG_URL() and gives it ConfigInfoResponseEntity
 * as the response type; the constructor forwards the handler and data object untouched.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.ConfigInfoResponseEntity;

import org.apache.http.HttpResponse;

public class RequestConfigInfo extends BaseConnectTask {

	public RequestConfigInfo(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	/**
	 * Returns a new instance on each call, typed as DataInteract for the base class.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new ConfigInfoResponseEntity();
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.GETCONFIG_URL();
	}
	
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}
}
