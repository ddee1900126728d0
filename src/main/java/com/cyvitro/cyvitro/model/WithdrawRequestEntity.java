/*
 * Carries the amount, the card and the SMS verification fields for a withdrawal, including the
 * mobile and the code type the code was sent under.
 */
package com.cyvitro.cyvitro.model;

/**
 * 提现请求实体 (Fund.WithDraw)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class WithdrawRequestEntity {

	private int userid;
	/**
	 * This is text, so the amount is passed on exactly as written, e.g. "100.00"; no rounding
	 * happens here.
	 */
	private String account;// 提现金额
	private String card_id;// 银行卡id
	private String mobile;
	private String vericode;// 短信验证码
	/**
	 * An int, as in SureCodeRequestEntity, so it holds 0 when it is never set.
	 */
	private int type;// 验证码类型

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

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
