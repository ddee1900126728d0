/*
 * Holds one row of the fund record list: id, name, amount, time, record type and remark, all as
 * text.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

/**
 * 资金记录列表项
 */
public class Recordlist implements Serializable {

	/**
	 * Fixed so that Java serialization accepts saved rows only while this value matches the class.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	/**
	 * amount is text, so rows are summed by parsing each one; for example "1.5" and "2" give 3.5.
	 */
	private String amount;// 交易金额
	private String add_time;// 秒
	private String record_type_id;// 记录类型
	private String remark;// 备注

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getRecord_type_id() {
		return record_type_id;
	}

	public void setRecord_type_id(String record_type_id) {
		this.record_type_id = record_type_id;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
