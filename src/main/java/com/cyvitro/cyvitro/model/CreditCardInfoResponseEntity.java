/*
 * Extends BaseJsonDataInteractEntity with a single CreditCardInfoResponseData payload, which is
 * null until setData is called.
 */
package com.cyvitro.cyvitro.model;

public class CreditCardInfoResponseEntity extends BaseJsonDataInteractEntity {

	private CreditCardInfoResponseData data;

	public CreditCardInfoResponseData getData() {
		return data;
	}

	public void setData(CreditCardInfoResponseData data) {
		this.data = data;
	}

}
