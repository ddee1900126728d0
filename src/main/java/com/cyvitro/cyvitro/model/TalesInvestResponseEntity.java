/*
 * Response envelope whose data field carries a TalesInvestResponseData payload.
 */
package com.cyvitro.cyvitro.model;

public class TalesInvestResponseEntity extends BaseJsonDataInteractEntity{
    private TalesInvestResponseData data;

    public TalesInvestResponseData getData() {
        return data;
    }

    public void setData(TalesInvestResponseData data) {
        this.data = data;
    }
}
