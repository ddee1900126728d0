/*
 * Extends BaseJsonDataInteractEntity with an AdviceData payload held in data.
 */
package com.cyvitro.cyvitro.model;

public class AdviceResopnseEntity extends BaseJsonDataInteractEntity {
    private AdviceData data;

    public AdviceData getData() {
        return data;
    }

    public void setData(AdviceData data) {
        this.data = data;
    }
}
