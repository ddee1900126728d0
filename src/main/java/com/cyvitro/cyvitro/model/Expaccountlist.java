/*
 * Holds one total value, kept as text rather than a number.
 */
package com.cyvitro.cyvitro.model;

/**
 * 体验金账户
 */
public class Expaccountlist {

	private String total;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
