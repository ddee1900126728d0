/*
 * Carries the phone-change outcome flag and the remaining-attempt count.
 */
package com.cyvitro.cyvitro.model;

/**
 * 更换手机号的返回：result 为 true 表示成功；num 为剩余可尝试次数（ret 304 时读取）
 */
public class AlterphoneResponseData {

	private boolean result;
	/**
	 * Text, not a number; parse it before any arithmetic.
	 */
	private String num;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
