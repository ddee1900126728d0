/*
 * Wraps a FirstHandResponseData page as data over the inherited BaseJsonDataInteractEntity fields.
 */
package com.cyvitro.cyvitro.model;

public class FirstHandResponseEntity extends BaseJsonDataInteractEntity{

	private FirstHandResponseData data;

	public FirstHandResponseData getData() {
		return data;
	}

	public void setData(FirstHandResponseData data) {
		this.data = data;
	}
	
}
