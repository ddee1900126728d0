/*
 * Pairs a bindable bank's id with its display name, both as strings.
 */
package com.cyvitro.cyvitro.model;

/**
 * 可绑定的银行
 */
public class Banklist {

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
