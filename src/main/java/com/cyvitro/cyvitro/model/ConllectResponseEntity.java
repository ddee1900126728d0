/*
 * Extends BaseJsonDataInteractEntity with one ConllectResponseData payload in data, passed through
 * unchanged.
 */
package com.cyvitro.cyvitro.model;

public class ConllectResponseEntity extends BaseJsonDataInteractEntity {

    private ConllectResponseData data;

    public ConllectResponseData getData() {
        return data;
    }

    public void setData(ConllectResponseData data) {
        this.data = data;
    }
}
