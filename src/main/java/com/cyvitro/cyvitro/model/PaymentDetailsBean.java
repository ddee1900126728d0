/*
 * Holds two income amounts of one repayment entry as text, with the extra-rate part kept separate
 * from the base interest.
 */
package com.cyvitro.cyvitro.model;

/**
 * 回款明细项
 */
public class PaymentDetailsBean {

	private String append;// 加息收益
	private String interest;// 收益

	public String getAppend() {
		return append;
	}

	public void setAppend(String append) {
		this.append = append;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

}
