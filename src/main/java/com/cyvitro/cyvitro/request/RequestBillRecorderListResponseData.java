/*
 * Holds one page of BillRecorderBean entries with a result flag and paging counters, as the
 * payload of RequestBillRecorderListResponseEntity, even though it sits in the request package.
 */
package com.cyvitro.cyvitro.request;

import com.cyvitro.cyvitro.bean.BillRecorderBean;

import java.util.List;

public class RequestBillRecorderListResponseData {
	/** 结果:true,false  */
	private boolean result;
	/**  投标记录列表 */
	private List<BillRecorderBean> recordorderlist;
	/** 总页数 */
	private String totalpagecount;
	/** 当前页 */
	private String pageindex;
	/** 记录总数 */
	private String totalcount;
	/**
	 * result is a primitive boolean and reads false until setResult runs.
	 */
	public boolean isResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	/**
	 * recordorderlist stays null until set, so callers should treat null as an absent list, not an
	 * empty one.
	 */
	public List<BillRecorderBean> getRecordorderlist() {
		return recordorderlist;
	}
	public void setRecordorderlist(List<BillRecorderBean> recordorderlist) {
		this.recordorderlist = recordorderlist;
	}
	/**
	 * Paging values are strings and must be parsed before comparison; as text, "10" sorts before
	 * "9".
	 */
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
