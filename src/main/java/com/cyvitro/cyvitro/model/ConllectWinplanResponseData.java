/*
 * Carries one page of a paged record list with its paging counters, a result value and
 * sy_account_all, all held as strings except the list of ConllectWinplanInfo items.
 * ConllectWinplanResponseEntity wraps it as its data field.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class ConllectWinplanResponseData {

	private String pageindex;
	private List<ConllectWinplanInfo> recordorderlist;
	private String result;
	private String sy_account_all;
	/**
	 * totalcount and totalpagecount are strings, so page arithmetic needs parsing first, and
	 * nothing here keeps them consistent with the list size.
	 */
	private String totalcount;
	private String totalpagecount;
	public String getPageindex() {
		return pageindex;
	}
	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}
	public List<ConllectWinplanInfo> getRecordorderlist() {
		return recordorderlist;
	}
	public void setRecordorderlist(List<ConllectWinplanInfo> recordorderlist) {
		this.recordorderlist = recordorderlist;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getSy_account_all() {
		return sy_account_all;
	}
	public void setSy_account_all(String sy_account_all) {
		this.sy_account_all = sy_account_all;
	}
	public String getTotalcount() {
		return totalcount;
	}
	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}
	public String getTotalpagecount() {
		return totalpagecount;
	}
	public void setTotalpagecount(String totalpagecount) {
		this.totalpagecount = totalpagecount;
	}
	
	
}
