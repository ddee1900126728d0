/*
 * Ties a BaseConnectTask to the GetInvestmentRecordList_URL address with
 * InvestmentRecordResponseEntity as its response type; RequestGetWinPlanRecord uses the same
 * entity type with a different address.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.InvestmentRecordResponseEntity;

import org.apache.http.HttpResponse;

public class RequestGetInvestmentRecordList extends BaseConnectTask{

	public RequestGetInvestmentRecordList(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new InvestmentRecordResponseEntity();
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.GetInvestmentRecordList_URL();
	}
	
	/**
	 * Delegates to the base handling unchanged.
	 */
	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		super.onResponse(response);
	}
}
