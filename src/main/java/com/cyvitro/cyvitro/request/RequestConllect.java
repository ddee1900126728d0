/*
 * Binds a BaseConnectTask to the CONLLECT_URL address, with a ConllectResponseEntity as the empty
 * response entity it supplies; the constructor forwards both arguments as given.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.ConllectResponseEntity;

import org.apache.http.HttpResponse;

public class RequestConllect extends BaseConnectTask{

	public RequestConllect(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new ConllectResponseEntity();
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.CONLLECT_URL();
	}
	
	/**
	 * Adds nothing to the base onResponse; anything it throws propagates out of this method.
	 */
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}
}
