/*
 * Extends BaseJsonDataInteractEntity with one AlterPwdResponseData payload in data, passed through
 * unchanged.
 */
package com.cyvitro.cyvitro.model;

public class AlterPwdResponseEntity extends BaseJsonDataInteractEntity {
    private AlterPwdResponseData data;

    public AlterPwdResponseData getData() {
        return data;
    }

    public void setData(AlterPwdResponseData data) {
        this.data = data;
    }
}
