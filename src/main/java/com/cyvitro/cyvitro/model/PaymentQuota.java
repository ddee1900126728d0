/*
 * Holds three deposit limits as text: per transaction, per day and per month. Callers parse them
 * before comparing an amount against a limit.
 */
package com.cyvitro.cyvitro.model;

/**
 * 银行充值限额（Config.ll_payment_quota 的值）
 */
public class PaymentQuota {

	private String once;// 单笔限额
	private String day;// 每日限额
	private String month;// 每月限额

	public String getOnce() {
		return once;
	}

	public void setOnce(String once) {
		this.once = once;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

}
