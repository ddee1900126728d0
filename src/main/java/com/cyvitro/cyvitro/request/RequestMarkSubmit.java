/*
 * Configures a BaseConnectTask for the SubmitMark_URL address and a MarkSubmitResponseEntity
 * response type; the constructor passes the handler and data object straight through.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.MarkSubmitResponseEntity;

import org.apache.http.HttpResponse;

public class RequestMarkSubmit extends BaseConnectTask {

	public RequestMarkSubmit(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new MarkSubmitResponseEntity();
	}

	/**
	 * The address is looked up through ConnectionType on each call.
	 */
	@Override
	protected String getRequestUrl() {
		return ConnectionType.SubmitMark_URL();
	}
	
	/**
	 * Delegates to the base onResponse unchanged.
	 */
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}
	
}
