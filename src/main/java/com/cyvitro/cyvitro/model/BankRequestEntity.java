/*
 * Carries the card-binding form: owner, card number, bank, branch, location ids and name,
 * quick-pay flag and reserved mobile. The types are mixed: userid, type and quick are ints and
 * read 0 when unset, while the string fields stay null.
 */
package com.cyvitro.cyvitro.model;

/**
 * 绑定银行卡（CreditCard.add）
 */
public class BankRequestEntity {

	private int userid;
	private String account; // 银行卡号
	private String bankid; // 银行 id
	private String branch; // 支行
	private int type;
	/**
	 * Province, city and area ids are strings, and area_name is the readable text for the same
	 * place.
	 */
	private String provinceid;
	private String cityid;
	private String areaid;
	private String area_name;
	private int quick; // 1 为快捷卡
	private String mobile; // 预留手机号

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public int getQuick() {
		return quick;
	}

	public void setQuick(int quick) {
		this.quick = quick;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
