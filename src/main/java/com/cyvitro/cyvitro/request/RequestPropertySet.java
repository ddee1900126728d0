/*
 * Points BaseConnectTask at the endpoint from ConnectionType.PROPERTYSET_URL, typing results as
 * ProprertySetResponseEntity and keeping the base response handling.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.ProprertySetResponseEntity;

import org.apache.http.HttpResponse;

/**
 * 资产详情请求
 */
public class RequestPropertySet extends BaseConnectTask {
    public RequestPropertySet(Handler handler, Object params) {
        super(handler, params);
    }

    /**
     * A new entity is created per call, so no result object is shared between invocations.
     */
    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new ProprertySetResponseEntity();
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.PROPERTYSET_URL();
    }

    /**
     * Only forwards to the base onResponse, so behaviour and thrown exceptions are those of
     * BaseConnectTask.
     */
    @Override
    protected void onResponse(HttpResponse response) throws Exception {
        super.onResponse(response);
    }

}
