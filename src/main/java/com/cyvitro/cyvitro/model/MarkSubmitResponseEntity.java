/*
 * Payment submit response wrapper holding a MarkSubmitResponseData payload on top of
 * BaseJsonDataInteractEntity; data starts as null.
 */
package com.cyvitro.cyvitro.model;

/**
 * 提交支付的响应类
 * 
 */
public class MarkSubmitResponseEntity extends BaseJsonDataInteractEntity {

	private MarkSubmitResponseData data;

	public MarkSubmitResponseData getData() {
		return data;
	}

	public void setData(MarkSubmitResponseData data) {
		this.data = data;
	}

}
