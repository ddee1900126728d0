/*
 * Carries the user id and the plan number for a VIP rate boost request.
 */
package com.cyvitro.cyvitro.model;

/**
 * VIP加息请求实体 (winActivity.vipInterest)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class VipInterestRequestEntity {

	private String user_id;
	/**
	 * Both fields are Strings, so a numeric id must be converted to text before it is set.
	 */
	private String win_nid;// 赢计划编号

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getWin_nid() {
		return win_nid;
	}

	public void setWin_nid(String win_nid) {
		this.win_nid = win_nid;
	}

}
