/*
 * Wraps the Userinfo object from the user-info reply; userinfo is null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 用户信息（Users.getUserInfo）的返回数据
 */
public class AccountSecurityResponseData {

	private Userinfo userinfo;

	public Userinfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(Userinfo userinfo) {
		this.userinfo = userinfo;
	}
}
