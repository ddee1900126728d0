/*
 * Points BaseConnectTask at the endpoint from ConnectionType.SanbiaoDetail_URL and types its
 * result as SanbiaoResponseEntity; the class holds no state.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.SanbiaoResponseEntity;

/**
 * 散标详情
 */
public class RequestSanbiaoDetail extends BaseConnectTask {

    public RequestSanbiaoDetail(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.SanbiaoDetail_URL();
    }

    /**
     * Every call constructs a new entity, so no result object is shared between calls.
     */
    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new SanbiaoResponseEntity();
    }

}
