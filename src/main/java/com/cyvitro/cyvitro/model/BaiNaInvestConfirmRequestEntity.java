/*
 * Carries every field of an investment confirmation for a temporary goods item: who invests, which
 * item, how profit is paid and over how many months, delivery details, quantity and invoice title.
 * All fields are strings, so numbers such as ctn and period_type are sent as text, and unset
 * fields stay null.
 */
package com.cyvitro.cyvitro.model;

/**
 * 好利白拿：确认投资（Ecommerce.invest）
 */
public class BaiNaInvestConfirmRequestEntity {

	private String user_id;
	private String goods_id; // goodsTmp 的 nid
	private String profit_type; // 收益方式
	private String period_type; // 期限（月）
	/**
	 * Delivery recipient; receiver_address and receiver_mobile below complete the shipping
	 * details.
	 */
	private String receiver;
	private String receiver_address;
	private String receiver_mobile;
	private String ctn; // 数量
	private String bill; // 发票抬头

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getProfit_type() {
		return profit_type;
	}

	public void setProfit_type(String profit_type) {
		this.profit_type = profit_type;
	}

	public String getPeriod_type() {
		return period_type;
	}

	public void setPeriod_type(String period_type) {
		this.period_type = period_type;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getReceiver_address() {
		return receiver_address;
	}

	public void setReceiver_address(String receiver_address) {
		this.receiver_address = receiver_address;
	}

	public String getReceiver_mobile() {
		return receiver_mobile;
	}

	public void setReceiver_mobile(String receiver_mobile) {
		this.receiver_mobile = receiver_mobile;
	}

	public String getCtn() {
		return ctn;
	}

	public void setCtn(String ctn) {
		// Quantity as text, e.g. "2" rather than 2.
		this.ctn = ctn;
	}

	public String getBill() {
		return bill;
	}

	public void setBill(String bill) {
		this.bill = bill;
	}
}
