/*
 * Holds one announcement: its title, its HTML body and its publish time.
 */
package com.cyvitro.cyvitro.model;

/**
 * 公告
 */
public class Article {

	private String title;
	private String contents; // HTML 内容
	private String add_time; // 发布时间（秒）

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	/**
	 * Seconds as text; multiply by 1000 for a millisecond timestamp, e.g. "1000" becomes 1000000
	 * ms.
	 */
	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}
