/*
 * Sets up the card change call: BaseConnectTask gets its URL from ConnectionType.Changecard_URL
 * and its response object from a new ChangeCardResponseEntity.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.ChangeCardResponseEntity;

public class RequestChangeCard extends BaseConnectTask{

	/**
	 * Handler and tag go straight to BaseConnectTask, with nothing kept here.
	 */
	public RequestChangeCard(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.Changecard_URL();
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new ChangeCardResponseEntity();
	}

}
