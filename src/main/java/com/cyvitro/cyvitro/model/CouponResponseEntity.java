/*
 * Pairs the inherited BaseJsonDataInteractEntity fields with one CouponResponseData payload,
 * exposed through getData and setData.
 */
package com.cyvitro.cyvitro.model;

public class CouponResponseEntity extends BaseJsonDataInteractEntity {

	private CouponResponseData data;

	public CouponResponseData getData() {
		return data;
	}

	public void setData(CouponResponseData data) {
		this.data = data;
	}
}
