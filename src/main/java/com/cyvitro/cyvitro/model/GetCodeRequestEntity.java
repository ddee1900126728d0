/*
 * Carries an SMS code request: phone number, business type code and sending channel.
 */
package com.cyvitro.cyvitro.model;

/**
 * 发送短信验证码（Account.SendSms）
 * type 为业务类型：5009 注册，3284 找回密码，8273 换绑手机，5011 提现。
 */
public class GetCodeRequestEntity {

	private String mobile;
	/**
	 * An int, so an unset type reads as 0, which is none of the business codes listed above.
	 */
	private int type; // 短信业务类型
	private String sendtype; // 短信通道，取自 Config.sms_channel

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSendtype() {
		return sendtype;
	}

	public void setSendtype(String sendtype) {
		this.sendtype = sendtype;
	}
}
