/*
 * Carries a RechargeResponseDate payload alongside what BaseJsonDataInteractEntity provides;
 * getData returns null until setData runs.
 */
package com.cyvitro.cyvitro.model;

/** 
 * 快捷充值的返回数据Entity.
 */
public class RechargeResponesEntity extends BaseJsonDataInteractEntity {
    
	private RechargeResponseDate data;

	public RechargeResponseDate getData() {
		return data;
	}

	public void setData(RechargeResponseDate data) {
		this.data = data;
	}
	 
}
