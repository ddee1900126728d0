/*
 * Product property response wrapper holding a PropertySetResponseData payload over
 * BaseJsonDataInteractEntity; data starts null.
 */
package com.cyvitro.cyvitro.model;

/**
 * 产品的属性的响应实体
 * 
 */
public class ProprertySetResponseEntity extends BaseJsonDataInteractEntity {

	private PropertySetResponseData data;

	public PropertySetResponseData getData() {
		return data;
	}

	public void setData(PropertySetResponseData data) {
		this.data = data;
	}

}
