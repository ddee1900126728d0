/*
 * Points BaseConnectTask at the endpoint from ConnectionType.GET_TALES_INVEST_URL, with
 * TalesInvestResponseEntity as the result type and no extra state.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.TalesInvestResponseEntity;

public class RequestTalesInvest extends BaseConnectTask {

    public RequestTalesInvest(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.GET_TALES_INVEST_URL();
    }

    /**
     * A distinct entity is built per call, so no result object carries over.
     */
    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new TalesInvestResponseEntity();
    }
}
