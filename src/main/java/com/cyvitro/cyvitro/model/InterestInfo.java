/*
 * Wraps one Calculate object, calculates_all, read and replaced through its getter and setter, and
 * null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 待收利息的calculates_all
 */
public class InterestInfo {
	private Calculate calculates_all;

	public Calculate getCalculates_all() {
		return calculates_all;
	}

	public void setCalculates_all(Calculate calculates_all) {
		this.calculates_all = calculates_all;
	}
}
