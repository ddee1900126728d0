/*
 * Adds an ExperienceMarkListResponseData page as data to the fields inherited from
 * BaseJsonDataInteractEntity.
 */
package com.cyvitro.cyvitro.model;

public class ExperienceMarkListResponseEntity extends BaseJsonDataInteractEntity{

	private ExperienceMarkListResponseData data;

	public ExperienceMarkListResponseData getData() {
		return data;
	}

	public void setData(ExperienceMarkListResponseData data) {
		this.data = data;
	}

}
