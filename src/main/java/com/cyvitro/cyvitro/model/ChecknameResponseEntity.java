/*
 * Extends BaseJsonDataInteractEntity with one ChecknameResponseData payload in data, declared
 * after its accessors.
 */
package com.cyvitro.cyvitro.model;

public class ChecknameResponseEntity extends BaseJsonDataInteractEntity {

    public ChecknameResponseData getData() {
        return data;
    }

    public void setData(ChecknameResponseData data) {
        this.data = data;
    }

    private ChecknameResponseData data;
}
