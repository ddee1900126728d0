/*
 * Points BaseConnectTask at the endpoint from ConnectionType.GET_TIME_URL, with
 * RequestTimeResponseEntity as the result type and no state of its own.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.RequestTimeResponseEntity;

public class RequestTime extends BaseConnectTask {

    public RequestTime(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.GET_TIME_URL();
    }

    /**
     * Every call returns a new entity, so no result object is shared.
     */
    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new RequestTimeResponseEntity();
    }
}
