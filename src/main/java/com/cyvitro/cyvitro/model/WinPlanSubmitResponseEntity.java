/*
 * Adds a WinPlanSubmitResponseData payload, held in data, to what BaseJsonDataInteractEntity
 * provides; data stays null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 投资理财计划购买结果
 */

public class WinPlanSubmitResponseEntity extends BaseJsonDataInteractEntity {
    public WinPlanSubmitResponseData getData() {
        return data;
    }

    public void setData(WinPlanSubmitResponseData data) {
        this.data = data;
    }

    private WinPlanSubmitResponseData data;

}
