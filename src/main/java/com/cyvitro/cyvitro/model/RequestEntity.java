/*
 * Carries mode_id and pagesize as ints, so unset values read as 0; SearchPayBankRequestEntity
 * holds the same two fields as text.
 */
package com.cyvitro.cyvitro.model;

/**
 * 银行列表请求实体 (Bank.searchPayBank)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class RequestEntity {

	private int mode_id;
	private int pagesize;

	public int getMode_id() {
		return mode_id;
	}

	public void setMode_id(int mode_id) {
		this.mode_id = mode_id;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

}
