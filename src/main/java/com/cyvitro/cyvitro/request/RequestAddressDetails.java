/*
 * Sets up a BaseConnectTask whose URL comes from ConnectionType.GET_ADDRESS_ADDOREDIT_URL and
 * whose response object is a new RequestAddressDetailsResponseEntity.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.RequestAddressDetailsResponseEntity;

public class RequestAddressDetails extends BaseConnectTask {

	public RequestAddressDetails(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.GET_ADDRESS_ADDOREDIT_URL();
	}

	/**
	 * Each call returns a fresh entity, so results from separate calls never share an object.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new RequestAddressDetailsResponseEntity();
	}
	

}
