/*
 * One row of an investment record list: who invested, how much and when.
 */
package com.cyvitro.cyvitro.model;

/**
 * 银票投资记录项
 */
public class TalesBean {

	private String username;
	private String account;
	/**
	 * Kept as text in seconds, so parse it and multiply by 1000 to get the milliseconds that
	 * java.util.Date expects.
	 */
	private String add_time;// 秒

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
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

}
