/*
 * Carries the two login fields; pass must already be encrypted by the caller, since this class
 * stores it unchanged.
 */
package com.cyvitro.cyvitro.model;

/**
 * 登录请求实体（Account.Login）
 * 密码由调用方先加密再放入 pass。
 */
public class LoginRequestEntity {

	private String mobile; // 手机号
	private String pass; // 加密后的密码

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}
}
