/*
 * Adds a ConllectWinplanResponseData payload, reached via getData, to the fields inherited from
 * BaseJsonDataInteractEntity.
 */
package com.cyvitro.cyvitro.model;

public class ConllectWinplanResponseEntity extends BaseJsonDataInteractEntity {

	private ConllectWinplanResponseData	data;

	public ConllectWinplanResponseData getData() {
		return data;
	}

	public void setData(ConllectWinplanResponseData data) {
		this.data = data;
	}
}
