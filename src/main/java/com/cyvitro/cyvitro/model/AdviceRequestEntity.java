/*
 * Carries a feedback submission: contact details, the feedback text and the user id.
 */
package com.cyvitro.cyvitro.model;

/**
 * 意见反馈（Users.advice）
 */
public class AdviceRequestEntity {

	private String contact; // 联系方式
	private String suggest; // 反馈内容
	/**
	 * Primitive int, so it reads 0 when never set rather than null.
	 */
	private int user_id;

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getSuggest() {
		return suggest;
	}

	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
}
