/*
 * Holds one boolean result, read through isResult, which is false until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 删除/标记已读消息返回数据
 */
public class RequestMessageDeteleResponseData {

	private boolean result;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

}
