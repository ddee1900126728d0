/*
 * Points BaseConnectTask at the endpoint from ConnectionType.SpecInterest_URL, typing results as
 * SanBiaoInterestResponseEntity while response handling stays with the base class.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.SanBiaoInterestResponseEntity;

import org.apache.http.HttpResponse;

/**
 * 散标利息请求
 */
public class RequestSanBiaoInterest extends BaseConnectTask {

    public RequestSanBiaoInterest(Handler handler, Object params) {
        super(handler, params);
    }

    /**
     * The URL is looked up from ConnectionType on each call instead of being stored.
     */
    @Override
    protected String getRequestUrl() {
        return ConnectionType.SpecInterest_URL();
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new SanBiaoInterestResponseEntity();
    }

    /**
     * Only delegates to the base implementation, so handling and any thrown exception are
     * unchanged from BaseConnectTask.
     */
    @Override
    protected void onResponse(HttpResponse response) throws Exception {
        super.onResponse(response);
    }

}
