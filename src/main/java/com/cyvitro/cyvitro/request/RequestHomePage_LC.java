/*
 * Binds a BaseConnectTask to ConnectionType.GET_HOMEPAGE_URL() and supplies a
 * RequestHomePage_LC_ResponseEntity as its response type; the constructor forwards the handler and
 * data object, and onResponse is inherited unchanged.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.RequestHomePage_LC_ResponseEntity;

/**
 * 
 * @ClassName: RequestHomePage_LC
 * 
 * @Description:首页标的信息的获取
 * 
 */
public class RequestHomePage_LC extends BaseConnectTask {

	public RequestHomePage_LC(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.GET_HOMEPAGE_URL();
	}

	/**
	 * Returns a new entity on each call.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new RequestHomePage_LC_ResponseEntity();
	}

}
