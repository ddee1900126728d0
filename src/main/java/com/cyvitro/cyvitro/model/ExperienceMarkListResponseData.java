/*
 * Holds one page of SanBiaoBean items, with totalpagecount, pageindex and totalcount kept as
 * strings. It keeps no result flag, unlike the other paged data classes shown here.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class ExperienceMarkListResponseData{

	private List<SanBiaoBean> publishlist;
	private String totalpagecount;
	private String pageindex;
	private String totalcount;

	public List<SanBiaoBean> getPublishlist() {
		return publishlist;
	}
	public void setPublishlist(List<SanBiaoBean> publishlist) {
		this.publishlist = publishlist;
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
