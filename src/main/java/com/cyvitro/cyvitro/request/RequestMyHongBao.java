/*
 * Points BaseConnectTask at the endpoint from ConnectionType.Get_hongbao_URL, with
 * MyHongBaoResponseEntity as the result type and no state of its own.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.MyHongBaoResponseEntity;

/**
 * 我的红包
 */

public class RequestMyHongBao extends BaseConnectTask {

    public RequestMyHongBao(Handler handler, Object params) {
        super(handler, params);
    }

    /**
     * The URL is fetched from ConnectionType on every call rather than cached in this class.
     */
    @Override
    protected String getRequestUrl() {
        return ConnectionType.Get_hongbao_URL();
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new MyHongBaoResponseEntity();
    }
}
