/*
 * Carries the real-name check: a type code, an ID card number, a real name and a user id.
 */
package com.cyvitro.cyvitro.model;

/**
 * 实名认证（Approve.Identity）
 */
public class ChecknameRequestEntity {

	/**
	 * Int flag, as is userid, so both read 0 when never set.
	 */
	private int type;
	private String idcard; // 身份证号
	private String realname; // 真实姓名
	private int userid;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}
}
