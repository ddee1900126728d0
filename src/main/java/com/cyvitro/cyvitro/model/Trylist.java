/*
 * Carries a record total, a record count and a sy_money value as strings, each behind a plain
 * accessor.
 */
package com.cyvitro.cyvitro.model;

public class Trylist {
    private String recordAllAccoumt;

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
     * This field is declared after the accessors that use it, which works because Java resolves
     * fields regardless of declaration order.
     */
    private String recordCount;
    private String sy_money;

    public String getSy_money() {
        return sy_money;
    }

    public void setSy_money(String sy_money) {
        this.sy_money = sy_money;
    }


}
