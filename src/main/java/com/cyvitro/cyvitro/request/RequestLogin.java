/*
 * Configures a BaseConnectTask for the Login_URL address with LoginResponseEntity as its response
 * type; the constructor forwards the handler and data object unchanged.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.LoginResponseEntity;

import org.apache.http.HttpResponse;

public class RequestLogin extends BaseConnectTask {

	public RequestLogin(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new LoginResponseEntity();
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.Login_URL();
	}
	
	/**
	 * Calls only the base onResponse, so response handling and exceptions are those of
	 * BaseConnectTask.
	 */
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}
}
