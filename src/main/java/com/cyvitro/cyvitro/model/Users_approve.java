/*
 * Holds a user's verification state together with the real name, ID card number and phone tied to
 * it.
 */
package com.cyvitro.cyvitro.model;

/**
 * 用户认证信息
 */
public class Users_approve {

	/**
	 * This is a String, so test it with "2".equals(card_status) rather than ==; that form also
	 * copes with null.
	 */
	private String card_status;// "1" 未实名，"2" 已实名
	private String realname;
	private String card_id;// 身份证号
	private String phone;

	public String getCard_status() {
		return card_status;
	}

	public void setCard_status(String card_status) {
		this.card_status = card_status;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
