/*
 * Pairs the GET_ADD_BANKCARD_URL address with CreditCardInfoResponseEntity in a BaseConnectTask
 * subclass; construction just forwards the handler and data object, and response handling is
 * inherited unchanged.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.CreditCardInfoResponseEntity;

public class RequestCreditCardInfo extends BaseConnectTask {

	public RequestCreditCardInfo(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.GET_ADD_BANKCARD_URL();
	}

	/**
	 * Returns a fresh entity on each call.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new CreditCardInfoResponseEntity();
	}

}
