/*
 * Points BaseConnectTask at the endpoint from ConnectionType.GetNewPlayerList_URL, typing results
 * as NewPlayerListResponseEntity while leaving response handling to the base.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.NewPlayerListResponseEntity;

import org.apache.http.HttpResponse;

/**
 * 新手标列表请求
 */
public class RequestNewPlayList extends BaseConnectTask {

    public RequestNewPlayList(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new NewPlayerListResponseEntity();
    }

    /**
     * The URL is looked up from ConnectionType on every call, not stored in a field.
     */
    @Override
    protected String getRequestUrl() {
        return ConnectionType.GetNewPlayerList_URL();
    }

    /**
     * Just calls the base onResponse, so behaviour matches BaseConnectTask and any exception from
     * it propagates unchanged to the caller.
     */
    @Override
    protected void onResponse(HttpResponse response) throws Exception {
        super.onResponse(response);
    }
}
