/*
 * Wraps the single RecordInfo returned by the detail call; recordInfo stays null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 资金记录详情（person.getRecordInfo）的返回数据
 */
public class AccountRecordsDetailsData {

	private RecordInfo recordInfo;

	public RecordInfo getRecordInfo() {
		return recordInfo;
	}

	public void setRecordInfo(RecordInfo recordInfo) {
		this.recordInfo = recordInfo;
	}
}
