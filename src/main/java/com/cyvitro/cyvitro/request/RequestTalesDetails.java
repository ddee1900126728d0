/*
 * Points BaseConnectTask at the endpoint from ConnectionType.GET_TALESDETAILS_URL and uses
 * TalesDetailsResponseEntity as the result type; no fields are kept.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.TalesDetailsResponseEntity;

public class RequestTalesDetails extends BaseConnectTask {

    /**
     * Handler and params are forwarded unchanged to the base constructor, without checks.
     */
    public RequestTalesDetails(Handler handler, Object params) {
        super(handler, params);
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.GET_TALESDETAILS_URL();
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new TalesDetailsResponseEntity();
    }
}
