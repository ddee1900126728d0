/*
 * Three String totals, recordAllAccoumt, recordCount and sy_money, read and written through plain
 * accessors.
 */
package com.cyvitro.cyvitro.model;

public class Publishlist {


    /**
     * Values are unparsed text and null until set; parse with BigDecimal or Integer.parseInt, both
     * of which throw on bad input.
     */
    private String recordAllAccoumt;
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
