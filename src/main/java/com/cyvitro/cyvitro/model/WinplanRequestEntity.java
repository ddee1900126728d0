/*
 * Carries the user, record type, status, paging values and an order number for a request for a
 * user's investment records.
 */
package com.cyvitro.cyvitro.model;

/**
 * 我的投资记录请求实体 (person.getRecordOrder)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class WinplanRequestEntity {

	/**
	 * An int here, while RequestBillRecorderEntity sends the same user field as a String.
	 */
	private int userid;
	private String type;// "1" 散标，"9" 赢计划，"5" 体验标
	private String status;
	/**
	 * pageindex and pagesize are ints that hold 0 if they are never set, while status and nid hold
	 * null.
	 */
	private int pageindex;
	private int pagesize;
	private String nid;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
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

	public int getPageindex() {
		return pageindex;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

}
