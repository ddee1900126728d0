/*
 * Requests the BaiNa investment record list, taking its URL from
 * ConnectionType.GET_BAINA_INVEST_RECORDER_URL and its response object from a new
 * BaiNaInvestRecorderResponseEntity.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.BaiNaInvestRecorderResponseEntity;

public class RequestBaiNaRecorderListview extends BaseConnectTask {

	/**
	 * Handler and tag pass unchanged to BaseConnectTask; this subclass adds no fields.
	 */
	public RequestBaiNaRecorderListview(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.GET_BAINA_INVEST_RECORDER_URL();
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new BaiNaInvestRecorderResponseEntity();
	}
}
