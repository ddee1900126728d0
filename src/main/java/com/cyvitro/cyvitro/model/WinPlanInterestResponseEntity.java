/*
 * Extends BaseJsonDataInteractEntity with one WinPlanInterestResponseData payload in data, which
 * stays null until its setter is called.
 */
package com.cyvitro.cyvitro.model;

/**
 * 加息计划利息信息
 */

public class WinPlanInterestResponseEntity extends BaseJsonDataInteractEntity {
    public WinPlanInterestResponseData getData() {
        return data;
    }

    public void setData(WinPlanInterestResponseData data) {
        this.data = data;
    }

    private WinPlanInterestResponseData data;


}
