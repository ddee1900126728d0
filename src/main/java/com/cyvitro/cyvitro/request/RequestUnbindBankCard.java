/*
 * Points BaseConnectTask at the endpoint from ConnectionType.GetUnbindBankCard_URL, typing results
 * as UnbindBankCardResponseEntity while response handling stays with the base.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.UnbindBankCardResponseEntity;

import org.apache.http.HttpResponse;

/**
 * 解绑银行卡请求
 */
public class RequestUnbindBankCard extends BaseConnectTask {

    public RequestUnbindBankCard(Handler handler, Object params) {
        super(handler, params);
    }

    /**
     * The URL is looked up from ConnectionType each time rather than stored by this class.
     */
    @Override
    protected String getRequestUrl() {
        return ConnectionType.GetUnbindBankCard_URL();
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new UnbindBankCardResponseEntity();
    }

    /**
     * Just delegates to the base implementation, so behaviour and any thrown exception are
     * identical to those of BaseConnectTask.
     */
    @Override
    protected void onResponse(HttpResponse response) throws Exception {
        super.onResponse(response);
    }

}
