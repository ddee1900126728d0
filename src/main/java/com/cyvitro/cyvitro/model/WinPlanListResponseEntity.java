/*
 * Adds a WinPlanListResponseData payload, held in data, to what BaseJsonDataInteractEntity
 * provides; data is null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 投资理财计划列表
 */

public class WinPlanListResponseEntity extends BaseJsonDataInteractEntity {
    public WinPlanListResponseData getData() {
        return data;
    }

    public void setData(WinPlanListResponseData data) {
        this.data = data;
    }

    private WinPlanListResponseData data;

}
