/*
 * Loads banner data through BaseConnectTask from the address in ConnectionType.Banner_URL, with
 * BannerResponseEntity as the response object.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.BannerResponseEntity;

import org.apache.http.HttpResponse;

public class RequestBanner extends BaseConnectTask{

	public RequestBanner(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}
	
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new BannerResponseEntity();
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.Banner_URL();
	}
	
	/**
	 * Only calls BaseConnectTask.onResponse, leaving behaviour identical to the base class,
	 * including any exception it throws.
	 */
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}
}
