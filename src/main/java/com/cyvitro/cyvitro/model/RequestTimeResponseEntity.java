/*
 * Wraps a RequestTimeResponseData payload under BaseJsonDataInteractEntity; getData returns null
 * until setData stores one.
 */
package com.cyvitro.cyvitro.model;

/**
 * Time(获取时间)的Entity.
 */
public class RequestTimeResponseEntity extends BaseJsonDataInteractEntity {
    private RequestTimeResponseData data;
    
    public RequestTimeResponseData getData() {
        return data;
    }
    public void setData(RequestTimeResponseData data) {
        this.data = data;
    }
}
