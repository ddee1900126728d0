/*
 * Holds the coupon list for the chosen tab; couponinfo stays null until set, so check it before
 * iterating.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

/**
 * 优惠券列表（Coupon.userCouponInfo）
 */
public class CouponResponseData {

	private List<CouponInfo> couponinfo;

	public List<CouponInfo> getCouponinfo() {
		return couponinfo;
	}

	public void setCouponinfo(List<CouponInfo> couponinfo) {
		this.couponinfo = couponinfo;
	}
}
