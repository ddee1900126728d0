/*
 * Carries the single parameter, a record id, for the detail request.
 */
package com.cyvitro.cyvitro.model;

/**
 * 资金记录详情（person.getRecordInfo）
 */
public class AccountRecordsDetailsRequestEntity {

	private String id; // 资金记录 id

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
