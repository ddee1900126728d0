/*
 * Holds a single pwd_key string, read and written through its getter and setter.
 */
package com.cyvitro.cyvitro.model;

/**
 * 密码key
 *
 */
public class PwdKeyData {

    private String pwd_key;

    public String getPwd_key() {
        return pwd_key;
    }

    public void setPwd_key(String pwd_key) {
        this.pwd_key = pwd_key;
    }
}
