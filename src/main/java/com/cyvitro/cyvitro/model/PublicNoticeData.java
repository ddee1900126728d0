/*
 * Wraps the Article list shown as home page notices; it is null until set, so check it first.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

/**
 * 首页公告
 */
public class PublicNoticeData {

	private List<Article> articlelist;

	public List<Article> getArticlelist() {
		return articlelist;
	}

	public void setArticlelist(List<Article> articlelist) {
		this.articlelist = articlelist;
	}

}
