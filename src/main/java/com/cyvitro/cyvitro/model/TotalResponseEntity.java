/*
 * Response envelope whose public data field can also be reached through getData and setData.
 */
package com.cyvitro.cyvitro.model;

public class TotalResponseEntity extends BaseJsonDataInteractEntity{
    public TotalResponseData data;

    public TotalResponseData getData() {
        return data;
    }

    public void setData(TotalResponseData data) {
        this.data = data;
    }
}
