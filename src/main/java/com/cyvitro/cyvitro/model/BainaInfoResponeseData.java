/*
 * Wraps the one BainaInfo from the reply; goodsTmp is null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 好利白拿提交商品链接的返回，goodsTmp 为生成的临时商品
 */
public class BainaInfoResponeseData {

	private BainaInfo goodsTmp;

	public BainaInfo getGoodsTmp() {
		return goodsTmp;
	}

	public void setGoodsTmp(BainaInfo goodsTmp) {
		this.goodsTmp = goodsTmp;
	}
}
