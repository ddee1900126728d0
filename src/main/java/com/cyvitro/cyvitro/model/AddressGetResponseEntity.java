/*
 * Extends BaseJsonDataInteractEntity with one AddressGetResponseData payload in data, passed
 * through unchanged.
 */
package com.cyvitro.cyvitro.model;

public class AddressGetResponseEntity extends BaseJsonDataInteractEntity {
    private AddressGetResponseData data;

    public AddressGetResponseData getData() {
        return data;
    }

    public void setData(AddressGetResponseData data) {
        this.data = data;
    }
}
