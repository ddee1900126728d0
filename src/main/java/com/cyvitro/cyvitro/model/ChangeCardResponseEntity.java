/*
 * Extends BaseJsonDataInteractEntity with one ChangeCardResponseData payload in data, passed
 * through unchanged.
 */
package com.cyvitro.cyvitro.model;

public class ChangeCardResponseEntity  extends BaseJsonDataInteractEntity{
    private ChangeCardResponseData data;

    public ChangeCardResponseData getData() {
        return data;
    }
    public void setData(ChangeCardResponseData data) {
        this.data = data;
    }
}
