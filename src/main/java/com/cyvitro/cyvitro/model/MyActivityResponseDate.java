/*
 * Wraps the Expaccountlist object returned for the trial-fund account; it is null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 体验金账户返回数据
 */
public class MyActivityResponseDate {

	private Expaccountlist expaccountlist;

	public Expaccountlist getExpaccountlist() {
		return expaccountlist;
	}

	public void setExpaccountlist(Expaccountlist expaccountlist) {
		this.expaccountlist = expaccountlist;
	}

}
