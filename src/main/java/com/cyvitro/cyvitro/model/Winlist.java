/*
 * Holds three summary figures as strings, each with a getter and setter pair: a running total, a
 * registration count and an average earnings value.
 */
package com.cyvitro.cyvitro.model;

public class Winlist {
    /** 累计 */
    private String recordAllAccoumt;
    /** 平台注册人数 */
    private String recordCount;
    /** 平均收益 */
    private String sy_money;
    
    public String getRecordAllAccoumt() {
        return recordAllAccoumt;
    }
    public void setRecordAllAccoumt(String recordAllAccoumt) {
        this.recordAllAccoumt = recordAllAccoumt;
    }
    public String getRecordCount() {
        return recordCount;
    }
    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }
    /**
     * All three values are strings, so callers doing arithmetic must parse them first and handle
     * the null each field holds until its setter runs.
     */
    public String getSy_money() {
        return sy_money;
    }
    public void setSy_money(String sy_money) {
        this.sy_money = sy_money;
    }
    
    
}
