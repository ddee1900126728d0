/*
 * Holds the total expected interest and the per-date breakdown.
 */
package com.cyvitro.cyvitro.model;

import java.util.Map;

/**
 * 近期待收利息：recentinterestlist 以日期为键
 */
public class ConllectResponseData {

	/**
	 * Total kept as text; parse it before arithmetic.
	 */
	private String total;
	/**
	 * Each key is a date string and each value is that date's ConllectInfo; the map is null until
	 * set.
	 */
	private Map<String, ConllectInfo> recentinterestlist;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public Map<String, ConllectInfo> getRecentinterestlist() {
		return recentinterestlist;
	}

	public void setRecentinterestlist(Map<String, ConllectInfo> recentinterestlist) {
		this.recentinterestlist = recentinterestlist;
	}
}
