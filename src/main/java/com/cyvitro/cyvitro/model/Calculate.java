/*
 * Holds one text value, interest_total, with a getter and setter and no parsing.
 */
package com.cyvitro.cyvitro.model;

public class Calculate {
    private String interest_total;

    public String getInterest_total() {
        return interest_total;
    }

    public void setInterest_total(String interest_total) {
        this.interest_total = interest_total;
    }
}
