/*
 * Result is text, not a boolean, so test it with "true".equals(result).
 */
package com.cyvitro.cyvitro.model;

/**
 * 检查手机号的返回：result 为 "true" 表示未注册
 */
public class CheckMobileResponseData {

	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
