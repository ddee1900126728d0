/*
 * Shows win account information by binding the base connect task to the Winplan endpoint and a
 * WinplanResponesEntity container. The Handler and argument object pass straight to the base
 * class.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.WinplanResponesEntity;

/**
 * 显示赢账户信息
 */
public class RequestWinPlan extends BaseConnectTask {
	public RequestWinPlan(Handler handler, Object object){
		super(handler,object);
	}
	@Override
	protected String getRequestUrl() {
		return ConnectionType.Winplan_URL();
	}

	/**
	 * Each call returns a new, empty entity of this type.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new WinplanResponesEntity();
	}
}
