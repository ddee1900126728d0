/*
 * Makes a BaseConnectTask that targets ConnectionType.Delete_Bankcard_URL() and supplies a
 * DeleteBankCardResponseEntity; only the address and the entity type are overridden.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.DeleteBankCardResponseEntity;

public class RequestDeleteBankCard extends BaseConnectTask {

	public RequestDeleteBankCard(Handler handler, Object dataObject) {
		// Forwards both arguments to BaseConnectTask as given.
		super(handler, dataObject);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.Delete_Bankcard_URL();
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new DeleteBankCardResponseEntity();
	}

}
