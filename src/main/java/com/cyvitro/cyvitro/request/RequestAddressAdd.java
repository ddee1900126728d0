/*
 * Adds an address through BaseConnectTask, using the address from ConnectionType.ADDRESSADD_URL.
 * The response is read into an AddressGetResponseEntity, the same type RequestAddressGet uses.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.AddressGetResponseEntity;

import org.apache.http.HttpResponse;

/**
 * 添加地址
 * */


public  class RequestAddressAdd extends BaseConnectTask{

	public RequestAddressAdd(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new AddressGetResponseEntity();
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.ADDRESSADD_URL();
	}
	
	/**
	 * Only forwards to BaseConnectTask.onResponse, so handling matches the base class and any
	 * exception thrown there propagates.
	 */
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}
}
