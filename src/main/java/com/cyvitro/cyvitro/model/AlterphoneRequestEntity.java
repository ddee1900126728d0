/*
 * Carries the user id, the new mobile number, the SMS code and a fixed type string for rebinding
 * the phone.
 */
package com.cyvitro.cyvitro.model;

/**
 * 更换绑定手机（mobile.change）
 */
public class AlterphoneRequestEntity {

	private String userid;
	private String mobile;
	private int code; // 短信验证码
	private String type; // "8273"

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Stored as an int, so a typed code such as "0456" is held as 456.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
