/*
 * Holds one boolean result, which is false until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 删除收货地址返回数据
 */
public class RequestAddressDeleteResponseData {

	private boolean result;// true 表示删除成功

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

}
