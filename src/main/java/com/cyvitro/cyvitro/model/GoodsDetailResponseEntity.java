/*
 * Adds a GoodsDetailResponseData payload, which holds one GoodsInfo, to BaseJsonDataInteractEntity
 * via getData and setData.
 */
package com.cyvitro.cyvitro.model;

public class GoodsDetailResponseEntity extends BaseJsonDataInteractEntity {

	private GoodsDetailResponseData data;

	public GoodsDetailResponseData getData() {
		return data;
	}

	public void setData(GoodsDetailResponseData data) {
		this.data = data;
	}
	
	

	
}
