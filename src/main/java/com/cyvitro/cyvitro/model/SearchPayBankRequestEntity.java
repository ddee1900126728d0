/*
 * Carries mode_id and pagesize as text, so each stays null when unset, unlike the int fields of
 * RequestEntity, which read as 0.
 */
package com.cyvitro.cyvitro.model;

/**
 * 支持的银行列表请求实体 (Bank.searchPayBank)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class SearchPayBankRequestEntity {

	private String mode_id;
	private String pagesize;

	public String getMode_id() {
		return mode_id;
	}

	public void setMode_id(String mode_id) {
		this.mode_id = mode_id;
	}

	public String getPagesize() {
		return pagesize;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

}
