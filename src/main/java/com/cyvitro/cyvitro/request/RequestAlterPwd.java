/*
 * Sets up the password change call on BaseConnectTask. The address comes from
 * ConnectionType.Surecommit_URL, and the response object is a new AlterPwdResponseEntity.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.AlterPwdResponseEntity;

/*
 * 修改密码
 */



public class RequestAlterPwd extends BaseConnectTask{


	public RequestAlterPwd(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.Surecommit_URL();
	}

	/**
	 * A new entity is made on each call, so no state carries over between responses.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new AlterPwdResponseEntity();
	}
}
