/*
 * Extends BaseJsonDataInteractEntity with one BanknameResponseData payload in data, passed through
 * unchanged.
 */
package com.cyvitro.cyvitro.model;

public class BanknameResponseEntity extends BaseJsonDataInteractEntity {
    private BanknameResponseData data;

    public BanknameResponseData getData() {
        return data;
    }

    public void setData(BanknameResponseData data) {
        this.data = data;
    }
}
