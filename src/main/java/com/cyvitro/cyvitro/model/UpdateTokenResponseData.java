/*
 * Payload of the token update call. It holds a result string and userinfo as a plain string rather
 * than a parsed object, and both stay null until set.
 */
package com.cyvitro.cyvitro.model;

public class UpdateTokenResponseData {
    private String result;
    private String userinfo;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(String userinfo) {
        this.userinfo = userinfo;
    }
}
