/*
 * Holds the details of one fund record, all as text: name, type, status, two times, bank name and
 * card number, payment mode and the remaining balance.
 */
package com.cyvitro.cyvitro.model;

/**
 * 资金记录详情
 */
public class RecordInfo {

	private String name;
	private String type;
	private String status;
	/**
	 * Seconds, so multiply by 1000 for millisecond APIs; for example "60" becomes 60000.
	 */
	private String add_time;// 秒
	/**
	 * success_time has no unit stated here, and like add_time it is kept as text.
	 */
	private String success_time;
	private String bank_name;
	/**
	 * card_no is stored exactly as given.
	 */
	private String card_no;
	private String pay_mode;// 充值方式
	/**
	 * remain is a text balance; parse it before any arithmetic.
	 */
	private String remain;// 余额

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getSuccess_time() {
		return success_time;
	}

	public void setSuccess_time(String success_time) {
		this.success_time = success_time;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getPay_mode() {
		return pay_mode;
	}

	public void setPay_mode(String pay_mode) {
		this.pay_mode = pay_mode;
	}

	public String getRemain() {
		return remain;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

}
