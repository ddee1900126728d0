/*
 * Wraps a RequestAddressDeleteResponseData payload under BaseJsonDataInteractEntity; getData
 * returns null until setData has been called.
 */
package com.cyvitro.cyvitro.model;

public class RequestAddressDeleteResponseEntity extends BaseJsonDataInteractEntity {
    private RequestAddressDeleteResponseData data;

    public RequestAddressDeleteResponseData getData() {
        return data;
    }
    public void setData(RequestAddressDeleteResponseData data) {
        this.data = data;
    }
    
	
}
