/*
 * Extends BaseJsonDataInteractEntity with an AddBankcardResponseData in data, stored and returned
 * as given.
 */
package com.cyvitro.cyvitro.model;

public class AddBankcardRequestEntity extends BaseJsonDataInteractEntity {
    private AddBankcardResponseData data;

    public AddBankcardResponseData getData() {
        return data;
    }

    public void setData(AddBankcardResponseData data) {
        this.data = data;
    }
}
