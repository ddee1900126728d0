/*
 * Wraps a DepositsHistoryResponesData page as the data field alongside the inherited
 * BaseJsonDataInteractEntity fields.
 */
package com.cyvitro.cyvitro.model;

public class DepositsHistoryResponesEntity extends BaseJsonDataInteractEntity{

	private DepositsHistoryResponesData data;

	public DepositsHistoryResponesData getData() {
		return data;
	}

	public void setData(DepositsHistoryResponesData data) {
		this.data = data;
	}

}
