/*
 * Points a BaseConnectTask at ConnectionType.GOODS_INVEST_URL() and supplies a
 * RequestInvestListResponseEntity; only the address and the response type are overridden, and
 * everything else comes from the base class.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.RequestInvestListResponseEntity;

/**
 * 
 * @ClassName: RequestInvestList
 * @Description: 投资列表
 */
public class RequestInvestList extends BaseConnectTask {

	public RequestInvestList(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.GOODS_INVEST_URL();
	}

	/**
	 * Returns a fresh entity on each call.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new RequestInvestListResponseEntity();
	}

}
