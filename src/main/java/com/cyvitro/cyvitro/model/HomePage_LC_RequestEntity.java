/*
 * Carries only the user id for the home page finance data request, as text.
 */
package com.cyvitro.cyvitro.model;

/**
 * 首页理财数据（Mixed/appindex）
 */
public class HomePage_LC_RequestEntity {

	private String user_id;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
