/*
 * Carries a paged repayment-plan query: an int user id, a text order id, the page index and page
 * size, and the repayment type.
 */
package com.cyvitro.cyvitro.model;

/**
 * 回款计划请求实体 (person.getRecoverList)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class SanbiaoDetailRequestEntity {

	private int userid;
	private String order_id;// 订单id
	/**
	 * pageindex and pagesize are ints, so they read as 0 when unset.
	 */
	private int pageindex;
	private int pagesize;
	/**
	 * An int, so leaving it unset gives 0, which is neither of the two listed types.
	 */
	private int recovertype;// 1 散标，2 赢计划

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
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

	public int getRecovertype() {
		return recovertype;
	}

	public void setRecovertype(int recovertype) {
		this.recovertype = recovertype;
	}

}
