/*
 * Holds the list of Creditcardlist items returned by the card search; the list is null until set.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

/**
 * 用户银行卡列表（CreditCard.search）
 */
public class FindbankcardResponseData {

	private List<Creditcardlist> creditcardlist;

	public List<Creditcardlist> getCreditcardlist() {
		return creditcardlist;
	}

	public void setCreditcardlist(List<Creditcardlist> creditcardlist) {
		this.creditcardlist = creditcardlist;
	}
}
