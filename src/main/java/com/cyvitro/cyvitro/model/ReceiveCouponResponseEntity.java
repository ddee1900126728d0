/*
 * Wraps a ReceiveCouponResponseData payload on top of BaseJsonDataInteractEntity; data stays null
 * until setData is called.
 */
package com.cyvitro.cyvitro.model;

public class ReceiveCouponResponseEntity extends BaseJsonDataInteractEntity {
    private ReceiveCouponResponseData data;
    

    public ReceiveCouponResponseData getData() {
        return data;
    }
    public void setData(ReceiveCouponResponseData data) {
        this.data = data;
    }
	
}
