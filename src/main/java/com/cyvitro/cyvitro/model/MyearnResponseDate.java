/*
 * Second level of the earnings response: an Accountlist together with a primitive result flag.
 */
package com.cyvitro.cyvitro.model;

/**
 * 第二层数据结构
 * 
 * 
 */
public class MyearnResponseDate {

	private Accountlist accountlist;
	/**
	 * Primitive boolean, so an unset result reads as false, never null.
	 */
	private boolean result;

	public Accountlist getAccountlist() {
		return accountlist;
	}

	public void setAccountlist(Accountlist accountlist) {
		this.accountlist = accountlist;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}
}
