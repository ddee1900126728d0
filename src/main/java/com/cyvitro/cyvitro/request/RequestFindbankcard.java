/*
 * Binds a BaseConnectTask to the Findcard_URL address with a FindbankcardResponseEntity response
 * type, inheriting the base onResponse; the constructor forwards both arguments.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.FindbankcardResponseEntity;

public class RequestFindbankcard extends BaseConnectTask{

	public RequestFindbankcard(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.Findcard_URL();
	}

	/**
	 * Returns a new entity on each call, typed as DataInteract.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new FindbankcardResponseEntity();
	}
}
