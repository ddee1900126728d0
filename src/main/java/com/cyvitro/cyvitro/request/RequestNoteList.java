/*
 * Points BaseConnectTask at the endpoint from ConnectionType.GET_TALES_NOTELIST_URL and types its
 * result as RequestNoteListResponseEntity; the class keeps no state.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.RequestNoteListResponseEntity;

/**
 * 走马灯
 */
public class RequestNoteList extends BaseConnectTask {

    public RequestNoteList(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.GET_TALES_NOTELIST_URL();
    }

    /**
     * Every call returns a separate, freshly constructed entity, so no result object is reused.
     */
    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new RequestNoteListResponseEntity();
    }

}
