package com.cyvitro.cyvitro.model;

/**
 * 体验金账户请求实体 (person.getExperienceAccount)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class MyActivityRequestEntity {

	private int userid;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

}
