/*
 * Serializable holder for one bill-investment record, with every field kept as a String exactly as
 * received. It has no logic: the getters and setters only store and return values, so any parsing
 * of rates, periods, times or status is left to the code that reads them.
 */
package com.cyvitro.cyvitro.bean;

import java.io.Serializable;

/**
 * 银票投资记录
 * status："1" 未计息，"2" 收益中，"3" 回款完毕。
 */
public class BillRecorderBean implements Serializable {

	/**
	 * Fixed serialization id; changing it makes instances serialized earlier unreadable by this
	 * class.
	 */
	private static final long serialVersionUID = 7083885102923041804L;
	private String id;
	private String nid;
	private String name;
	private String account;
	/**
	 * Both rate fields stay text, so arithmetic on them needs parsing first, for example through
	 * BigDecimal.
	 */
	private String interest_apr;
	private String append_apr;
	private String period;
	private String add_time; // 秒
	private String end_time; // 秒
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getInterest_apr() {
		return interest_apr;
	}

	public void setInterest_apr(String interest_apr) {
		this.interest_apr = interest_apr;
	}

	public String getAppend_apr() {
		return append_apr;
	}

	public void setAppend_apr(String append_apr) {
		this.append_apr = append_apr;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
