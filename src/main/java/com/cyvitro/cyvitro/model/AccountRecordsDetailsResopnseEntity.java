/*
 * Adds one AccountRecordsDetailsData payload, held in data, to the BaseJsonDataInteractEntity it
 * extends, with a plain getter and setter.
 */
package com.cyvitro.cyvitro.model;

public class AccountRecordsDetailsResopnseEntity extends BaseJsonDataInteractEntity {
    private AccountRecordsDetailsData data;

    public AccountRecordsDetailsData getData() {
        return data;
    }

    public void setData(AccountRecordsDetailsData data) {
        this.data = data;
    }
}
