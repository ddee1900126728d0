/*
 * Response envelope whose data field holds a SanbiaoResponseData page of recover records.
 */
package com.cyvitro.cyvitro.model;

public class SanbiaoResponseEntity extends BaseJsonDataInteractEntity{
    private SanbiaoResponseData data;

    public SanbiaoResponseData getData() {
        return data;
    }

    public void setData(SanbiaoResponseData data) {
        this.data = data;
    }
}
