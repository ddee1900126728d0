/*
 * Holds the logged-in user's id, mobile, token and stored password text. It is Serializable, so
 * the whole object can be written to local storage and read back as one.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

/**
 * 登录用户信息：登录/注册返回的 data.userinfo（id、mobile、token），
 * pass 为客户端保存的加密后密码。由 Utils.SaveUserInfo / ReadUserInfo 保存到本地。
 */
public class UserInfoBean implements Serializable {
	/**
	 * Changing this value makes copies saved earlier fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String mobile;
	private String token;
	private String pass;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}
}
