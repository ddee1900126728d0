/*
 * Configures BaseConnectTask for the account record details call. getRequestUrl takes its address
 * from ConnectionType, and createEmptyResponseEntity hands back a new
 * AccountRecordsDetailsResopnseEntity.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.AccountRecordsDetailsResopnseEntity;

public class RequestAccountRecordsDetails extends BaseConnectTask{

	/**
	 * Handler and tag go to BaseConnectTask unchanged; this class keeps no state of its own.
	 */
	public RequestAccountRecordsDetails(Handler mHandler,
			Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.Account_Record_Details_URL();
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new AccountRecordsDetailsResopnseEntity();
	}
}
