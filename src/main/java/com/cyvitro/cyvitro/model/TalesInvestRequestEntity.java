/*
 * Carries the user id, note number and amount for a note purchase request, all as text.
 */
package com.cyvitro.cyvitro.model;

/**
 * 银票投资请求实体 (note.buyNote)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class TalesInvestRequestEntity {

	private String user_id;
	private String notenid;// 银票编号
	/**
	 * This is text, not a number, so whatever format the caller puts here is passed on as it
	 * stands; nothing here parses or checks it.
	 */
	private String account;// 投资金额

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNotenid() {
		return notenid;
	}

	public void setNotenid(String notenid) {
		this.notenid = notenid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

}
