/*
 * Carries the user, a type filter and a time window for recent expected repayments.
 */
package com.cyvitro.cyvitro.model;

/**
 * 近期待收回款（person.getUserRecentRecover）
 * starttime / endtime 为秒。
 */
public class ConllectPublishRequestEntity {

	private String userid;
	private String type;
	/**
	 * Seconds as text; for example, a millisecond time of 1500000 becomes "1500" after dividing by
	 * 1000.
	 */
	private String starttime;
	private String endtime;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
}
