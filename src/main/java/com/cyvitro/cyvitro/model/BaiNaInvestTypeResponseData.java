/*
 * Wraps the amount estimate returned for an investment choice; amount stays null until set.
 */
package com.cyvitro.cyvitro.model;

import com.cyvitro.cyvitro.bean.BaiNaInvestAmount;

/**
 * 好利白拿投资金额测算（Ecommerce.getInvestAmount）
 */
public class BaiNaInvestTypeResponseData {

	private BaiNaInvestAmount amount;

	public BaiNaInvestAmount getAmount() {
		return amount;
	}

	public void setAmount(BaiNaInvestAmount amount) {
		this.amount = amount;
	}
}
