/*
 * Configures BaseConnectTask with the address from ConnectionType.Bbin_URL and with a new
 * BbinResponseEntity as the response object.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.BbinResponseEntity;

public class RequestBbin extends BaseConnectTask{

	public RequestBbin(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.Bbin_URL();
	}

	/**
	 * A fresh entity is returned on every call, so no instance is reused across calls.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new BbinResponseEntity();
	}
}
