/*
 * Adds an ImageCodeResponseDate payload as data to BaseJsonDataInteractEntity, null until setData
 * runs.
 */
package com.cyvitro.cyvitro.model;

public class ImageCodeResponseEntity extends BaseJsonDataInteractEntity{

	private ImageCodeResponseDate data;

	public ImageCodeResponseDate getData() {
		return data;
	}

	public void setData(ImageCodeResponseDate data) {
		this.data = data;
	}
	
}
