/*
 * Carries a password reset request that depends on an earlier SMS check: the key returned by that
 * check goes in pwd_key, and newpwd must already be encrypted by the caller.
 */
package com.cyvitro.cyvitro.model;

/**
 * 找回密码（Account.newforgetPass）
 */
public class FindpwdRequestEntity {

	private String mobile;
	private String newpwd; // 加密后的新密码
	private String pwd_key; // 校验短信后返回的凭证

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNewpwd() {
		return newpwd;
	}

	public void setNewpwd(String newpwd) {
		this.newpwd = newpwd;
	}

	public String getPwd_key() {
		return pwd_key;
	}

	public void setPwd_key(String pwd_key) {
		this.pwd_key = pwd_key;
	}
}
