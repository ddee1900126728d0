/*
 * Wraps a GoodsListResponseData page as data alongside the inherited BaseJsonDataInteractEntity
 * fields.
 */
package com.cyvitro.cyvitro.model;

public class GoodsListResponseEntity extends BaseJsonDataInteractEntity{

	private GoodsListResponseData data;

	public GoodsListResponseData getData() {
		return data;
	}

	public void setData(GoodsListResponseData data) {
		this.data = data;
	}
	
}
