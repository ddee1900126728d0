/*
 * Points BaseConnectTask at the endpoint from ConnectionType.Register_URL and types its result as
 * RegisterResponseEntity; the class adds no fields.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.RegisterResponseEntity;

/**
 * 注册
 */

public class RequestRegister extends BaseConnectTask {

    /**
     * Both arguments are passed straight to the base constructor without checks or copies.
     */
    public RequestRegister(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.Register_URL();
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new RegisterResponseEntity();
    }
}
