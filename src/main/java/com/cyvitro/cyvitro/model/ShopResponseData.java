/*
 * Holds one page of shop orders together with the total page count, which a caller can use to
 * decide whether more pages exist.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

/**
 * 商城订单列表返回数据
 */
public class ShopResponseData {

	/**
	 * Stays null if it is never set, so callers should check it before iterating.
	 */
	private List<Orderlist> orderlist;
	private int totalpagecount;

	public List<Orderlist> getOrderlist() {
		return orderlist;
	}

	public void setOrderlist(List<Orderlist> orderlist) {
		this.orderlist = orderlist;
	}

	public int getTotalpagecount() {
		return totalpagecount;
	}

	public void setTotalpagecount(int totalpagecount) {
		this.totalpagecount = totalpagecount;
	}

}
