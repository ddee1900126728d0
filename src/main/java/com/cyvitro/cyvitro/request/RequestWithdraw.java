/*
 * Submits a withdrawal by pairing the Withdraw endpoint from ConnectionType with an empty
 * WithdrawResponseEntity. The Handler and argument object are forwarded unchanged to the base
 * connect task.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.WithdrawResponseEntity;

/**
 * @describe：提现
 */
public class RequestWithdraw extends BaseConnectTask {
    public RequestWithdraw(Handler handler, Object object) {
        super(handler, object);
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.Withdraw_URL();
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        // A new entity on every call keeps replies from separate tasks apart.
        return new WithdrawResponseEntity();
    }
}
