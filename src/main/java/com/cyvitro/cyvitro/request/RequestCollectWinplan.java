/*
 * Ties a BaseConnectTask to the CONLLECT_WINPLAN_URL address and the ConllectWinplanResponseEntity
 * type; the handler and data object pass to the base constructor unchanged.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.ConllectWinplanResponseEntity;

import org.apache.http.HttpResponse;

public class RequestCollectWinplan extends BaseConnectTask{

	public RequestCollectWinplan(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new ConllectWinplanResponseEntity();
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.CONLLECT_WINPLAN_URL();
	}
	
	/**
	 * Delegates straight to BaseConnectTask, so its response handling and any exception it throws
	 * apply as is.
	 */
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}
}
