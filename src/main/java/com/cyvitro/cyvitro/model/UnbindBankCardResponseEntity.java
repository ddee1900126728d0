/*
 * Response envelope for unbinding a bank card. It holds an UnbindBankCardResponseData in its data
 * field.
 */
package com.cyvitro.cyvitro.model;

public class UnbindBankCardResponseEntity extends BaseJsonDataInteractEntity{
    private UnbindBankCardResponseData data;

    public UnbindBankCardResponseData getData() {
        return data;
    }

    public void setData(UnbindBankCardResponseData data) {
        this.data = data;
    }
}
