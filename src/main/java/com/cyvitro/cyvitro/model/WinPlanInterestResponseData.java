/*
 * Pairs a result with a TotalInterestInfo value; unlike the plan detail payload, result here is a
 * String rather than a Boolean, so callers compare text.
 */
package com.cyvitro.cyvitro.model;

/**
 * 加息计划利息信息
 */

public class WinPlanInterestResponseData {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public TotalInterestInfo getTotalinterest() {
        return totalinterest;
    }

    public void setTotalinterest(TotalInterestInfo totalinterest) {
        this.totalinterest = totalinterest;
    }

    private TotalInterestInfo totalinterest;

}
