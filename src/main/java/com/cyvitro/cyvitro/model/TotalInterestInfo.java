/*
 * Holds one expected return total, kept as text rather than as a number.
 */
package com.cyvitro.cyvitro.model;

/**
 * 赢计划预期收益
 */
public class TotalInterestInfo {

	private String total;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
