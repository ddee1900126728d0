/*
 * Points BaseConnectTask at the endpoint from ConnectionType.GET_PAYMENT_DETAILS_URL, with
 * PaymentDetailsResponseEntity as the result type and no state of its own.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.PaymentDetailsResponseEntity;

public class RequestPaymentDetails extends BaseConnectTask {

    public RequestPaymentDetails(Handler handler, Object params) {
        super(handler, params);
    }

    /**
     * The address is obtained from ConnectionType each time this is called rather than held in the
     * class.
     */
    @Override
    protected String getRequestUrl() {
        return ConnectionType.GET_PAYMENT_DETAILS_URL();
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        return new PaymentDetailsResponseEntity();
    }
}
