/*
 * Binds BaseConnectTask to the account security address from ConnectionType.Account_Security_URL
 * and to AccountSecurityResponseEntity as the object returned for the response.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.AccountSecurityResponseEntity;

/*
 * 账户安全
 * */

public class RequestAccountSecurity extends BaseConnectTask{

	public RequestAccountSecurity(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.Account_Security_URL();
	}

	/**
	 * A new entity is built on every call, so no response object is reused between calls.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new AccountSecurityResponseEntity();
	}
}
