/*
 * Top-level investment record response: adds the nested InvestmentRecordResponseData to what
 * BaseJsonDataInteractEntity declares, with data null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 投资记录的响应实体
 * {result：状态码 ; totalpageCount ：  总页数;totalcount ： 总记录数；}
 * 
 */
public class InvestmentRecordResponseEntity extends BaseJsonDataInteractEntity {

	private InvestmentRecordResponseData data;

	public InvestmentRecordResponseData getData() {
		return data;
	}

	public void setData(InvestmentRecordResponseData data) {
		this.data = data;
	}
}
