/*
 * Carries a RequestHomePage_LC_ResponseData payload with BaseJsonDataInteractEntity; data remains
 * null until setData is called.
 */
package com.cyvitro.cyvitro.model;

public class RequestHomePage_LC_ResponseEntity extends BaseJsonDataInteractEntity {
    private RequestHomePage_LC_ResponseData data;

    public RequestHomePage_LC_ResponseData getData() {
        return data;
    }

    public void setData(RequestHomePage_LC_ResponseData data) {
        this.data = data;
    }
}
