/*
 * Fetches the default address through BaseConnectTask, using ConnectionType.ADDRESSGET_URL. It
 * shares the AddressGetResponseEntity response type with RequestAddressAdd.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.AddressGetResponseEntity;

import org.apache.http.HttpResponse;

/**获取默认地址
 * */


public  class RequestAddressGet extends BaseConnectTask{

	public RequestAddressGet(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new AddressGetResponseEntity();
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.ADDRESSGET_URL();
	}
	
	/**
	 * Does nothing beyond calling BaseConnectTask.onResponse, so behaviour is the base class's and
	 * its exceptions pass through to the caller.
	 */
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}


	
}
