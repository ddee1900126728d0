/*
 * Response envelope for tale records. It holds a TalesRecordsResponseData page in its data field.
 */
package com.cyvitro.cyvitro.model;

public class TalesRecordsResponseEntity extends BaseJsonDataInteractEntity{
    private TalesRecordsResponseData data;

    public TalesRecordsResponseData getData() {
        return data;
    }

    public void setData(TalesRecordsResponseData data) {
        this.data = data;
    }
}
