/*
 * Pairs a result flag with one Recordlist holding withdrawal info, and serves as the payload of
 * WithdrawalInfoResponseEntity.
 */
package com.cyvitro.cyvitro.model;

public class WithdrawalInfoResponseData {
    private boolean result;
    private Recordlist withdrawinfo;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * withdrawinfo stays null until setWithdrawinfo runs, so readers should check it before use.
     */
    public Recordlist getWithdrawinfo() {
        return withdrawinfo;
    }

    public void setWithdrawinfo(Recordlist withdrawinfo) {
        this.withdrawinfo = withdrawinfo;
    }
}
