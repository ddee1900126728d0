/*
 * Serializable holder for one financial product's display values: billing period, bank, profit
 * rate, days left, progress and invested amount. All of them are kept as strings, with no parsing
 * or checks.
 */
package com.cyvitro.cyvitro.bean;

import java.io.Serializable;

public class FinancialBean implements Serializable {
    /**
     * This value is fixed, so serialized instances stay readable as long as it is kept when fields
     * change.
     */
    private static final long serialVersionUID = -8537566534098514876L;

    private String bill_period; // 计息周期
    private String bank_name; // 所购银行
    private String percent_profit; // 收益率
    private String remain_days; // 剩余天数
    private String progress_value; // 进度
    private String inCome; // 投资金额


    public String getBill_period() {
        return bill_period;
    }

    public void setBill_period(String bill_period) {
        this.bill_period = bill_period;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getPercent_profit() {
        return percent_profit;
    }

    public void setPercent_profit(String percent_profit) {
        this.percent_profit = percent_profit;
    }

    public String getRemain_days() {
        return remain_days;
    }

    public void setRemain_days(String remain_days) {
        this.remain_days = remain_days;
    }

    public String getProgress_value() {
        return progress_value;
    }

    public void setProgress_value(String progress_value) {
        this.progress_value = progress_value;
    }

    public String getInCome() {
        return inCome;
    }

    public void setInCome(String inCome) {
        this.inCome = inCome;
    }

    @Override
    public String toString() {
        return "FinancialBean{" +
                "bill_period='" + bill_period + '\'' +
                ", bank_name='" + bank_name + '\'' +
                ", percent_profit='" + percent_profit + '\'' +
                ", remain_days='" + remain_days + '\'' +
                ", progress_value='" + progress_value + '\'' +
                ", inCome='" + inCome + '\'' +
                '}';
    }
}
