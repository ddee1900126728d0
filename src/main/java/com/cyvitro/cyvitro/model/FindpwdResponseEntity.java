/*
 * Holds a FindpwdResponseData payload as data, next to the inherited BaseJsonDataInteractEntity
 * fields.
 */
package com.cyvitro.cyvitro.model;

public class FindpwdResponseEntity extends BaseJsonDataInteractEntity {

	private FindpwdResponseData data;

	public FindpwdResponseData getData() {
		return data;
	}

	public void setData(FindpwdResponseData data) {
		this.data = data;
	}
}
