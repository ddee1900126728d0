/*
 * Carries an investment estimate as three strings: the amount, the interest and the principal.
 * They are read and written only through plain getters and setters; nothing here computes them.
 */
package com.cyvitro.cyvitro.bean;

/**
 * 好利白拿投资测算：投资金额、收益、本金
 */
public class BaiNaInvestAmount {

	private String invest_amount;
	private String interest;
	private String capital;

	public String getInvest_amount() {
		return invest_amount;
	}

	public void setInvest_amount(String invest_amount) {
		this.invest_amount = invest_amount;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getCapital() {
		return capital;
	}

	public void setCapital(String capital) {
		this.capital = capital;
	}
}
