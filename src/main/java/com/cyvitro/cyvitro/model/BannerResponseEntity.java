/*
 * Extends BaseJsonDataInteractEntity with one BannerResponseData payload in data, passed through
 * unchanged.
 */
package com.cyvitro.cyvitro.model;

public class BannerResponseEntity extends BaseJsonDataInteractEntity {
    private BannerResponseData data;

    public BannerResponseData getData() {
        return data;
    }

    public void setData(BannerResponseData data) {
        this.data = data;
    }
}
