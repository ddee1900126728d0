/*
 * Points BaseConnectTask at the endpoint from ConnectionType.UPDATETOKEN_URL, typing results as
 * UpdateTokenResponseEntity and keeping the inherited response handling.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.UpdateTokenResponseEntity;

import org.apache.http.HttpResponse;

/**
 * 更新令牌请求
 */
public class RequestUpdateToken extends BaseConnectTask {

    /**
     * Handler and params pass unchanged to the base constructor; the class keeps no fields.
     */
    public RequestUpdateToken(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new UpdateTokenResponseEntity();
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.UPDATETOKEN_URL();
    }

    /**
     * Only calls the base onResponse, so handling and exceptions are unchanged from
     * BaseConnectTask.
     */
    @Override
    protected void onResponse(HttpResponse response) throws Exception {
        super.onResponse(response);
    }
}
