/*
 * Points BaseConnectTask at the endpoint from ConnectionType.SEARCHPAYBANK_URL, typing results as
 * SearchPayBankResponseEntity and keeping the inherited response handling.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.SearchPayBankResponseEntity;

import org.apache.http.HttpResponse;

/**
 * 查询支付银行请求
 */
public class RequestSearchPayBank extends BaseConnectTask {

    /**
     * Handler and params pass unchanged to the base constructor; this class stores nothing itself.
     */
    public RequestSearchPayBank(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new SearchPayBankResponseEntity();
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.SEARCHPAYBANK_URL();
    }

    /**
     * Just calls the base onResponse, so behaviour matches BaseConnectTask and its exceptions
     * reach the caller as they are.
     */
    @Override
    protected void onResponse(HttpResponse response) throws Exception {
        super.onResponse(response);
    }

}
