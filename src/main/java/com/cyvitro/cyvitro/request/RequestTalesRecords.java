/*
 * Points BaseConnectTask at the endpoint from ConnectionType.GET_TALES_RECORDS_URL and types its
 * result as TalesRecordsResponseEntity; the class holds nothing else.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.TalesRecordsResponseEntity;

public class RequestTalesRecords extends BaseConnectTask {

    public RequestTalesRecords(Handler handler, Object params) {
        super(handler, params);
    }

    /**
     * The URL is fetched from ConnectionType on each call, not held in a field.
     */
    @Override
    protected String getRequestUrl() {
        return ConnectionType.GET_TALES_RECORDS_URL();
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new TalesRecordsResponseEntity();
    }
}
