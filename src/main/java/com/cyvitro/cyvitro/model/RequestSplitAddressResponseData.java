/*
 * Wraps one SplitAddressBean from the bean package under addresslist; it stays null until set.
 */
package com.cyvitro.cyvitro.model;

import com.cyvitro.cyvitro.bean.SplitAddressBean;

/**
 * 地址拆分返回数据。addresslist 是对象，不是数组。
 */
public class RequestSplitAddressResponseData {

	private SplitAddressBean addresslist;

	public SplitAddressBean getAddresslist() {
		return addresslist;
	}

	public void setAddresslist(SplitAddressBean addresslist) {
		this.addresslist = addresslist;
	}

}
