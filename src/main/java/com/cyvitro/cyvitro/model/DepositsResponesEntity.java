/*
 * Carries a DepositsponseDate payload as data on top of BaseJsonDataInteractEntity, null until
 * set.
 */
package com.cyvitro.cyvitro.model;

public class DepositsResponesEntity extends BaseJsonDataInteractEntity{

	private DepositsponseDate data;

	public DepositsponseDate getData() {
		return data;
	}

	public void setData(DepositsponseDate data) {
		this.data = data;
	}

}
