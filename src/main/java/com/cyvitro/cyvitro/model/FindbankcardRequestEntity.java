/*
 * Carries the user id for the card lookup as an int, which reads as 0 when unset.
 */
package com.cyvitro.cyvitro.model;

/**
 * 查询用户银行卡（CreditCard.search）
 */
public class FindbankcardRequestEntity {

	private int userid;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}
}
