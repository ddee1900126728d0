/*
 * Configures BaseConnectTask with the address from ConnectionType.GET_BAINA_INVEST_AMOUNT_URL and
 * with a new RequestBaiNaInvestResponseEntity as the response object.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.RequestBaiNaInvestResponseEntity;

public class RequestBaiNaInvestType extends BaseConnectTask {

	public RequestBaiNaInvestType(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.GET_BAINA_INVEST_AMOUNT_URL();
	}

	/**
	 * The entity class lives in the model package despite its Request prefix; a fresh instance is
	 * built on each call.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new RequestBaiNaInvestResponseEntity();
	}

}
