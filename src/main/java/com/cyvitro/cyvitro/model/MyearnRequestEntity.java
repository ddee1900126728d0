package com.cyvitro.cyvitro.model;

/**
 * 账户余额请求实体 (person.getAccount)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class MyearnRequestEntity {

	private int userid;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

}
