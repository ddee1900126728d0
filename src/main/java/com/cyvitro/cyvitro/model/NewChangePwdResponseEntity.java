/*
 * Password-change response wrapper; its NewChangePwdResponseData payload declares no fields, so
 * data tells only whether it is present or null.
 */
package com.cyvitro.cyvitro.model;

/**
 * 修改密码的响应实体
 * 
 */
public class NewChangePwdResponseEntity extends BaseJsonDataInteractEntity {

	private NewChangePwdResponseData data;

	public NewChangePwdResponseData getData() {
		return data;
	}

	public void setData(NewChangePwdResponseData data) {
		this.data = data;
	}

}
