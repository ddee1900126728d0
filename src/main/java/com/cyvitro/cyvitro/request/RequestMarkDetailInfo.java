/*
 * Sets a BaseConnectTask to the GetMarkDetail_URL address with MarkDetailInfoResponseEntity as its
 * response type; the handler and data object go to the base constructor as given.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.MarkDetailInfoResponseEntity;

import org.apache.http.HttpResponse;

public class RequestMarkDetailInfo extends BaseConnectTask {

	public RequestMarkDetailInfo(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	/**
	 * Returns a new entity on every call.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new MarkDetailInfoResponseEntity();
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.GetMarkDetail_URL();
	}
	
	/**
	 * Adds no steps to the base onResponse; its exceptions propagate unchanged.
	 */
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}

}
