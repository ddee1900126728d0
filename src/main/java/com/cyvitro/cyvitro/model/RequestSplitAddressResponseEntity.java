/*
 * Holds a RequestSplitAddressResponseData payload on top of BaseJsonDataInteractEntity;
 * RequestSplitAddress creates it empty through createEmptyResponseEntity.
 */
package com.cyvitro.cyvitro.model;

/** 
自动识别地址Entity.
 */
public class RequestSplitAddressResponseEntity extends BaseJsonDataInteractEntity {
    private RequestSplitAddressResponseData data;

    public RequestSplitAddressResponseData getData() {
        return data;
    }
    public void setData(RequestSplitAddressResponseData data) {
        this.data = data;
    }
    
	
}
