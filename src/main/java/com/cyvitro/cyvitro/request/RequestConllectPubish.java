/*
 * Configures a BaseConnectTask for the CONLLECT_PUBLISH_URL address, supplying
 * ConllectPublishResponseEntity as its empty response entity; the handler and data object go to
 * the base constructor as given.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.ConllectPublishResponseEntity;

import org.apache.http.HttpResponse;

public class RequestConllectPubish extends BaseConnectTask{

	public RequestConllectPubish(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new ConllectPublishResponseEntity();
	}

	/**
	 * The address is read from ConnectionType on every call, not stored in this class.
	 */
	@Override
	protected String getRequestUrl() {
		return ConnectionType.CONLLECT_PUBLISH_URL();
	}
	
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}
}
