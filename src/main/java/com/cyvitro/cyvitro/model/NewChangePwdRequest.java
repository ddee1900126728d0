/*
 * Carries a password change: phone number, new password, its confirmation and an SMS code, all as
 * text.
 */
package com.cyvitro.cyvitro.model;

/**
 * 修改密码请求实体 (Account.newChangePass)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class NewChangePwdRequest {

	private String mobile;
	private String newpwd;
	/**
	 * This class stores confirmpwd unchanged and does not compare it with newpwd.
	 */
	private String confirmpwd;
	private String vericode;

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

	public String getConfirmpwd() {
		return confirmpwd;
	}

	public void setConfirmpwd(String confirmpwd) {
		this.confirmpwd = confirmpwd;
	}

	public String getVericode() {
		return vericode;
	}

	public void setVericode(String vericode) {
		this.vericode = vericode;
	}

}
