/*
 * Serializable row of public String fields for one order: size, colour, count, price, contact and
 * delivery details, status, logistics and income terms.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

public class OrderListBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes;
	 * changing the number makes older serialized data fail to load.
	 */
	private static final long serialVersionUID = -4600261978885527369L;
	public String size;
	public String num;
	public String buy_price;
	public String add_time;
	public String name;
	public String contact;
	public String phone;
	public String address;
	public String source;
	public String status;
	public String logistics;
	public String last_change_time;
	public String activity_name;
	public String nid;
	public String interest_apr;
	public String color;
	public String income;
	public String onum;
	public String period;
	public String remark;
	public String account;
}
