/*
 * Subclass of BaseConnectTask whose only changes are the Deposits_History_URL address and a
 * DepositsHistoryResponesEntity response type; the constructor forwards its arguments unchanged.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.DepositsHistoryResponesEntity;

public class RequestDepositsHistory extends BaseConnectTask{

	public RequestDepositsHistory(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.Deposits_History_URL();
	}

	/**
	 * A new entity is created on each call, so no instance is shared between calls.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new DepositsHistoryResponesEntity();
	}

}
