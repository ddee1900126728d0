/*
 * Holds three text values, recordAllAccoumt, recordCount and sy_money, with a getter and setter
 * for each.
 */
package com.cyvitro.cyvitro.model;

public class Changelist {

     private String recordAllAccoumt;
     /**
      * recordCount is a String, so counting or summing needs parsing by the caller; no field here
      * is checked against another.
      */
     private String recordCount;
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

    public String getSy_money() {
        return sy_money;
    }

    public void setSy_money(String sy_money) {
        this.sy_money = sy_money;
    }
}
