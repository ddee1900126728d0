/*
 * Holds one page of FirstHandInfo entries with the page index, total count, page count and result,
 * all kept as Strings. Callers must parse these before paging arithmetic and must handle null.
 * firsthandlist is stored and returned by reference, so edits made through getFirsthandlist change
 * this object.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class FirstHandResponseData {

	private String result;
	private String pageindex;
	private String totalcount;
	private String totalpagecount;
	private List<FirstHandInfo> firsthandlist;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public List<FirstHandInfo> getFirsthandlist() {
		return firsthandlist;
	}
	public void setFirsthandlist(List<FirstHandInfo> firsthandlist) {
		this.firsthandlist = firsthandlist;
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
