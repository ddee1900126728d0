/*
 * Carries only the user id whose saved delivery addresses are to be listed.
 */
package com.cyvitro.cyvitro.model;

/**
 * 收货地址列表（useraddress.newGetUserAddress）
 */
public class AddressListRequestEntity {

	private String user_id;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
