/*
 * Holds the card id of one bank card whose unbinding is pending.
 */
package com.cyvitro.cyvitro.model;

/**
 * 解绑中的银行卡信息
 */
public class UnwapInfoBean {

	private String card_id;

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

}
