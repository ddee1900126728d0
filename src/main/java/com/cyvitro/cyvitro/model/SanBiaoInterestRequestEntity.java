/*
 * Carries the input for an expected-income query: investment amount, user id and item number, all
 * as text, so the amount is sent exactly as set and "100.50" stays unrounded.
 */
package com.cyvitro.cyvitro.model;

/**
 * 散标预期收益请求实体 (publish.getInterest)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class SanBiaoInterestRequestEntity {

	private String account;// 投资金额
	private String user_id;
	private String nid;// 标的编号

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

}
