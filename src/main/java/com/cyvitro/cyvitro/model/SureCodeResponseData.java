/*
 * Wraps the single PwdKeyData object returned by the SMS check; it is null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 校验短信验证码返回数据，data 内含 pwd_key。
 */
public class SureCodeResponseData {

	private PwdKeyData data;

	public PwdKeyData getData() {
		return data;
	}

	public void setData(PwdKeyData data) {
		this.data = data;
	}

}
