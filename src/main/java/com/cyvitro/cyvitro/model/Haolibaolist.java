/*
 * Holds three String totals, a record count, recordAllAccoumt and sy_money, with plain accessors
 * and no arithmetic.
 */
package com.cyvitro.cyvitro.model;

public class Haolibaolist {

	private String recordCount;// 记录总次数，
	/**
	 * Kept as text like its siblings; nothing here derives it from recordCount or sy_money.
	 */
	private String recordAllAccoumt;
	private String sy_money;
	
	public String getSy_money() {
		return sy_money;
	}
	public void setSy_money(String sy_money) {
		this.sy_money = sy_money;
	}
	public String getRecordCount() {
		return recordCount;
	}
	public void setRecordCount(String recordCount) {
		this.recordCount = recordCount;
	}
	public String getRecordAllAccoumt() {
		return recordAllAccoumt;
	}
	public void setRecordAllAccoumt(String recordAllAccoumt) {
		this.recordAllAccoumt = recordAllAccoumt;
	}
	

}
