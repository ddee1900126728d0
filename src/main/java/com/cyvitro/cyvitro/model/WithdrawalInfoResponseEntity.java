/*
 * Extends BaseJsonDataInteractEntity with a single WithdrawalInfoResponseData payload, reached
 * through getData and setData.
 */
package com.cyvitro.cyvitro.model;

public class WithdrawalInfoResponseEntity extends BaseJsonDataInteractEntity {
    private WithdrawalInfoResponseData data;

    public WithdrawalInfoResponseData getData() {
        return data;
    }

    public void setData(WithdrawalInfoResponseData data) {
        this.data = data;
    }
}
