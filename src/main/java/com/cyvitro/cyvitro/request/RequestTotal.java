/*
 * Points BaseConnectTask at the endpoint from ConnectionType.Account_Total_URL, typing its result
 * as TotalResponseEntity with no other overrides.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.TotalResponseEntity;

/**
 *总资产
 */

public class RequestTotal extends BaseConnectTask {
    /**
     * Both arguments go unchanged to the base constructor; nothing is stored here.
     */
    public RequestTotal(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.Account_Total_URL();
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new TotalResponseEntity();
    }
}
