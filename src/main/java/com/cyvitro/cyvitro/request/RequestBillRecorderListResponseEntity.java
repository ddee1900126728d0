/*
 * Wraps RequestBillRecorderListResponseData as the data field, on top of the fields from
 * BaseJsonDataInteractEntity.
 */
package com.cyvitro.cyvitro.request;

import com.cyvitro.cyvitro.model.BaseJsonDataInteractEntity;

public class RequestBillRecorderListResponseEntity extends BaseJsonDataInteractEntity{
	private RequestBillRecorderListResponseData data;

	/**
	 * Returns null until setData has run, so callers should check it before reading the list.
	 */
	public RequestBillRecorderListResponseData getData() {
		return data;
	}

	public void setData(RequestBillRecorderListResponseData data) {
		this.data = data;
	}
	
	
}
