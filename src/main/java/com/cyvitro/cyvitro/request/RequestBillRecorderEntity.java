/*
 * Carries the user id, record type, status filter and page index for a note investment record
 * request, all as Strings.
 */
package com.cyvitro.cyvitro.request;

/**
 * 银票投资记录请求实体 (person.getRecordOrder, type 11)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class RequestBillRecorderEntity {

	/**
	 * WinplanRequestEntity sends the same request, but there userid and pageindex are ints; here
	 * they are text.
	 */
	private String userid;
	private String type;
	private String status;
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

	public String getPageindex() {
		return pageindex;
	}

	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}

}
