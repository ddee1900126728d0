/*
 * Configures BaseConnectTask for the name check with ConnectionType.Check_name_URL, supplying a
 * new ChecknameResponseEntity as the response object.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.ChecknameResponseEntity;

public class RequestCheckName extends BaseConnectTask{

	/**
	 * Handler and tag are forwarded unchanged to BaseConnectTask.
	 */
	public RequestCheckName(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.Check_name_URL();
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new ChecknameResponseEntity();
	}
}
