/*
 * Requests the user's address list: BaseConnectTask gets its URL from
 * ConnectionType.GET_USER_ADDRESS_URL and its response object from a new
 * RequestAddressListResponseEntity.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.RequestAddressListResponseEntity;

public class RequestAddressList extends BaseConnectTask {

	/**
	 * Both arguments go unchanged to BaseConnectTask, which owns them from then on.
	 */
	public RequestAddressList(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.GET_USER_ADDRESS_URL();
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new RequestAddressListResponseEntity();
	}

}
