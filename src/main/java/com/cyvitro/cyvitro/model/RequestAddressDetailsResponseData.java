/*
 * Carries a result flag and a list of AddressBean entries. The list is held as the same reference
 * passed to setUseraddress, without copying.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

/**
 * 地址列表Data.
 */
public class RequestAddressDetailsResponseData{
	private boolean result;
	private List<AddressBean> useraddress;
	public boolean isResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public List<AddressBean> getUseraddress() {
		return useraddress;
	}
	public void setUseraddress(List<AddressBean> useraddress) {
		this.useraddress = useraddress;
	}
	
	
}
