/*
 * Carries the paging values for a request about a bank card that is being unbound.
 */
package com.cyvitro.cyvitro.model;

/**
 * 解绑银行卡信息请求实体 (CreditCard.unwrapInfo)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class UnbindBankCardRequestEntity {

	/**
	 * Both page fields are ints, so an unset one holds 0 rather than being absent.
	 */
	private int pageindex;
	private int pagesize;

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

}
