/*
 * Carries the user id, kept as a string, for the user-info request.
 */
package com.cyvitro.cyvitro.model;

/**
 * 用户信息/账户安全（Users.getUserInfo）
 */
public class AccountSecurityRequestEntity {

	private String userid;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
