/*
 * Response envelope whose data field carries a VipInterestResponseData payload.
 */
package com.cyvitro.cyvitro.model;

public class VipInterestResponseEntity extends BaseJsonDataInteractEntity{
    private VipInterestResponseData data;

    public VipInterestResponseData getData() {
        return data;
    }

    public void setData(VipInterestResponseData data) {
        this.data = data;
    }
}
