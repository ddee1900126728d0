/*
 * Holds one repayment entry as eight strings: totals, period, action time, and paid versus due
 * interest and capital, each with a plain getter and setter. Amounts stay as text here, so any
 * arithmetic requires parsing by the caller.
 */
package com.cyvitro.cyvitro.model;

public class Recoverlist{
    private String recover_account_all;
    private String recover_period;
    private String recover_action_time;
    /**
     * The _yes fields sit beside their plain counterparts as separate values; nothing here keeps
     * them consistent or sums them into recover_account_all.
     */
    private String recover_interest_yes;
    private String recover_interest;
    private String recover_capital;
    private String recover_capital_yes;
    
    public String getRecover_account_all() {
        return recover_account_all;
    }
    public void setRecover_account_all(String recover_account_all) {
        this.recover_account_all = recover_account_all;
    }
    public String getRecover_period() {
        return recover_period;
    }
    public void setRecover_period(String recover_period) {
        this.recover_period = recover_period;
    }
    public String getRecover_action_time() {
        return recover_action_time;
    }
    public void setRecover_action_time(String recover_action_time) {
        this.recover_action_time = recover_action_time;
    }
    public String getRecover_interest_yes() {
        return recover_interest_yes;
    }
    public void setRecover_interest_yes(String recover_interest_yes) {
        this.recover_interest_yes = recover_interest_yes;
    }
    public String getRecover_interest() {
        return recover_interest;
    }
    public void setRecover_interest(String recover_interest) {
        this.recover_interest = recover_interest;
    }
    public String getRecover_capital() {
        return recover_capital;
    }
    public void setRecover_capital(String recover_capital) {
        this.recover_capital = recover_capital;
    }
    public String getRecover_capital_yes() {
        return recover_capital_yes;
    }
    public void setRecover_capital_yes(String recover_capital_yes) {
        this.recover_capital_yes = recover_capital_yes;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    /**
     * Declared after the accessors that use it, which Java permits; field order in the class body
     * has no effect on getStatus or setStatus.
     */
    private String status;
}
