/*
 * Points BaseConnectTask at the endpoint from ConnectionType.Myearning_now_URL and types its
 * result as MyearnResponesEntity; nothing else is overridden.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.MyearnResponesEntity;

/**
 * 我的收益
 */
public class RequestMyearn extends BaseConnectTask {

    /**
     * Both arguments pass straight to the base constructor; this subclass adds no checks and keeps
     * no copies.
     */
    public RequestMyearn(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.Myearning_now_URL();
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new MyearnResponesEntity();
    }
}
