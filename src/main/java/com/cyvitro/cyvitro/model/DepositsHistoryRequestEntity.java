/*
 * Carries a paged, filtered query for money records: the user, page index and size, record types,
 * and an optional time window.
 */
package com.cyvitro.cyvitro.model;

/**
 * 资金记录（person.getRecord）
 * start_time / end_time 为秒，留空表示不限时间。
 */
public class DepositsHistoryRequestEntity {

	private int userid;
	/**
	 * Ints, so unset page values read 0, never null.
	 */
	private int pageindex;
	private int pagesize;
	private String record_type_id; // 记录类型，多个用逗号分隔，空为全部
	/**
	 * An AccountMoneyType span is in milliseconds, so divide by 1000 first; for example, 604800000
	 * becomes "604800".
	 */
	private String start_time;
	private String end_time;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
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

	public String getRecord_type_id() {
		return record_type_id;
	}

	public void setRecord_type_id(String record_type_id) {
		this.record_type_id = record_type_id;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}
