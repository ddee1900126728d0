/*
 * Carries an investment order: an int user id, the item number, and the amount as text.
 */
package com.cyvitro.cyvitro.model;

/**
 * 散标投资请求实体 (publish.buyRetail)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class MarkSubmitRequestEntity {

	/**
	 * An int, so an unset userid reads as 0 rather than null.
	 */
	private int userid;
	private String nid;// 标的编号
	private String account;// 投资金额

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

}
