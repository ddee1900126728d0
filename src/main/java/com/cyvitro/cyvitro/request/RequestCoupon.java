/*
 * Sets up a BaseConnectTask for ConnectionType.Get_coupon_URL() with CouponResponseEntity as its
 * response type; it keeps the base onResponse without overriding it.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.CouponResponseEntity;

public class RequestCoupon extends BaseConnectTask {

	public RequestCoupon(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected String getRequestUrl() {
		return ConnectionType.Get_coupon_URL();
	}

	/**
	 * Each call yields a fresh CouponResponseEntity.
	 */
	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new CouponResponseEntity();
	}
}
