/*
 * Holds one text flag; only "1" blocks auto login, and null does not.
 */
package com.cyvitro.cyvitro.model;

/**
 * App 维护开关：open 为 "1" 时不自动登录
 */
public class AppMaintain {

	private String open;

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}
}
