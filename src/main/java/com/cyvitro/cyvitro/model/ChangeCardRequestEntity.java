/*
 * Names the user and the bound card for an unbind or change request; both are ints, so unset
 * values read 0.
 */
package com.cyvitro.cyvitro.model;

/**
 * 申请解绑/换卡（CreditCard.applyUnwrap）
 */
public class ChangeCardRequestEntity {

	private int user_id;
	private int card_id;

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getCard_id() {
		return card_id;
	}

	public void setCard_id(int card_id) {
		this.card_id = card_id;
	}
}
