/*
 * Connects BaseConnectTask to the advice address from ConnectionType.Advice_URL and supplies an
 * AdviceResopnseEntity as the empty response object.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.AdviceResopnseEntity;

import org.apache.http.HttpResponse;

public class RequestAdvice extends BaseConnectTask{

	public RequestAdvice(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}
	
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new AdviceResopnseEntity();
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.Advice_URL();
	}
	
	/**
	 * Delegates straight to BaseConnectTask.onResponse with no added handling, so any exception
	 * from the base propagates unchanged.
	 */
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}
}
