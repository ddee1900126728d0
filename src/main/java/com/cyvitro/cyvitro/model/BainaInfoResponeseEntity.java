/*
 * Extends BaseJsonDataInteractEntity with one BainaInfoResponeseData payload in data, passed
 * through unchanged.
 */
package com.cyvitro.cyvitro.model;

public class BainaInfoResponeseEntity extends BaseJsonDataInteractEntity {
    private BainaInfoResponeseData data;

    public BainaInfoResponeseData getData() {
        return data;
    }

    public void setData(BainaInfoResponeseData data) {
        this.data = data;
    }
}
