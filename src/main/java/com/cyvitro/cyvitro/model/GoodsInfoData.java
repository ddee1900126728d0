package com.cyvitro.cyvitro.model;

/**
 * 商品规格组合
 */
public class GoodsInfoData {

	private String id;
	private String goods_id;
	private String color_id;
	private String size_id;
	private String perid_id;
	private String price;
	private String account;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getColor_id() {
		return color_id;
	}

	public void setColor_id(String color_id) {
		this.color_id = color_id;
	}

	public String getSize_id() {
		return size_id;
	}

	public void setSize_id(String size_id) {
		this.size_id = size_id;
	}

	public String getPerid_id() {
		return perid_id;
	}

	public void setPerid_id(String perid_id) {
		this.perid_id = perid_id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
