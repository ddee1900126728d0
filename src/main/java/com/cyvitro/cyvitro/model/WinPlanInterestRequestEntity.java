/*
 * Carries the amount, user, plan number and coupon for an expected return query, so a caller can
 * show the return before buying.
 */
package com.cyvitro.cyvitro.model;

/**
 * 赢计划预期收益请求实体 (win.getInterest)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class WinPlanInterestRequestEntity {

	private String account;// 投资金额
	/**
	 * The purchase request names this field userid and types it as an int, while here it is
	 * user_id and holds text.
	 */
	private String user_id;
	private String win_nid;// 赢计划编号
	private String coupon_receive_id;// 优惠券id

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

	public String getWin_nid() {
		return win_nid;
	}

	public void setWin_nid(String win_nid) {
		this.win_nid = win_nid;
	}

	public String getCoupon_receive_id() {
		return coupon_receive_id;
	}

	public void setCoupon_receive_id(String coupon_receive_id) {
		this.coupon_receive_id = coupon_receive_id;
	}

}
