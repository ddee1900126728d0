/*
 * Points BaseConnectTask at the endpoint from ConnectionType.NEWCHANGEPWD_URL, typing results as
 * NewChangePwdResponseEntity and keeping the base response handling.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.NewChangePwdResponseEntity;

import org.apache.http.HttpResponse;

/**
 * 修改密码请求
 */
public class RequestNewChangePwd extends BaseConnectTask {
    /**
     * Handler and params go unchanged to the base constructor; the class stores nothing itself.
     */
    public RequestNewChangePwd(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new NewChangePwdResponseEntity();
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.NEWCHANGEPWD_URL();
    }

    /**
     * Only delegates to the base implementation, so response handling, including any exception it
     * throws, is exactly that of BaseConnectTask.
     */
    @Override
    protected void onResponse(HttpResponse response) throws Exception {
        super.onResponse(response);
    }
}
