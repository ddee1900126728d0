/*
 * Wraps the bank details found for a card number; bankInfo stays null until set, so check it
 * before reading.
 */
package com.cyvitro.cyvitro.model;

import com.cyvitro.cyvitro.bean.CreditCardInfoBean;

/**
 * 按卡号查询银行（CreditCard.getBankId）
 */
public class CreditCardInfoResponseData {

	private CreditCardInfoBean bankInfo;

	public CreditCardInfoBean getBankInfo() {
		return bankInfo;
	}

	public void setBankInfo(CreditCardInfoBean bankInfo) {
		this.bankInfo = bankInfo;
	}
}
