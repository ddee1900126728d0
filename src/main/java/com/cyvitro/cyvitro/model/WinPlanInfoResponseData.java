/*
 * Pairs a Boolean result flag with one WinPlanInfo record; both start null, so readers must check
 * result and wininfo separately before use.
 */
package com.cyvitro.cyvitro.model;

/**
 * 投资理财计划详情
 */

public class WinPlanInfoResponseData {

    private WinPlanInfo wininfo;
    private Boolean result;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public WinPlanInfo getWininfo() {
        return wininfo;
    }

    public void setWininfo(WinPlanInfo wininfo) {
        this.wininfo = wininfo;
    }
}
