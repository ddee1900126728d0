/*
 * Carries the filters, ordering and paging for a plan list request, mixing text filters with int
 * fields.
 */
package com.cyvitro.cyvitro.model;

/**
 * 赢计划列表请求实体 (win.getWinList)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 * int 字段未设置时提交 0。
 */
public class WinPlanListRequestEntity {

	/**
	 * Several types are joined by commas with no spaces, the same way status takes several values.
	 */
	private String type;// "1"、"3" 或 "2,4"
	private String status;// 状态，逗号分隔
	/**
	 * Holds JSON as plain text, so the caller must build a valid JSON string; nothing here checks
	 * it.
	 */
	private String order;// 排序，json 文本
	private int pageindex;
	private int pagesize;
	/**
	 * Counted in months, so a one-year term is 12.
	 */
	private int period;// 期限（月）
	private int period_type;
	/**
	 * Like the other int fields, this holds 0 when it is never set.
	 */
	private int start_time;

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

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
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

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public int getPeriod_type() {
		return period_type;
	}

	public void setPeriod_type(int period_type) {
		this.period_type = period_type;
	}

	public int getStart_time() {
		return start_time;
	}

	public void setStart_time(int start_time) {
		this.start_time = start_time;
	}

}
