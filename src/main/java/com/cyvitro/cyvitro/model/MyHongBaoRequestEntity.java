/*
 * Request holder with an int user id and a String gift type; userid reads 0 when never set, not
 * null, while gift_type reads null.
 */
package com.cyvitro.cyvitro.model;

/**
 * 我的红包请求实体
 * 
 */
public class MyHongBaoRequestEntity {
	private int userid;
	private String gift_type;
	
	public String getGift_type() {
		return gift_type;
	}
	public void setGift_type(String gift_type) {
		this.gift_type = gift_type;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	
	
	

}
