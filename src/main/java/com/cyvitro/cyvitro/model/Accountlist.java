/*
 * Holds seven text values, from earn to total, with one getter and setter each and no logic,
 * validation or defaults between them.
 */
package com.cyvitro.cyvitro.model;

public class Accountlist {
    private String earn;
    private String invests;

    public String getEarn() {
        return earn;
    }

    public void setEarn(String earn) {
        this.earn = earn;
    }

    public String getInvests() {
        return invests;
    }

    public void setInvests(String invests) {
        this.invests = invests;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getReven() {
        return reven;
    }

    public void setReven(String reven) {
        this.reven = reven;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * These fields sit between the accessors, but their position changes nothing; like the others
     * they stay null until their setter runs.
     */
    private String collect;
    private String reven;
    private String account;

    public String getLock_account() {
        return lock_account;
    }

    public void setLock_account(String lock_account) {
        this.lock_account = lock_account;
    }

    private String lock_account;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * total is a String like every other field, so any arithmetic needs parsing by the caller, and
     * nothing here ties it to the other values.
     */
    private String total;
}
