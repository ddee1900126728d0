/*
 * Points BaseConnectTask at the endpoint from ConnectionType.Receive_coupon_URL and types its
 * result as ReceiveCouponResponseEntity; no fields are kept.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.ReceiveCouponResponseEntity;

/**
 * 领取优惠券
 */
public class RequestReceiveCoupon extends BaseConnectTask {
    /**
     * Handler and params go unchanged to the base constructor, which receives exactly what the
     * caller supplied.
     */
    public RequestReceiveCoupon(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.Receive_coupon_URL();
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {

        return new ReceiveCouponResponseEntity();
    }
}
