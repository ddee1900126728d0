/*
 * Pairs a Result string with one GoodsInfo record; the capitalised field Result is still reached
 * through getResult and setResult.
 */
package com.cyvitro.cyvitro.model;

public class GoodsDetailResponseData {

	private String Result;
	private GoodsInfo goodsinfo;
	public String getResult() {
		return Result;
	}
	public void setResult(String result) {
		Result = result;
	}
	public GoodsInfo getGoodsinfo() {
		return goodsinfo;
	}
	public void setGoodsinfo(GoodsInfo goodsinfo) {
		this.goodsinfo = goodsinfo;
	}
	
	
}
