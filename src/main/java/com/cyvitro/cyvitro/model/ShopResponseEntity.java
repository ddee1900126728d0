/*
 * Response envelope whose data field carries a ShopResponseData payload.
 */
package com.cyvitro.cyvitro.model;

public class ShopResponseEntity extends BaseJsonDataInteractEntity{
    private ShopResponseData data;

    public ShopResponseData getData() {
        return data;
    }

    public void setData(ShopResponseData data) {
        this.data = data;
    }
}
