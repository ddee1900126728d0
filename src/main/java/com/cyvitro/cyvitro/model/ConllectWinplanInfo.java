/*
 * Describes one plan order in the expected-income list, with every value kept as a string:
 * identifiers, name, numeric values, period, times and status.
 */
package com.cyvitro.cyvitro.model;

/**
 * 赢计划待收记录（person.getRecordOrder）
 */
public class ConllectWinplanInfo {

	private String id;
	private String nid;
	private String name;
	private String account;
	private String sy_account;
	/**
	 * Rate as text; parse it before any comparison, since string order differs from numeric order,
	 * e.g. "9.5" sorts after "10.0".
	 */
	private String interest_apr;
	private String period;
	private String add_time;
	private String end_time;
	/**
	 * Compared as text; an unset status is null.
	 */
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

	public String getSy_account() {
		return sy_account;
	}

	public void setSy_account(String sy_account) {
		this.sy_account = sy_account;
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
