/*
 * Points a BaseConnectTask at ConnectionType.Getcode_URL() with a GetCodeResponseEntity response
 * type; onResponse is inherited as is, and the constructor only forwards its arguments.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.GetCodeResponseEntity;

public class RequestGetCode extends BaseConnectTask{

	public RequestGetCode(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.Getcode_URL();
	}

	/**
	 * Returns a fresh entity on each call.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new GetCodeResponseEntity();
	}
}
