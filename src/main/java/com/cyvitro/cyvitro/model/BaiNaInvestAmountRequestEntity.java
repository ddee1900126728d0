/*
 * Holds four text values, profit_type, price, express and period_type, behind getters and setters;
 * unlike the entity classes in this package it extends no base class.
 */
package com.cyvitro.cyvitro.model;

public class BaiNaInvestAmountRequestEntity {
    private String profit_type;
    /**
     * price is kept as a String, so this class does no numeric check, rounding or format
     * enforcement; a caller building a value must format it itself.
     */
    private String price;
    private String express;
    private String period_type;

    public String getProfit_type() {
        return profit_type;
    }

    public void setProfit_type(String profit_type) {
        this.profit_type = profit_type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getPeriod_type() {
        return period_type;
    }

    public void setPeriod_type(String period_type) {
        this.period_type = period_type;
    }
}
