/*
 * Holds one page of NoteListBean entries with a result flag and paging values.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class RequestNoteListResponseData  {
	private boolean result;
	private List<NoteListBean> notelist;
	/**
	 * Paging values are strings, so parse them before comparing: as text, "10" sorts before "9".
	 */
	private String pageindex;
	/**
	 * This counter is named totalCount with a capital C, unlike totalcount in the sibling list
	 * classes, so its accessors are getTotalCount and setTotalCount.
	 */
	private String totalCount;
	private String totalpagecount;
	
	
	public boolean isResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public String getPageindex() {
		return pageindex;
	}
	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public String getTotalpagecount() {
		return totalpagecount;
	}
	public void setTotalpagecount(String totalpagecount) {
		this.totalpagecount = totalpagecount;
	}
	public List<NoteListBean> getNotelist() {
		return notelist;
	}
	public void setNotelist(List<NoteListBean> notelist) {
		this.notelist = notelist;
	}

	
}
