package com.cyvitro.cyvitro.model;

/**
 * 地址拆分请求实体 (Useraddress.splitAddress)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class SplitAddressRequestEntity {

	private String address;// 完整地址

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
