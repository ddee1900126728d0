/*
 * Extends BaseJsonDataInteractEntity with a data field typed as RegisterResponseData, which is
 * null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 注册接口返回的实体类
 */
public class RegisterResponseEntity extends BaseJsonDataInteractEntity {

	private RegisterResponseData data;

	public RegisterResponseData getData() {
		return data;
	}

	public void setData(RegisterResponseData data) {
		this.data = data;
	}

}
