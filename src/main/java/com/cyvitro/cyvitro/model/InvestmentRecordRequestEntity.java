/*
 * Carries the query for an item's investment records. All four fields are text, so pagesize is set
 * as a string such as "10", and unset fields stay null.
 */
package com.cyvitro.cyvitro.model;

/**
 * 散标投资记录（publish.getRetailOrder）
 */
public class InvestmentRecordRequestEntity {

	private String id; // 标的 id
	private String type;
	private String pagesize;
	private String user_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPagesize() {
		return pagesize;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
