/*
 * Checks a mobile number through BaseConnectTask, using ConnectionType.CHECKTEL_URL, and returns a
 * CheckMobileResponseEntity as the response object.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.CheckMobileResponseEntity;

public class RequestCheckMobile extends BaseConnectTask{

	public RequestCheckMobile(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.CHECKTEL_URL();
	}

	/**
	 * A new entity is returned on each call, so separate checks never share a response object.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new CheckMobileResponseEntity();
	}
}
