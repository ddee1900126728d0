package com.cyvitro.cyvitro.model;

/**
 * 首发商品
 */
public class FirstHandInfo {

	private String id;
	private String nid;
	private String name;
	private String account;
	private String interest_apr;
	private String period;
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

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
