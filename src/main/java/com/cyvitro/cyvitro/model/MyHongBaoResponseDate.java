/*
 * Wraps the Gifaccountlist object returned for the red packet account; it is null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 红包账户返回数据
 */
public class MyHongBaoResponseDate {

	private Gifaccountlist gifaccountlist;

	public Gifaccountlist getGifaccountlist() {
		return gifaccountlist;
	}

	public void setGifaccountlist(Gifaccountlist gifaccountlist) {
		this.gifaccountlist = gifaccountlist;
	}

}
