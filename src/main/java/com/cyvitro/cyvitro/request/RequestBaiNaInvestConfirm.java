/*
 * Prepares the BaiNa investment confirmation call, taking its address from
 * ConnectionType.GET_BAINA_INVEST_CONFIRM_URL and returning a BaiNaInvestConfirmResponseEntity as
 * the response object.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.BaiNaInvestConfirmResponseEntity;

public class RequestBaiNaInvestConfirm extends BaseConnectTask {
	public RequestBaiNaInvestConfirm(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.GET_BAINA_INVEST_CONFIRM_URL();
	}

	/**
	 * Returns a fresh entity per call, so responses from separate calls never share an instance.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new BaiNaInvestConfirmResponseEntity();
	}
}
