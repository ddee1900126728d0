/*
 * Holds one question-and-answer pair from the configuration, both as plain strings.
 */
package com.cyvitro.cyvitro.model;

/**
 * 常见问题：q 为问题，a 为回答
 */
public class ConfigFAQ {

	private String q;
	private String a;

	public String getQ() {
		return q;
	}

	public void setQ(String q) {
		this.q = q;
	}

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}
}
