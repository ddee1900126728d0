package com.cyvitro.cyvitro.model;

/**
 * 商品期限
 */
public class GoodsPeriod {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
