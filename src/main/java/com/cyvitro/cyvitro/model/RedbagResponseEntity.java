/*
 * Pairs a RedbagResponseData payload with BaseJsonDataInteractEntity; data is null until set.
 */
package com.cyvitro.cyvitro.model;

public class RedbagResponseEntity extends BaseJsonDataInteractEntity {
	private RedbagResponseData data;

    public RedbagResponseData getData() {
		return data;
	}
	public void setData(RedbagResponseData data) {
		this.data = data;
	}
}
