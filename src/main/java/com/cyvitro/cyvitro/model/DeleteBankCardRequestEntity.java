/*
 * Names the card and owner to delete as ints, so both read 0 if never set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 删除银行卡（CreditCard.del）
 */
public class DeleteBankCardRequestEntity {

	private int id; // 银行卡 id
	private int userid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}
}
