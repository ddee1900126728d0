/*
 * Carries the plan number, record type, paging values and user id for a plan investment record
 * request.
 */
package com.cyvitro.cyvitro.model;

/**
 * 赢计划投资记录请求实体 (win.getWinOrder)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class WinPlanRecordRequest {

	private String win_nid;// 赢计划编号
	/**
	 * type, pagesize and pageindex are ints and hold 0 when never set, while the two ids are
	 * Strings and hold null.
	 */
	private int type;
	private int pagesize;
	private int pageindex;
	private String user_id;

	public String getWin_nid() {
		return win_nid;
	}

	public void setWin_nid(String win_nid) {
		this.win_nid = win_nid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
