/*
 * Carries the mobile number, the SMS code the user typed and the code type for an SMS code check.
 */
package com.cyvitro.cyvitro.model;

/**
 * 校验短信验证码请求实体 (Account.CheckSms)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class SureCodeRequestEntity {

	private String mobile;
	private String vericode;
	/**
	 * An int, so it holds 0 if it is never set.
	 */
	private int type;// 验证码类型

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getVericode() {
		return vericode;
	}

	public void setVericode(String vericode) {
		this.vericode = vericode;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
