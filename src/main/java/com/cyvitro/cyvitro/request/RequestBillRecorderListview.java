/*
 * Requests the bill record list, with its URL from ConnectionType.GET_BILL_RECOEDER_URL and its
 * response object from RequestBillRecorderListResponseEntity.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;

public class RequestBillRecorderListview extends BaseConnectTask {

	public RequestBillRecorderListview(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.GET_BILL_RECOEDER_URL();
	}

	/**
	 * The entity class is in this same package, so no import is needed, and a new instance is
	 * built each call.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new RequestBillRecorderListResponseEntity();
	}

	

}
