/*
 * Wraps a RequestInvestListResponseData payload beneath BaseJsonDataInteractEntity; the data
 * reference is stored and returned as given, with no copy.
 */
package com.cyvitro.cyvitro.model;

public class RequestInvestListResponseEntity extends BaseJsonDataInteractEntity {
    private RequestInvestListResponseData data;
    
    public RequestInvestListResponseData getData() {
        return data;
    }
    public void setData(RequestInvestListResponseData data) {
        this.data = data;
    }
    
}
