/*
 * Holds one string, winnid, read and written through its getter and setter; it starts as null.
 */
package com.cyvitro.cyvitro.model;

/**
 * 投资理财计划
 */

public class WinPlanInfoRequest {

    public String getWinnid() {
        return winnid;
    }

    public void setWinnid(String winnid) {
        this.winnid = winnid;
    }

    private String winnid;
}
