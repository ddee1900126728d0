/*
 * Holds one entry of a plan's claim details. Every field, including amounts, rates and times, is a
 * String that callers must parse themselves.
 */
package com.cyvitro.cyvitro.model;

/**
 * 赢计划下的债权明细
 */
public class Investlist {

	private String name;
	private String account;
	/**
	 * Time in seconds, so multiply by 1000 before using it where milliseconds are expected; for
	 * example "1500000000" becomes 1500000000000 ms.
	 */
	private String add_time; // 秒
	/**
	 * Rates are text, so parse them before comparing: as strings, "10" sorts before "9".
	 */
	private String interest_apr;
	private String append_apr; // 加息
	private String interest_yh; // 已获收益
	private String period;
	/**
	 * publishnid and retail_order_id are ids kept as text; compare them with equals, not ==.
	 */
	private String publishnid;
	private String retail_order_id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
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

	public String getInterest_yh() {
		return interest_yh;
	}

	public void setInterest_yh(String interest_yh) {
		this.interest_yh = interest_yh;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getPublishnid() {
		return publishnid;
	}

	public void setPublishnid(String publishnid) {
		this.publishnid = publishnid;
	}

	public String getRetail_order_id() {
		return retail_order_id;
	}

	public void setRetail_order_id(String retail_order_id) {
		this.retail_order_id = retail_order_id;
	}
}
