/*
 * Payment details response wrapper whose data is a RequestPaymentDetailsResponseData, on top of
 * BaseJsonDataInteractEntity; null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 付款详情的响应实体
 * 
 */
public class PaymentDetailsResponseEntity extends BaseJsonDataInteractEntity {

	private RequestPaymentDetailsResponseData data;

	public RequestPaymentDetailsResponseData getData() {
		return data;
	}

	public void setData(RequestPaymentDetailsResponseData data) {
		this.data = data;
	}

}
