/*
 * Queries the information shown before a withdrawal. It points the base connect task at the
 * GET_WITHDRAWAL_INFO endpoint and supplies an empty WithdrawalInfoResponseEntity for the reply.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.WithdrawalInfoResponseEntity;

/**
 * @describe：提现查询信息
 */
public class RequestWithdrawalInfo extends BaseConnectTask {

    public RequestWithdrawalInfo(Handler handler, Object object) {
        super(handler, object);
    }

    @Override
    protected String getRequestUrl() {
        return ConnectionType.GET_WITHDRAWAL_INFO_URL();
    }

    @Override
    protected DataInteract createEmptyResponseEntity() {
        // Fresh per call, so this task never reuses another task's result object.
        return new WithdrawalInfoResponseEntity();
    }

}
