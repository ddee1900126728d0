/*
 * Extends BaseJsonDataInteractEntity with a FindbankcardResponseData payload, which stays null
 * until setData stores it.
 */
package com.cyvitro.cyvitro.model;

public class FindbankcardResponseEntity extends BaseJsonDataInteractEntity {
	
	private FindbankcardResponseData data;

	public FindbankcardResponseData getData() {
		return data;
	}

	public void setData(FindbankcardResponseData data) {
		this.data = data;
	}

}
