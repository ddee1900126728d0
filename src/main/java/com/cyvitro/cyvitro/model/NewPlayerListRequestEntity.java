/*
 * Carries paging and filter fields for an item list request: an int page index and page size, a
 * text status list, and a boxed types value.
 */
package com.cyvitro.cyvitro.model;

/**
 * 散标/体验标列表请求实体 (publish.getPublishList, TempBorrow.getPublishList)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 * int 字段未设置时提交 0；types 未设置时不提交（服务端按各自的默认类型）。
 */
public class NewPlayerListRequestEntity {

	private int pageindex;
	private int pagesize;
	private String status;// 标的状态，逗号分隔，如 "4,5,6,9"
	/**
	 * Boxed so it can stay null. Only setTypes(int) assigns it, so once set it cannot be cleared
	 * back to null.
	 */
	private Integer types;// 标类型，2 为体验标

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

	public Integer getTypes() {
		return types;
	}

	public void setTypes(int types) {
		this.types = types;
	}

}
