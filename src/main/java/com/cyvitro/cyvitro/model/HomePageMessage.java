/*
 * Holds one in-site message for display and serialization: id, title, content, time added and read
 * status, all as text.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

/**
 * 站内信
 * status 为 "2" 表示已读。
 */
public class HomePageMessage implements Serializable {

	/**
	 * Fixed so that Java serialization accepts saved messages only while this value matches the
	 * class.
	 */
	private static final long serialVersionUID = 7653507098585928485L;
	private String id;
	private String title;
	private String content;
	private String add_time;
	/**
	 * Compare with equals on the string "2", not with ==; an unset status is null.
	 */
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
