/*
 * Carries a paged query for plan orders: user, type and status filters, page size and page index.
 */
package com.cyvitro.cyvitro.model;

/**
 * 赢计划待收（person.getRecordOrder）
 */
public class ConllectWinplanRequestEntity {

	private String userid;
	private String type;
	private String status;
	/**
	 * Page size and index are sent as strings, not ints, so set them as "10" or "2".
	 */
	private String pagesize;
	private String pageindex;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPagesize() {
		return pagesize;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	public String getPageindex() {
		return pageindex;
	}

	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}
}
