/*
 * Holds one page of Recordlist entries with a result flag and paging counts.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class RedbagResponseData{
   
	 private boolean result;

    public boolean isResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	private List<Recordlist> recordlist;

    public List<Recordlist> getRecordlist() {
		return recordlist;
	}
	public void setRecordlist(List<Recordlist> recordlist) {
		this.recordlist = recordlist;
	}
	/**
	 * The paging counts are strings, so callers must parse them before doing arithmetic.
	 * recordlist and these counts stay null if never set, while result defaults to false.
	 */
	private String totalpagecount;
    private String pageindex;
    private String totalcount;
    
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
