/*
 * Holds a Boolean result, a WinPlanBuyInfo in buyinfo and a primitive is_bonus; result and buyinfo
 * start null.
 */
package com.cyvitro.cyvitro.model;

/**
 * 投资理财计划购买结果
 */

public class WinPlanSubmitResponseData {
    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public WinPlanBuyInfo getBuyinfo() {
        return buyinfo;
    }

    public void setBuyinfo(WinPlanBuyInfo buyinfo) {
        this.buyinfo = buyinfo;
    }

    private WinPlanBuyInfo buyinfo;

    public int getIs_bonus() {
        return is_bonus;
    }

    public void setIs_bonus(int is_bonus) {
        this.is_bonus = is_bonus;
    }

    /**
     * As an int, is_bonus reads 0 when never set, so an absent value looks like an explicit 0.
     */
    private int is_bonus;
    private Boolean result;
}
