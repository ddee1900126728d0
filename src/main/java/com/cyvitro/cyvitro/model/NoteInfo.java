/*
 * Holds one note's details for display. Every field, including rates, amounts, ratio and times, is
 * a String that callers parse before any arithmetic or comparison.
 */
package com.cyvitro.cyvitro.model;

/**
 * 银票详情
 */
public class NoteInfo {

	private String name;
	private String bank;// 托管银行
	/**
	 * Compare with equals on the strings "4", "5" and "8"; any other value matches none of the
	 * listed states.
	 */
	private String status;// "4" 可购买，"5" 售罄，"8" 已还款
	private String interest_apr;
	/**
	 * append_apr is kept apart from interest_apr, and both are text.
	 */
	private String append_apr;
	/**
	 * Days here, while Orderlist keeps its period in months.
	 */
	private String period;// 期限（天）
	private String min_buy;
	private String account_wait;// 剩余可投金额
	/**
	 * account_scale is text; parse it before using it as a ratio or progress value.
	 */
	private String account_scale;// 已投资比例
	/**
	 * Seconds, so multiply by 1000 for millisecond APIs; for example "60" becomes 60000.
	 */
	private String end_time;// 到期时间（秒）
	private String image;// 票据图片地址

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getInterest_apr() {
		return interest_apr;
	}

	public void setInterest_apr(String interest_apr) {
		this.interest_apr = interest_apr;
	}

	public String getAppend_apr() {
		return append_apr;
	}

	public void setAppend_apr(String append_apr) {
		this.append_apr = append_apr;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getMin_buy() {
		return min_buy;
	}

	public void setMin_buy(String min_buy) {
		this.min_buy = min_buy;
	}

	public String getAccount_wait() {
		return account_wait;
	}

	public void setAccount_wait(String account_wait) {
		this.account_wait = account_wait;
	}

	public String getAccount_scale() {
		return account_scale;
	}

	public void setAccount_scale(String account_scale) {
		this.account_scale = account_scale;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
