/*
 * Requests update information. It supplies the base connect task with the UPDATE endpoint from
 * ConnectionType and an empty UpdateResponseEntity, and keeps the default reply handling.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.UpdateResponseEntity;

import org.apache.http.HttpResponse;

public class RequsetUpdate extends BaseConnectTask {

	public RequsetUpdate(Handler handler, Object object) {
		super(handler, object);
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new UpdateResponseEntity();
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.UPDATE_URL();
	}
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		// Only delegates, so update replies go through the same base path as other requests.
		super.onResponse(response);
		
	}
}
