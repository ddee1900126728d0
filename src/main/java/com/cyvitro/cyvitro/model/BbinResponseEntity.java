/*
 * Extends BaseJsonDataInteractEntity with a BbinResponseData payload in data.
 */
package com.cyvitro.cyvitro.model;

public class BbinResponseEntity extends BaseJsonDataInteractEntity {
    private BbinResponseData data;

    public BbinResponseData getData() {
        return data;
    }

    public void setData(BbinResponseData data) {
        this.data = data;
    }
}
