/*
 * Adds a WinPlanInfoResponseData payload, held in data, to what BaseJsonDataInteractEntity
 * provides; data is null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 投资理财计划详情
 */

public class WinPlanInfoResponseEntity extends BaseJsonDataInteractEntity {
    public WinPlanInfoResponseData getData() {
        return data;
    }

    public void setData(WinPlanInfoResponseData data) {
        this.data = data;
    }

    private WinPlanInfoResponseData data;

}
