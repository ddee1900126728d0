/*
 * Describes one saved delivery address; nid is the address number, the same key that the delete
 * and edit requests send.
 */
package com.cyvitro.cyvitro.model;

/**
 * 收货地址
 * is_default 为 "2" 表示默认地址。
 */
public class AddressBean {

	private String nid;
	private String contact; // 收货人
	private String phone;
	private String address;
	private String is_default; // "2" 为默认地址

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Compared as text: null or any string other than "2" is not the default address.
	 */
	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}
}
