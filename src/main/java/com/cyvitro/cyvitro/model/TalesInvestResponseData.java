/*
 * Holds a purchase outcome flag and, on success, the invested amount and maturity time in a nested
 * BuyInfo.
 */
package com.cyvitro.cyvitro.model;

/**
 * 银票投资返回数据。result 为 true 时 buyinfo 有值。
 */
public class TalesInvestResponseData {

	/**
	 * Defaults to false if it is never set, so a missing flag reads as a failed purchase.
	 */
	private boolean result;
	private BuyInfo buyinfo;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public BuyInfo getBuyinfo() {
		return buyinfo;
	}

	public void setBuyinfo(BuyInfo buyinfo) {
		this.buyinfo = buyinfo;
	}

	/**
	 * 购买信息
	 */
	public static class BuyInfo {
		private String account;// 投资金额
		/**
		 * Kept as text, so parse it and multiply by 1000 to get milliseconds.
		 */
		private String end_time;// 到期时间（秒）

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public String getEnd_time() {
			return end_time;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}
	}

}
