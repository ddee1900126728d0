/*
 * Holds a RequestAddressDetailsResponseData payload on top of BaseJsonDataInteractEntity; callers
 * should null-check getData, since nothing assigns it by default.
 */
package com.cyvitro.cyvitro.model;

/** 
地址列表Entity.
 */
public class RequestAddressDetailsResponseEntity extends BaseJsonDataInteractEntity {
    private RequestAddressDetailsResponseData data;

    public RequestAddressDetailsResponseData getData() {
        return data;
    }
    public void setData(RequestAddressDetailsResponseData data) {
        this.data = data;
    }
    
	
}
