/*
 * Holds one investment record on an item: investor name, amount, time, user id, extra rate, and
 * the source and terminal of the investment, all as text.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

/**
 * 投资记录
 * user_id 用于找出当前用户自己的加息 append_apr。
 */
public class InvestmentRecord implements Serializable {

	private String username;
	private String account;
	/**
	 * Seconds, so multiply by 1000 before passing it to APIs that take milliseconds.
	 */
	private String add_time; // 秒
	/**
	 * Compare with the current user's id as text, using equals, to pick that user's own append_apr
	 * out of a list of records.
	 */
	private String user_id;
	private String append_apr;
	private String source; // 投资来源
	private String api_source; // 投资终端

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

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getAppend_apr() {
		return append_apr;
	}

	public void setAppend_apr(String append_apr) {
		this.append_apr = append_apr;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getApi_source() {
		return api_source;
	}

	public void setApi_source(String api_source) {
		this.api_source = api_source;
	}
}
