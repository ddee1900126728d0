/*
 * Holds six text amounts in three pairs, each plain name beside a matching _yes name, plus a time
 * string and a boolean selection flag. Every field has one getter and setter, and nothing computes
 * one value from another or checks that pairs agree.
 */
package com.cyvitro.cyvitro.model;

public class ConllectInfo {
    private String recover_account_all;
    private String recover_account_all_yes;
    private String capital;
    private String capital_yes;
    private String interest;
    private String interest_yes;

    /**
     * Named isselect() with a lowercase s, so it does not match setIsselect under the usual
     * is-prefix naming of boolean properties.
     */
    public boolean isselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    /**
     * The only field given an initial value, false; it takes no part in any amount and changes
     * only through setIsselect.
     */
    private boolean isselect=false;

    public String getRecover_account_all_yes() {
        return recover_account_all_yes;
    }

    public void setRecover_account_all_yes(String recover_account_all_yes) {
        this.recover_account_all_yes = recover_account_all_yes;
    }


    public String getRecover_account_all() {
        return recover_account_all;
    }

    public void setRecover_account_all(String recover_account_all) {
        this.recover_account_all = recover_account_all;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getCapital_yes() {
        return capital_yes;
    }

    public void setCapital_yes(String capital_yes) {
        this.capital_yes = capital_yes;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getInterest_yes() {
        return interest_yes;
    }

    public void setInterest_yes(String interest_yes) {
        this.interest_yes = interest_yes;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * time is text, so no date parsing or ordering happens here.
     */
    private String time;
}
