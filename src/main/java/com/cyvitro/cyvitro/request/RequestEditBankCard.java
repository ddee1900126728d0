/*
 * Configures a BaseConnectTask for the EDITBANKCARD_URL address with EditBankCardResponseEntity as
 * its response type; the handler and data object go to the base constructor unchanged.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.EditBankCardResponseEntity;

import org.apache.http.HttpResponse;

public class RequestEditBankCard extends BaseConnectTask{

	public RequestEditBankCard(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new EditBankCardResponseEntity();
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.EDITBANKCARD_URL();
	}
	
	/**
	 * Calls only the base onResponse, so behaviour and exceptions match BaseConnectTask.
	 */
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}
}
