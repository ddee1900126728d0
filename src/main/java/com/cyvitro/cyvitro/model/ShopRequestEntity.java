/*
 * Mutable holder for the paging, status filter and order number of a shop order list request; it
 * only stores values and checks none of them.
 */
package com.cyvitro.cyvitro.model;

/**
 * 商城订单请求实体 (goods.getAll)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class ShopRequestEntity {

	/**
	 * The user id and the page fields are ints, so each one holds 0 if it is never set, where the
	 * two String fields hold null.
	 */
	private int user_id;
	private int pageindex;
	private int pagesize;
	private String status;// 订单状态，如 "2"、"6"、"2,6"
	private String nid;// 订单编号

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

}
