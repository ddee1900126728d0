/*
 * Binds BaseConnectTask to ConnectionType.Bankname_URL and supplies a new BanknameResponseEntity
 * as the empty response object for the bank name call.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.BanknameResponseEntity;

public class RequestBankname extends BaseConnectTask{

	/**
	 * Both arguments are handed to BaseConnectTask as given.
	 */
	public RequestBankname(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.Bankname_URL();
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new BanknameResponseEntity();
	}
	
	
}
