/*
 * Points BaseConnectTask at the endpoint from ConnectionType.Shop_URL, with ShopResponseEntity as
 * the result type and no state of its own.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.ShopResponseEntity;

/**
 * 商城
 */

public class RequestShop extends BaseConnectTask {
    public RequestShop(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.Shop_URL();
    }

    /**
     * Each call yields a new entity, so no result object is reused.
     */
    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new ShopResponseEntity();
    }
}
