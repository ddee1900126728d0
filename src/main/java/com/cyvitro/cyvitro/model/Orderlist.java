/*
 * Holds one shop order row. The fields are public and also have getters and setters, so a value
 * written directly to a field is the same one its getter returns.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

/**
 * 商城订单列表项。字段为 public，既有页面直接读字段，也有页面用 getter。
 */
public class Orderlist implements Serializable {

	/**
	 * Fixed at 1L so that Java serialization accepts saved orders only while this value matches
	 * the class.
	 */
	private static final long serialVersionUID = 1L;
	public String nid;// 订单编号
	public String name;// 商品名称
	/**
	 * Compared as text: "2" and "6" are the listed states, and any other string falls outside
	 * them.
	 */
	public String status;// "2" 收益中，"6" 已回款
	public String source;// 订单来源
	/**
	 * add_time and end_time are both seconds; multiply by 1000 for millisecond APIs, so "60"
	 * becomes 60000.
	 */
	public String add_time;// 秒
	public String end_time;// 秒
	public String account;// 投资金额
	public String income;// 收益
	public String interest_apr;
	/**
	 * Months here, while NoteInfo keeps its period in days, so the two cannot be compared without
	 * conversion.
	 */
	public String period;// 期限（月）
	public String num;
	public String onum;
	/**
	 * buy_price, num and account are all text, so any total must parse each value first.
	 */
	public String buy_price;
	public String color;
	public String size;
	/**
	 * contact, phone, address and logistics together hold the delivery details of the order, each
	 * as plain text.
	 */
	public String contact;// 收货人
	public String phone;
	public String address;// 收货地址
	public String logistics;// 物流公司
	/**
	 * activity_name is text and, like every field here, is null when unset.
	 */
	public String activity_name;

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getInterest_apr() {
		return interest_apr;
	}

	public void setInterest_apr(String interest_apr) {
		this.interest_apr = interest_apr;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getOnum() {
		return onum;
	}

	public void setOnum(String onum) {
		this.onum = onum;
	}

	public String getBuy_price() {
		return buy_price;
	}

	public void setBuy_price(String buy_price) {
		this.buy_price = buy_price;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLogistics() {
		return logistics;
	}

	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}

	public String getActivity_name() {
		return activity_name;
	}

	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}

}
