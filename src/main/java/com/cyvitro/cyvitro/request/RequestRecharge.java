/*
 * Points BaseConnectTask at the endpoint from ConnectionType.Recharge_URL and uses
 * RechargeResponesEntity as the result type; nothing else is overridden.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.RechargeResponesEntity;

/**
 * 充值
 */

public class RequestRecharge extends BaseConnectTask {

    public RequestRecharge(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.Recharge_URL();
    }

    /**
     * Each call builds a separate entity, so no result object is carried over between calls.
     */
    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new RechargeResponesEntity();
    }
}
