/*
 * Describes the temporary goods item made from a submitted link, as one Serializable value.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

/**
 * 好利白拿临时商品，nid 之后作为 goods_id 提交
 */
public class BainaInfo implements Serializable {

	/**
	 * Fixed version id; keep it unchanged so that serialized copies still load.
	 */
	private static final long serialVersionUID = 7559671235719589202L;
	private String nid;
	private String name;
	private String properties;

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

	public String getProperties() {
		return properties;
	}

	public void setProperties(String properties) {
		this.properties = properties;
	}
}
