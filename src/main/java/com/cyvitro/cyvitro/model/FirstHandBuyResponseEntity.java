/*
 * Adds a FirstHandBuyResponseData payload, read and replaced through getData and setData, to
 * BaseJsonDataInteractEntity.
 */
package com.cyvitro.cyvitro.model;

/**
 * @category 购买首发
 */
public class FirstHandBuyResponseEntity extends BaseJsonDataInteractEntity{

	private FirstHandBuyResponseData data;

	public FirstHandBuyResponseData getData() {
		return data;
	}

	public void setData(FirstHandBuyResponseData data) {
		this.data = data;
	}
	
}
