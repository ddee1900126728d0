/*
 * Points BaseConnectTask at the endpoint from ConnectionType.GET_TALES_EDIT_MESSAGE_URL and reuses
 * RequestMessageDeleteResponseEntity, the same result type as RequestMessageDelete.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.RequestMessageDeleteResponseEntity;

public class RequestReadMessage extends BaseConnectTask {

    public RequestReadMessage(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.GET_TALES_EDIT_MESSAGE_URL();
    }

    /**
     * Shares its entity class with RequestMessageDelete, so any change to that class affects both
     * requests.
     */
    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new RequestMessageDeleteResponseEntity();
    }
}
