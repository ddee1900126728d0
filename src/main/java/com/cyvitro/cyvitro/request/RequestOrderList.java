/*
 * Points BaseConnectTask at the endpoint from ConnectionType.GOODS_GETALL_URL and types its result
 * as RequestOrderListResponseEntity, with no other overrides.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.RequestOrderListResponseEntity;

/**
 * 订单
 */
public class RequestOrderList extends BaseConnectTask {

    /**
     * Handler and params are handed unchanged to the base constructor; no validation or copying
     * happens here.
     */
    public RequestOrderList(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.GOODS_GETALL_URL();
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new RequestOrderListResponseEntity();
    }

}
