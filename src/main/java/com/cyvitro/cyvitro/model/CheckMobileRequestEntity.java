/*
 * Carries only the mobile number whose registration is checked.
 */
package com.cyvitro.cyvitro.model;

/**
 * 检查手机号是否已注册（Account.CheckUserName）
 */
public class CheckMobileRequestEntity {

	private String mobile; // 手机号

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
