/*
 * Wraps a RequestAddressListResponseData payload under BaseJsonDataInteractEntity; the data field
 * has no default and stays null until setData runs.
 */
package com.cyvitro.cyvitro.model;

/** 
地址列表Entity.
 */
public class RequestAddressListResponseEntity extends BaseJsonDataInteractEntity {
    private RequestAddressListResponseData data;

    public RequestAddressListResponseData getData() {
        return data;
    }
    public void setData(RequestAddressListResponseData data) {
        this.data = data;
    }
    
	
}
