package com.cyvitro.cyvitro.model;

/**
 * 商品列表项
 */
public class GoodsListInfo {

	private String id;
	private String nid;
	private String name;
	private String price;
	private String buy_price;
	private String m_imgs;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBuy_price() {
		return buy_price;
	}

	public void setBuy_price(String buy_price) {
		this.buy_price = buy_price;
	}

	public String getM_imgs() {
		return m_imgs;
	}

	public void setM_imgs(String m_imgs) {
		this.m_imgs = m_imgs;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
