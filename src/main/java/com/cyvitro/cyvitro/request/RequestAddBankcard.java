/*
 * Points BaseConnectTask at ConnectionType.AddBankcard_URL and returns an AddBankcardRequestEntity
 * as the empty response object for the add bank card call.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.AddBankcardRequestEntity;

public class RequestAddBankcard extends BaseConnectTask{

	public RequestAddBankcard(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.AddBankcard_URL();
	}

	/**
	 * The response type carries a RequestEntity name, but it is what this task hands out as its
	 * response object.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new AddBankcardRequestEntity();
	}
}
