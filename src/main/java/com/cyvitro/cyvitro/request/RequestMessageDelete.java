/*
 * Points BaseConnectTask at the endpoint from ConnectionType.GET_TALES_DEL_MESSAGE_URL and types
 * its result as RequestMessageDeleteResponseEntity; the class holds no state of its own.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.RequestMessageDeleteResponseEntity;

public class RequestMessageDelete extends BaseConnectTask {

    /**
     * Handler and params go unchanged to the base constructor, so whatever the caller passes is
     * what the base task receives.
     */
    public RequestMessageDelete(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.GET_TALES_DEL_MESSAGE_URL();
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new RequestMessageDeleteResponseEntity();
    }
}
