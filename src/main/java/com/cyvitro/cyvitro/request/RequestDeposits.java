/*
 * Connects a BaseConnectTask to the Financial_assets_URL address, with DepositsResponesEntity as
 * the entity it supplies; the handler and data object are forwarded to the base constructor.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.DepositsResponesEntity;

public class RequestDeposits extends BaseConnectTask{

	public RequestDeposits(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	/**
	 * The address is fetched through ConnectionType on each call.
	 */
	@Override
	protected String getRequestUrl() {
		return ConnectionType.Financial_assets_URL();
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new DepositsResponesEntity();
	}
}
