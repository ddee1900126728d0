/*
 * Points BaseConnectTask at the endpoint from ConnectionType.GetWinInvestList_URL, with
 * WinInvestListResponseEntity as the result type and no extra state.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.WinInvestListResponseEntity;

/**
 * 凯胜出借计划列表
 */
public class RequestMywinplandetail extends BaseConnectTask {

    public RequestMywinplandetail(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.GetWinInvestList_URL();
    }

    /**
     * A new entity is built on each call, so no result object is shared between calls.
     */
    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new WinInvestListResponseEntity();
    }
}
