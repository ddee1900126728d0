/*
 * Extends BaseJsonDataInteractEntity with a data field typed RequestSplitAddressResponseData, so
 * getData hands back that type.
 */
package com.cyvitro.cyvitro.model;

public class BaiNaInvestTypeResponseEntity extends BaseJsonDataInteractEntity {
    private RequestSplitAddressResponseData data;

    public RequestSplitAddressResponseData getData() {
        return data;
    }

    public void setData(RequestSplitAddressResponseData data) {
        this.data = data;
    }
}
