/*
 * Holds one page of deposit history as a list of Recordlist entries, plus paging counters and a
 * result flag. Unlike the String result in sibling classes such as FirstHandResponseData, result
 * here is a primitive boolean. It therefore reads false when never set, and its accessor is
 * isResult rather than getResult.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class DepositsHistoryResponesData {

	private boolean result;
	private String totalpagecount;
	private String pageindex;
	private String totalcount;
	private List<Recordlist> recordlist;
	public boolean isResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public List<Recordlist> getRecordlist() {
		return recordlist;
	}
	public void setRecordlist(List<Recordlist> recordlist) {
		this.recordlist = recordlist;
	}

	public String getTotalpagecount() {
		return totalpagecount;
	}
	public void setTotalpagecount(String totalpagecount) {
		this.totalpagecount = totalpagecount;
	}
	public String getPageindex() {
		return pageindex;
	}
	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}
	public String getTotalcount() {
		return totalcount;
	}
	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}
}
