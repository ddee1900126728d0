/*
 * Holds three banner image addresses from the configuration; an unset slot is null.
 */
package com.cyvitro.cyvitro.model;

/**
 * 配置中的横幅图片地址
 */
public class BannerURL {

	/**
	 * Fixed slots, not a list; a fourth banner needs a new field.
	 */
	private String banner1;
	private String banner2;
	private String banner3;

	public String getBanner1() {
		return banner1;
	}

	public void setBanner1(String banner1) {
		this.banner1 = banner1;
	}

	public String getBanner2() {
		return banner2;
	}

	public void setBanner2(String banner2) {
		this.banner2 = banner2;
	}

	public String getBanner3() {
		return banner3;
	}

	public void setBanner3(String banner3) {
		this.banner3 = banner3;
	}
}
