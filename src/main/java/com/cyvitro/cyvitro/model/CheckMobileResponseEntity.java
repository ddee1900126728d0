/*
 * Extends BaseJsonDataInteractEntity with one CheckMobileResponseData payload in data, passed
 * through unchanged.
 */
package com.cyvitro.cyvitro.model;

public class CheckMobileResponseEntity extends BaseJsonDataInteractEntity{
    private CheckMobileResponseData data;

    public CheckMobileResponseData getData() {
        return data;
    }

    public void setData(CheckMobileResponseData data) {
        this.data = data;
    }
}
