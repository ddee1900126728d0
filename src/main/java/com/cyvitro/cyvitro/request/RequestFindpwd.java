/*
 * Gives a BaseConnectTask the Findpwd_URL address and FindpwdResponseEntity as its response type;
 * the handler and data object go to the base constructor unchanged, and onResponse is inherited.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.FindpwdResponseEntity;

public class RequestFindpwd extends BaseConnectTask{

	public RequestFindpwd(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.Findpwd_URL();
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new FindpwdResponseEntity();
	}
}
