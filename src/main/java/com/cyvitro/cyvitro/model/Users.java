/*
 * Holds a user's invite code as text; it is null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 用户信息
 */
public class Users {

	private String invite_code;// 邀请码

	public String getInvite_code() {
		return invite_code;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

}
