/*
 * Second level of an investment record response: a result code, one page of InvestmentRecord
 * items, and paging counters. Every counter is kept as a String, so callers parse it themselves.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

/**
 * 投资记录响应参数--第二层
 * 
 */
public class InvestmentRecordResponseData {
	private String result;
	private List<InvestmentRecord> retailorderlist;
	/**
	 * Total pages, page index and total count are text, and Integer.parseInt throws on a null or
	 * non-numeric value, so check before converting.
	 */
	private String totalpagecount;
	private String pageindex;

	private String totalcount;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * Returns the stored list itself, not a copy, and null until set.
	 */
	public List<InvestmentRecord> getRetailorderlist() {
		return retailorderlist;
	}

	public void setRetailorderlist(List<InvestmentRecord> retailorderlist) {
		this.retailorderlist = retailorderlist;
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
