/*
 * Holds only a bank id, kept as a string.
 */
package com.cyvitro.cyvitro.model;

/**
 * 支持快捷支付的银行
 */
public class BankListItem {

	private String bank_id;

	public String getBank_id() {
		return bank_id;
	}

	public void setBank_id(String bank_id) {
		this.bank_id = bank_id;
	}
}
