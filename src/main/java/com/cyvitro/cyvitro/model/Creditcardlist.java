/*
 * Describes one bound bank card with its ids, bank, number, branch, location and display data.
 * Every field is a string, so flags and ids are compared as text. It is Serializable, so a whole
 * card can be stored or handed on as one value.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

/**
 * 用户绑定的银行卡
 * quick 为 "1" 表示快捷卡；app_back 为不带 # 的颜色值。
 */
public class Creditcardlist implements Serializable {

	/**
	 * Fixed version id; changing it makes earlier serialized cards fail to load.
	 */
	private static final long serialVersionUID = 3213672806955107832L;
	/**
	 * Both id and nid are kept; the delete request takes an int id, so parse this string first.
	 */
	private String id;
	private String nid;
	private String quick; // "1" 为快捷卡
	private String bank_id;
	private String bank_name;
	private String account; // 银行卡号
	private String branch;
	private String type;
	/**
	 * province_id, city_id and area_id mirror the binding form's provinceid, cityid and areaid,
	 * and area_name is the readable text.
	 */
	private String province_id;
	private String city_id;
	private String area_id;
	private String area_name;
	private String app_icon; // 银行图标地址
	private String app_back; // 背景色，如 "e94c3d"
	private String hotline; // 银行客服电话

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getQuick() {
		return quick;
	}

	/**
	 * Compare with "1".equals(quick) so that a null value reads as not quick.
	 */
	public void setQuick(String quick) {
		this.quick = quick;
	}

	public String getBank_id() {
		return bank_id;
	}

	public void setBank_id(String bank_id) {
		this.bank_id = bank_id;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getApp_icon() {
		return app_icon;
	}

	public void setApp_icon(String app_icon) {
		this.app_icon = app_icon;
	}

	public String getApp_back() {
		return app_back;
	}

	/**
	 * Prefix "#" before parsing as a color, e.g. "e94c3d" becomes "#e94c3d".
	 */
	public void setApp_back(String app_back) {
		this.app_back = app_back;
	}

	public String getHotline() {
		return hotline;
	}

	public void setHotline(String hotline) {
		this.hotline = hotline;
	}
}
