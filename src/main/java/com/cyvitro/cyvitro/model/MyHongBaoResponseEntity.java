/*
 * Red packet response wrapper holding a MyHongBaoResponseDate payload over
 * BaseJsonDataInteractEntity; data is null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 我的红包响应
 * 
 */
public class MyHongBaoResponseEntity extends BaseJsonDataInteractEntity {
	private MyHongBaoResponseDate data;

	public MyHongBaoResponseDate getData() {
		return data;
	}

	public void setData(MyHongBaoResponseDate data) {
		this.data = data;
	}

	

}
