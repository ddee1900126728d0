/*
 * Holds the amount bought and the end time returned for a plan purchase, both kept as text and
 * null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 赢计划购买结果
 */
public class WinPlanBuyInfo {

	private String account;
	private String endtime;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

}
