/*
 * Extends BaseJsonDataInteractEntity with a BaiNaRecorderResponseData payload in data, stored and
 * returned as given.
 */
package com.cyvitro.cyvitro.model;

public class BaiNaInvestRecorderResponseEntity extends BaseJsonDataInteractEntity {

    private BaiNaRecorderResponseData data;

    public BaiNaRecorderResponseData getData() {
        return data;
    }

    public void setData(BaiNaRecorderResponseData data) {
        this.data = data;
    }
}
