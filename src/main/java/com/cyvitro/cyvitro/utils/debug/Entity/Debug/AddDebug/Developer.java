/*
 * One developer's email plus a selected flag that the list adapter toggles; the flag defaults to
 * false.
 */
package com.cyvitro.cyvitro.utils.debug.Entity.Debug.AddDebug;

/**
 * 可接收异常记录的开发人员
 */
public class Developer {

	private String email;
	private boolean selected; // 是否选中

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
