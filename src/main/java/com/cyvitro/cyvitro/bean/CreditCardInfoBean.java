/*
 * Serializable pair of a bank id and a bank name looked up from a card number, with plain getters
 * and setters and no validation.
 */
package com.cyvitro.cyvitro.bean;

import java.io.Serializable;

/**
 * 按卡号查到的银行
 */
public class CreditCardInfoBean implements Serializable {

	private static final long serialVersionUID = 3471902816696921513L;
	private String bankid;
	private String bankname;

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
}
