/*
 * Extends BaseJsonDataInteractEntity with one AccountSecurityResponseData payload in data, stored
 * and returned unchanged by its accessors.
 */
package com.cyvitro.cyvitro.model;

public class AccountSecurityResponseEntity extends BaseJsonDataInteractEntity {

    private AccountSecurityResponseData data;

    public AccountSecurityResponseData getData() {
        return data;
    }

    public void setData(AccountSecurityResponseData data) {
        this.data = data;
    }
}
