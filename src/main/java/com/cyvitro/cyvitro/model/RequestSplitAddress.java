/*
 * Connection task for the split-address request. It hands the handler and data object to
 * BaseConnectTask and overrides its two hooks to name the endpoint and supply a blank
 * RequestSplitAddressResponseEntity.
 */
package com.cyvitro.cyvitro.model;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;

public class RequestSplitAddress extends BaseConnectTask {

    public RequestSplitAddress(Handler handler, Object dataObject) {
        super(handler, dataObject);
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.GET_SPLIT_ADDRESS_URL();
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
    	// A new entity is built on every call, so no response object is shared between calls.
    	RequestSplitAddressResponseEntity entity=new RequestSplitAddressResponseEntity();
        return entity;
    }

}
