/*
 * Wraps a RequestOrderListResponseData payload under BaseJsonDataInteractEntity; getData returns
 * null until setData is given a value.
 */
package com.cyvitro.cyvitro.model;

/**
 * The type 模拟订单 Response entity.
 */
public class RequestOrderListResponseEntity extends BaseJsonDataInteractEntity {
    private RequestOrderListResponseData data;

    public RequestOrderListResponseData getData() {
        return data;
    }
    public void setData(RequestOrderListResponseData data) {
        this.data = data;
    }
    
}
