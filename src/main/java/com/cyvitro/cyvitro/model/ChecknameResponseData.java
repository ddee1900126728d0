/*
 * Holds the reply text of a real-name check; result stays null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 实名认证（Approve.Identity）的返回数据
 * result 为文本，界面只根据 ret 判断成败。
 */
public class ChecknameResponseData {

	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
