/*
 * Holds a BaiNaInvestTypeResponseData payload beside the BaseJsonDataInteractEntity fields;
 * getData returns null until a value is stored.
 */
package com.cyvitro.cyvitro.model;

/**
 * 百纳投资信息
 */
public class RequestBaiNaInvestResponseEntity extends BaseJsonDataInteractEntity {
    private BaiNaInvestTypeResponseData data;

    public BaiNaInvestTypeResponseData getData() {
        return data;
    }

    public void setData(BaiNaInvestTypeResponseData data) {
        this.data = data;
    }
}
