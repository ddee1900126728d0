/*
 * Points a BaseConnectTask at ConnectionType.GetTryList_URL() and supplies an
 * ExperienceMarkListResponseEntity as the response type; the constructor only forwards the handler
 * and data object.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.ExperienceMarkListResponseEntity;

import org.apache.http.HttpResponse;

public class RequestExperienceList extends BaseConnectTask {

	public RequestExperienceList(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.GetTryList_URL();
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new ExperienceMarkListResponseEntity();
	}
	
	/**
	 * Passes the response straight to the base version; exceptions from it propagate unchanged.
	 */
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}
}
