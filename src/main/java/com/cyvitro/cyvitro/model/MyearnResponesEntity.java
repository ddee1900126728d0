/*
 * Earnings response wrapper: a MyearnResponseDate payload added to BaseJsonDataInteractEntity,
 * returned by getData and null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 我的赚的响应实体
 * 
 * 
 */
public class MyearnResponesEntity extends BaseJsonDataInteractEntity {

	    private MyearnResponseDate data;

	    public MyearnResponseDate getData() {
	        return data;
	    }

	    public void setData(MyearnResponseDate data) {
	        this.data = data;
	    }
	}
