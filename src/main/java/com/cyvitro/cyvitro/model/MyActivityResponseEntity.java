/*
 * Activity response wrapper holding a MyActivityResponseDate payload over
 * BaseJsonDataInteractEntity; getData returns null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 我的活动的响应实体类
 */
public class MyActivityResponseEntity extends BaseJsonDataInteractEntity {

	private MyActivityResponseDate data;

	public MyActivityResponseDate getData() {
		return data;
	}

	public void setData(MyActivityResponseDate data) {
		this.data = data;
	}
}
