/*
 * Plain holder for the fields of a quick-recharge request. Callers set the fields one by one
 * through the setters before handing the object on, and nothing is checked or converted.
 */
package com.cyvitro.cyvitro.model;

/** 
 * 快捷充值的请求数据Entity.
 */
public class RechargeRequestEntity {
   
	private String bankCode;
	/**
	 * userid is a primitive int, so an unset value reads back as 0 rather than null, unlike the
	 * String fields here, which start as null.
	 */
	private int userid;
	private String front_url;
	private String card_id;
	private String mode_code;
	 private String account;
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	
	public String getFront_url() {
		return front_url;
	}
	public void setFront_url(String front_url) {
		this.front_url = front_url;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getCard_id() {
		return card_id;
	}
	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}
	public String getMode_code() {
		return mode_code;
	}
	public void setMode_code(String mode_code) {
		this.mode_code = mode_code;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	 
	
	
	
}
