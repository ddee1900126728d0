/*
 * Login response wrapper adding the LoginResponseData payload to BaseJsonDataInteractEntity; data
 * is null until setData is called.
 */
package com.cyvitro.cyvitro.model;

/**
 * 登录的响应实体
 * 
 */
public class LoginResponseEntity extends BaseJsonDataInteractEntity {

	private LoginResponseData data;

	public LoginResponseData getData() {
		return data;
	}

	public void setData(LoginResponseData data) {
		this.data = data;
	}

}
