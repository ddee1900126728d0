/*
 * Configures the shared connect task to fetch VIP interest data. It passes the Handler and
 * argument object to the base constructor unchanged, and supplies the ConnectionType endpoint and
 * an empty VipInterestResponseEntity for the base task to use.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.VipInterestResponseEntity;

import org.apache.http.HttpResponse;

public class RequestVipInterest extends BaseConnectTask {

	public RequestVipInterest(Handler handler, Object object) {
		super(handler, object);
	}
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new VipInterestResponseEntity();
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.VIPINTEREST_URL();
	}

	@Override
	protected void onResponse(HttpResponse response) throws Exception {
		// Only delegates, so responses are handled exactly as the base task handles them.
		super.onResponse(response);
		
	}
}
