/*
 * Carries a goods link with its name, specs, price and shipping cost; all are strings, so price
 * and express are sent as text and unset fields stay null.
 */
package com.cyvitro.cyvitro.model;

/**
 * 好利白拿：提交商品链接（Ecommerce.goodsAdd）
 */
public class BainaInfoRequestEntity {

	private String user_id;
	private String url_link; // 商品链接
	private String name;
	private String properties; // 规格参数
	private String price; // 商品价格
	private String express; // 运费

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUrl_link() {
		return url_link;
	}

	public void setUrl_link(String url_link) {
		this.url_link = url_link;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProperties() {
		return properties;
	}

	public void setProperties(String properties) {
		this.properties = properties;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		// Sent as entered text, e.g. "199.00"; no number check happens here.
		this.price = price;
	}

	public String getExpress() {
		return express;
	}

	public void setExpress(String express) {
		this.express = express;
	}
}
