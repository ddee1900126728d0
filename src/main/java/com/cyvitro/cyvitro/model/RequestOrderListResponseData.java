/*
 * Holds one page of OrderListBean entries plus paging values, all passed through plain accessors.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

/** 
The type 模拟订单 Response data.
 */
public class RequestOrderListResponseData {
	/**
	 * result is a String here, not a boolean as in the other response data classes, so checks on
	 * it must compare text and handle null.
	 */
	private String result;
	private List<OrderListBean> orderlist;
	private String totalpagecount;
    private String pageindex;
    /**
     * The counts are strings too, so parse them before comparing, since "10" orders before "9" as
     * text.
     */
    private String totalcount;
    
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public List<OrderListBean> getOrderlist() {
		return orderlist;
	}
	public void setOrderlist(List<OrderListBean> orderlist) {
		this.orderlist = orderlist;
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
