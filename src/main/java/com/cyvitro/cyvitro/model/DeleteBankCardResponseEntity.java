/*
 * Adds a DeleteBankCardResponseData payload to BaseJsonDataInteractEntity; getData returns null
 * until setData stores one.
 */
package com.cyvitro.cyvitro.model;

public class DeleteBankCardResponseEntity extends BaseJsonDataInteractEntity{

	private DeleteBankCardResponseData data;

	public DeleteBankCardResponseData getData() {
		return data;
	}

	public void setData(DeleteBankCardResponseData data) {
		this.data = data;
	}
	
}
