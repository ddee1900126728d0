/*
 * Names the address to remove by user id and address number; both are strings, so an unset field
 * stays null.
 */
package com.cyvitro.cyvitro.model;

/**
 * 删除收货地址（Useraddress.newDel）
 */
public class AddressDeleteRequestEntity {

	private String user_id;
	private String nid; // 地址编号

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
}
