/*
 * Wraps the list of PaymentDetailsBean repayment entries; the list is null until set.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

/**
 * 回款明细返回数据
 */
public class RequestPaymentDetailsResponseData {

	private List<PaymentDetailsBean> recoverlist;

	public List<PaymentDetailsBean> getRecoverlist() {
		return recoverlist;
	}

	public void setRecoverlist(List<PaymentDetailsBean> recoverlist) {
		this.recoverlist = recoverlist;
	}

}
