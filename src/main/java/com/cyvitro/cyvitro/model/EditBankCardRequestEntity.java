/*
 * Carries the form fields for editing a saved bank card. Every field is a String, so ids such as
 * bankid, provinceid, cityid and areaid are set as text and stay null when unset. Callers fill it
 * through the setters, and the request layer reads the values back through the getters.
 */
package com.cyvitro.cyvitro.model;

/**
 * 修改银行卡（CreditCard.edit）
 */
public class EditBankCardRequestEntity {

	/**
	 * id selects the card being edited and userid names its owner; both are text.
	 */
	private String id;
	private String userid;
	private String account;
	private String type;
	private String bankid;
	private String branch;
	private String provinceid;
	private String cityid;
	private String areaid;
	private String area_name;
	/**
	 * Kept as a String, so a caller must pass the text "1", not a number; this class does no
	 * checking of the value.
	 */
	private String quick; // "1" 设为快捷卡

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getQuick() {
		return quick;
	}

	public void setQuick(String quick) {
		this.quick = quick;
	}
}
