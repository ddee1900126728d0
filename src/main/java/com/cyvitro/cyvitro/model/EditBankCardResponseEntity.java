/*
 * Adds an EditBankCardResponseData payload, set and read through setData and getData, to
 * BaseJsonDataInteractEntity.
 */
package com.cyvitro.cyvitro.model;

public class EditBankCardResponseEntity extends BaseJsonDataInteractEntity {

	private EditBankCardResponseData data;

	public EditBankCardResponseData getData() {
		return data;
	}

	public void setData(EditBankCardResponseData data) {
		this.data = data;
	}
}
