/*
 * Ties a BaseConnectTask to the GetLooseInvestmentList_URL address and uses
 * NewPlayerListResponseEntity as its response type; the constructor forwards its two arguments.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.NewPlayerListResponseEntity;

import org.apache.http.HttpResponse;

public class RequestLooseInvestmentList extends BaseConnectTask {

	public RequestLooseInvestmentList(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	/**
	 * Returns a new NewPlayerListResponseEntity on each call, typed as DataInteract.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new NewPlayerListResponseEntity();
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.GetLooseInvestmentList_URL();
	}
	
	/**
	 * Delegates straight to the base handling.
	 */
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}
}
