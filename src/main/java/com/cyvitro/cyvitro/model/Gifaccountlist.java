/*
 * Holds three account amounts as text, so callers must parse them before doing arithmetic; each
 * stays null until its setter is called.
 */
package com.cyvitro.cyvitro.model;

/**
 * 红包账户：total 可用，expend 已使用，income 累计
 */
public class Gifaccountlist {

	private String total;
	private String expend;
	private String income;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getExpend() {
		return expend;
	}

	public void setExpend(String expend) {
		this.expend = expend;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}
}
