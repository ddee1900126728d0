/*
 * Holds one page of GoodsListInfo items with a Result string and the paging counters. Unlike the
 * String counters in the other list data classes here, totalpagecount, pageindex and totalcount
 * are Integer objects. They can therefore be null, and unboxing a missing one into an int throws
 * NullPointerException.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class GoodsListResponseData {

	private String Result;
	private Integer totalpagecount;
	private Integer pageindex;
	private Integer totalcount;
	private List<GoodsListInfo> goodslist;
	public String getResult() {
		return Result;
	}
	public void setResult(String result) {
		Result = result;
	}
	public List<GoodsListInfo> getGoodslist() {
		return goodslist;
	}
	public void setGoodslist(List<GoodsListInfo> goodslist) {
		this.goodslist = goodslist;
	}
	public Integer getTotalpagecount() {
		return totalpagecount;
	}
	public void setTotalpagecount(Integer totalpagecount) {
		this.totalpagecount = totalpagecount;
	}
	public Integer getPageindex() {
		return pageindex;
	}
	public void setPageindex(Integer pageindex) {
		this.pageindex = pageindex;
	}
	public Integer getTotalcount() {
		return totalcount;
	}
	public void setTotalcount(Integer totalcount) {
		this.totalcount = totalcount;
	}
	
}
