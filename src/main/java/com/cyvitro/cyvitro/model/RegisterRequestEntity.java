/*
 * Carries a registration form: phone number, encrypted password and its confirmation, SMS code,
 * invite code, source, an agreement flag and the code type.
 */
package com.cyvitro.cyvitro.model;

/**
 * 注册请求实体 (Account.SaveUser)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class RegisterRequestEntity {

	private String mobile;// 手机号
	private String pass;// 密码（已加密）
	/**
	 * confirmpass is stored unchanged; this class does not compare it with pass.
	 */
	private String confirmpass;// 确认密码（已加密）
	/**
	 * Kept as a String so that leading zeros survive; for example "0123" stays four characters.
	 */
	private String vericode;// 短信验证码
	private String invite_code;// 邀请码
	private String source;// 来源
	/**
	 * agree and type are ints, so when unset they read as 0.
	 */
	private int agree;// 是否同意协议
	private int type;// 验证码类型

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

	public String getConfirmpass() {
		return confirmpass;
	}

	public void setConfirmpass(String confirmpass) {
		this.confirmpass = confirmpass;
	}

	public String getVericode() {
		return vericode;
	}

	public void setVericode(String vericode) {
		this.vericode = vericode;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getAgree() {
		return agree;
	}

	public void setAgree(int agree) {
		this.agree = agree;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
