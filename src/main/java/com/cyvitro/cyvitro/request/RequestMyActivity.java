/*
 * Points BaseConnectTask at the endpoint from ConnectionType.Get_tiyanjin_URL and uses
 * MyActivityResponseEntity as the result type; no fields are kept here.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.MyActivityResponseEntity;

/**
 * 我的活动
 */
public class RequestMyActivity extends BaseConnectTask {

    public RequestMyActivity(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.Get_tiyanjin_URL();
    }

    /**
     * Each call yields a distinct, newly built instance, so no entity object is reused between
     * calls.
     */
    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new MyActivityResponseEntity();
    }
}
