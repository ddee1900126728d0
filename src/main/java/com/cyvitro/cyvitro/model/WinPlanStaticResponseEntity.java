/*
 * Adds a WinPlanStaticResponseData payload, held in data, to what BaseJsonDataInteractEntity
 * provides; data stays null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 投资理财计划累计收益
 */

public class WinPlanStaticResponseEntity extends BaseJsonDataInteractEntity {
    public WinPlanStaticResponseData getData() {
        return data;
    }

    public void setData(WinPlanStaticResponseData data) {
        this.data = data;
    }

    private WinPlanStaticResponseData data;

}
