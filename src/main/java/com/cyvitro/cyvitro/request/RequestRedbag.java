/*
 * Points BaseConnectTask at the endpoint from ConnectionType.Get_redbag_URL, with
 * RedbagResponseEntity as the result type and no state of its own.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.RedbagResponseEntity;

/**
 * 红包
 */

public class RequestRedbag extends BaseConnectTask {

    public RequestRedbag(Handler handler, Object params) {
        super(handler, params);
    }

    /**
     * The URL is taken from ConnectionType at each call, not cached by this subclass.
     */
    @Override
    protected String getRequestUrl() {
        return ConnectionType.Get_redbag_URL();
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new RedbagResponseEntity();
    }
}
