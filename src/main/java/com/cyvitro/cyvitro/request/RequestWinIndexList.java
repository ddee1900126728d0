/*
 * Points the base connect task at the win plan index list endpoint from ConnectionType. It also
 * gives the base task a fresh RequestWinIndexListResponseEntity as the result container.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.RequestWinIndexListResponseEntity;

public class RequestWinIndexList extends BaseConnectTask {
	public RequestWinIndexList(Handler handler, Object object){
		super(handler,object);
	}
	
	@Override
	protected String getRequestUrl() {
		return ConnectionType.GetWinPlanListIndex_URL();
	}

	/**
	 * A new entity is built on every call, so no two calls share one response object.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new RequestWinIndexListResponseEntity();
	}
}
