/*
 * Pairs a success flag with the UserInfoBean returned on registration; result defaults to false
 * and userinfo to null when absent.
 */
package com.cyvitro.cyvitro.model;

/**
 * 注册接口返回的Response Data.
 */

public class RegisterResponseData {
	private boolean result;
	private UserInfoBean userinfo;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public UserInfoBean getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(UserInfoBean userinfo) {
		this.userinfo = userinfo;
	}

}
