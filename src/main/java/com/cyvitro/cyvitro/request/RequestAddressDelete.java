/*
 * Sets up the address delete call: the URL comes from ConnectionType.GET_ADDRESS_DELETE_URL and
 * the response object from a new RequestAddressDeleteResponseEntity.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.RequestAddressDeleteResponseEntity;

public class RequestAddressDelete extends BaseConnectTask {

	/**
	 * Handler and tag are passed straight to BaseConnectTask; nothing else is stored here.
	 */
	public RequestAddressDelete(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.GET_ADDRESS_DELETE_URL();
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new RequestAddressDeleteResponseEntity();
	}

}
