/*
 * Extends BaseJsonDataInteractEntity with one ConllectPublishResponseData payload in data, passed
 * through unchanged.
 */
package com.cyvitro.cyvitro.model;

public class ConllectPublishResponseEntity extends BaseJsonDataInteractEntity{
    private ConllectPublishResponseData data;

    public ConllectPublishResponseData getData() {
        return data;
    }

    public void setData(ConllectPublishResponseData data) {
        this.data = data;
    }

}
