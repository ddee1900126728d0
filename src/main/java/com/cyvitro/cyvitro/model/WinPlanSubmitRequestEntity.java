/*
 * Carries the user, plan number, amount and coupon for buying into a plan.
 */
package com.cyvitro.cyvitro.model;

/**
 * 赢计划购买请求实体 (Win.buyRetail)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class WinPlanSubmitRequestEntity {

	/**
	 * An int, unlike the String user ids in many other request entities, so a stored id string
	 * must be parsed first, e.g. Integer.parseInt("123").
	 */
	private int userid;
	private String win_nid;// 赢计划编号
	private String account;// 支付金额
	private String coupon_receive_id;// 优惠券id

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getWin_nid() {
		return win_nid;
	}

	public void setWin_nid(String win_nid) {
		this.win_nid = win_nid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getCoupon_receive_id() {
		return coupon_receive_id;
	}

	public void setCoupon_receive_id(String coupon_receive_id) {
		this.coupon_receive_id = coupon_receive_id;
	}

}
