/*
 * Sets up a BaseConnectTask for the ImageCode_URL address with ImageCodeResponseEntity as its
 * response type; the handler and data object pass to the base constructor unchanged.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.ImageCodeResponseEntity;

public class RequestImageCode extends BaseConnectTask{

	public RequestImageCode(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.ImageCode_URL();
	}

	/**
	 * Returns a new entity on each call.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new ImageCodeResponseEntity();
	}

}
