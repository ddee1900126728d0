/*
 * Fetches the detailed win interest rates. It supplies the base connect task with the
 * winPlanSpecInterest endpoint and an empty WinPlanInterestResponseEntity, and forwards the
 * Handler and argument object unchanged.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.WinPlanInterestResponseEntity;

import org.apache.http.HttpResponse;

/**
 * @describe：赢的详细利率
 */
public class RequestWinPlanInterest extends BaseConnectTask {
	public RequestWinPlanInterest(Handler handler, Object object) {
		super(handler, object);
	}

	@Override
	protected String getRequestUrl() {
		
		return ConnectionType.winPlanSpecInterest_URL();
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		
		return new WinPlanInterestResponseEntity();
	}

	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		// Calls only the base implementation, so this response path matches every other request
		// that keeps the default.
		super.onResponse(response);
	}

}
