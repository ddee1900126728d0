/*
 * Ties a BaseConnectTask to the GetWinPlanRecordList_URL address but reuses
 * InvestmentRecordResponseEntity, the same response type as RequestGetInvestmentRecordList, so
 * responses from both addresses share one entity class.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.InvestmentRecordResponseEntity;

import org.apache.http.HttpResponse;

public class RequestGetWinPlanRecord extends BaseConnectTask{

	public RequestGetWinPlanRecord(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new InvestmentRecordResponseEntity();
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.GetWinPlanRecordList_URL();
	}
	
	/**
	 * Only calls the base onResponse; exceptions propagate as thrown.
	 */
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}
}
