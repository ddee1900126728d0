/*
 * Holds the parsed result of a record-count call: a text result plus one Recordnumlist object,
 * each behind a plain getter and setter.
 */
package com.cyvitro.cyvitro.model;

/**
 * 各类投资记录统计（person.getRecordNum）
 */
public class DepositsponseDate {

	private String result;
	private Recordnumlist recordnumlist;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public Recordnumlist getRecordnumlist() {
		return recordnumlist;
	}

	public void setRecordnumlist(Recordnumlist recordnumlist) {
		this.recordnumlist = recordnumlist;
	}
}
