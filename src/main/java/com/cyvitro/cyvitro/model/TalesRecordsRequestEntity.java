/*
 * Carries a note number, a record type and a page index for a note investment record request;
 * every field is a String.
 */
package com.cyvitro.cyvitro.model;

/**
 * 银票投资记录请求实体 (note.noteGetOrder)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class TalesRecordsRequestEntity {

	private String notenid;// 银票编号
	private String type;
	/**
	 * A String, unlike the int page fields of several other request entities, so the caller
	 * converts the page number first, e.g. String.valueOf(1).
	 */
	private String pageindex;

	public String getNotenid() {
		return notenid;
	}

	public void setNotenid(String notenid) {
		this.notenid = notenid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPageindex() {
		return pageindex;
	}

	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}

}
