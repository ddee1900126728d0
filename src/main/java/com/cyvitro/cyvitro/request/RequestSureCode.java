/*
 * Points BaseConnectTask at the endpoint from ConnectionType.Surecode_URL and types its result as
 * SureCodeResponseEntity; nothing else is overridden.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.SureCodeResponseEntity;

/**
 * 确认短信验证码
 */
public class RequestSureCode extends BaseConnectTask {

    public RequestSureCode(Handler handler, Object params) {
        super(handler, params);
    }

    /**
     * The URL comes from ConnectionType every time this is called and is not cached here.
     */
    @Override
    protected String getRequestUrl() {
        return ConnectionType.Surecode_URL();
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new SureCodeResponseEntity();
    }

}
