/*
 * Carries only the card number whose issuing bank is looked up.
 */
package com.cyvitro.cyvitro.model;

/**
 * 按卡号查询所属银行（CreditCard.getBankId）
 */
public class CreditCardInfoRequestEntity {

	private String account; // 银行卡号

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
