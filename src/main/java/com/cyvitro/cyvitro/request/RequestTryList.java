/*
 * Points BaseConnectTask at the endpoint from ConnectionType.GetTryList_URL and reuses
 * NewPlayerListResponseEntity, the result type of RequestNewPlayList.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.NewPlayerListResponseEntity;

import org.apache.http.HttpResponse;

/**
 * 体验标列表请求
 */
public class RequestTryList extends BaseConnectTask {


    public RequestTryList(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new NewPlayerListResponseEntity();
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.GetTryList_URL();
    }

    /**
     * Only forwards to the base onResponse, so handling and exceptions match BaseConnectTask. The
     * entity class is shared with RequestNewPlayList, so changing it affects both lists.
     */
    @Override
    protected void onResponse(HttpResponse response) throws Exception {
        super.onResponse(response);
    }
}
