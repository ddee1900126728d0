/*
 * Selects one coupon tab for a user by its status code, sent as text.
 */
package com.cyvitro.cyvitro.model;

/**
 * 优惠券列表请求（Coupon.userCouponInfo）
 */
public class CouponEntity {

	private String user_id;
	private String status; // 1、2、3 对应三个标签页

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
