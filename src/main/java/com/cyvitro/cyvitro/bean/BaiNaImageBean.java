/*
 * Holds one drawable resource id for an introduction image. It is set at construction and can be
 * replaced through the setter.
 */
package com.cyvitro.cyvitro.bean;

/**
 * 好利白拿介绍图片，imageId 为 drawable 资源 id
 */
public class BaiNaImageBean {

	private int imageId;

	public BaiNaImageBean(int imageId) {
		this.imageId = imageId;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
}
