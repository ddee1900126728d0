/*
 * Holds the highest VIP rate boost as text; it is null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * VIP加息信息
 */
public class VipInfo {

	private String highinterest;// 最高加息

	public String getHighinterest() {
		return highinterest;
	}

	public void setHighinterest(String highinterest) {
		this.highinterest = highinterest;
	}

}
