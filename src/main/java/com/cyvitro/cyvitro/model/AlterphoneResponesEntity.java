/*
 * Extends BaseJsonDataInteractEntity with one AlterphoneResponseData payload in data, passed
 * through unchanged.
 */
package com.cyvitro.cyvitro.model;

public class AlterphoneResponesEntity extends BaseJsonDataInteractEntity {
    private AlterphoneResponseData data;

    public AlterphoneResponseData getData() {
        return data;
    }

    public void setData(AlterphoneResponseData data) {
        this.data = data;
    }
}
