/*
 * Carries a RequestWinIndexListResponseData payload alongside BaseJsonDataInteractEntity; data is
 * null until setData assigns it.
 */
package com.cyvitro.cyvitro.model;

public class RequestWinIndexListResponseEntity extends BaseJsonDataInteractEntity {
    private RequestWinIndexListResponseData data;

    public RequestWinIndexListResponseData getData() {
        return data;
    }
    public void setData(RequestWinIndexListResponseData data) {
        this.data = data;
    }
    
}
