/*
 * Holds the MarkDetailInfo list from the item-detail call; callers must check that it is non-null
 * and non-empty before reading index 0.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

/**
 * 散标详情返回数据。publishinfo 为数组，页面只取第 0 项。
 */
public class MarkDetailInfoResponseData {

	private List<MarkDetailInfo> publishinfo;

	public List<MarkDetailInfo> getPublishinfo() {
		return publishinfo;
	}

	public void setPublishinfo(List<MarkDetailInfo> publishinfo) {
		this.publishinfo = publishinfo;
	}

}
