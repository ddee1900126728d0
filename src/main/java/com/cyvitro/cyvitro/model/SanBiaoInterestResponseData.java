/*
 * Wraps the InterestInfo object returned by the expected-income query; it is null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 散标预期收益返回数据
 */
public class SanBiaoInterestResponseData {

	private InterestInfo interestinfo;

	public InterestInfo getInterestinfo() {
		return interestinfo;
	}

	public void setInterestinfo(InterestInfo interestinfo) {
		this.interestinfo = interestinfo;
	}

}
