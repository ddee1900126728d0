/*
 * Collects the parameters of a paged red-bag query: user, gift type, record type and page
 * position.
 */
package com.cyvitro.cyvitro.model;

public class RedbagRequestEntity {
   
	private String gift_type;
	private int userid;
	/**
	 * pageindex and pagesize are ints that default to 0, so a request built without setting them
	 * carries zeros rather than missing values.
	 */
	private int pageindex;
	private String record_type_id;
	private int pagesize;
	public String getGift_type() {
		return gift_type;
	}
	public void setGift_type(String gift_type) {
		this.gift_type = gift_type;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public String getRecord_type_id() {
		return record_type_id;
	}
	public void setRecord_type_id(String record_type_id) {
		this.record_type_id = record_type_id;
	}
	public int getPagesize() {
		return pagesize;
	}
	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
	public int getPageindex() {
		return pageindex;
	}
	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}
}
