/*
 * Holds one page of HomePageMessage items with String paging counters and a primitive boolean
 * result, which reads false until set. The messageslist accessors sit above the totalcount and
 * messageslist field declarations. Java allows this, since field order within a class does not
 * affect the methods.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class HomePageMessageData {

	private boolean result;
	private String totalpagecount;
	private String pageindex;
	public List<HomePageMessage> getMessageslist() {
		return messageslist;
	}

	public void setMessageslist(List<HomePageMessage> messageslist) {
		this.messageslist = messageslist;
	}

	private String totalcount;
	private List<HomePageMessage> messageslist;

	public boolean isResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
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
