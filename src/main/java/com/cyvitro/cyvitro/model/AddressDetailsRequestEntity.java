/*
 * Carries every field of the address form; one request type serves both adding and editing, and
 * the two are told apart only by whether nid is set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 新增或修改收货地址（Useraddress.newAddOrEdit）
 * nid 为空时新增, 否则修改该地址.
 */
public class AddressDetailsRequestEntity {

	private String user_id;
	private String nid; // 地址编号
	private String contact; // 收货人
	private String phone; // 手机号码
	private String address; // 省 市 区县 详细地址, 以空格分隔
	private String is_default; // "2" 默认地址, "1" 非默认

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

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

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		// Takes the flag as text, so pass "2" or "1", not a boolean or int.
		this.is_default = is_default;
	}
}
