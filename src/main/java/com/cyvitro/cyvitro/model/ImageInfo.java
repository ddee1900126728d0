/*
 * Serializable holder of three strings for one image: filepath, style and orders. Because orders
 * is text, sorting by it compares characters and places "10" before "2" unless callers parse it
 * first.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

public class ImageInfo implements Serializable {

	private String filepath;
	private String style;
	private String orders;
	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public String getOrders() {
		return orders;
	}
	public void setOrders(String orders) {
		this.orders = orders;
	}
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	
}
