/*
 * Request holder naming a product variant by String ids: goods, colour, size, period and an income
 * entry.
 */
package com.cyvitro.cyvitro.model;

/** 产品属性的请求实体
 */
public class PropertySetRequestEntity  {
	/**
	 * All five ids are Strings that start as null, so a caller must set each one it wants sent;
	 * nothing here checks that any is present.
	 */
	private String color_id;
	private String goods_id;
	private String period_id;
	private String size_id;
	/** 收益主键ID */
	private String income_id;
	
	public String getIncome_id() {
		return income_id;
	}
	public void setIncome_id(String income_id) {
		this.income_id = income_id;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getPeriod_id() {
		return period_id;
	}
	public void setPeriod_id(String period_id) {
		this.period_id = period_id;
	}
	public String getSize_id() {
		return size_id;
	}
	public void setSize_id(String size_id) {
		this.size_id = size_id;
	}
	public String getColor_id() {
		return color_id;
	}
	public void setColor_id(String color_id) {
		this.color_id = color_id;
	}
    
   
}
