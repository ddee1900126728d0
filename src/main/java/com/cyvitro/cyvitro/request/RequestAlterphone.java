/*
 * Sets up the phone change call: the URL is ConnectionType.Alter_phone_URL and the response object
 * is a new AlterphoneResponesEntity.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.AlterphoneResponesEntity;

public class RequestAlterphone extends BaseConnectTask{

	/**
	 * Handler and tag are forwarded to BaseConnectTask without change.
	 */
	public RequestAlterphone(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.Alter_phone_URL();
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new AlterphoneResponesEntity();
	}
}
