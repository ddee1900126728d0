/*
 * Fetches BaiNa goods info through BaseConnectTask, using ConnectionType.GET_BAINA_GOODSINFO_URL,
 * with a BainaInfoResponeseEntity as the response object.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.BainaInfoResponeseEntity;

public class RequestBainaInfo extends BaseConnectTask {

	public RequestBainaInfo(Handler mHandler, Object tag) {
		super(mHandler, tag);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.GET_BAINA_GOODSINFO_URL();
	}

	/**
	 * Each call creates a new entity, so nothing is shared between calls.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new BainaInfoResponeseEntity();
	}

}
