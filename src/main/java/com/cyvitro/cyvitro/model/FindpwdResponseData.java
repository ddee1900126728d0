/*
 * Wraps the single text result of the password reset, with a getter and setter.
 */
package com.cyvitro.cyvitro.model;

/**
 * 找回密码（Account.newforgetPass）的返回数据
 * result 为文本，界面只根据 ret 判断成败。
 */
public class FindpwdResponseData {

	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
