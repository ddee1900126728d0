/*
 * Pairs a UserAddress with a result string, each behind a getter and setter, and both null until
 * set.
 */
package com.cyvitro.cyvitro.model;

public class AddressGetResponseData {
    private UserAddress useraddress;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * result is text here, not a boolean, so callers compare it as a String.
     */
    private String result;

    public UserAddress getUseraddress() {
        return useraddress;
    }

    public void setUseraddress(UserAddress useraddress) {
        this.useraddress = useraddress;
    }
}
