/*
 * Response envelope whose data field carries the SureCodeResponseData payload.
 */
package com.cyvitro.cyvitro.model;

public class SureCodeResponseEntity extends BaseJsonDataInteractEntity{
    private SureCodeResponseData data;

    public SureCodeResponseData getData() {
        return data;
    }

    public void setData(SureCodeResponseData data) {
        this.data = data;
    }
}
