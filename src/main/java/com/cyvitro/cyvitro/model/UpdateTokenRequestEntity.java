package com.cyvitro.cyvitro.model;

/**
 * 刷新token请求实体 (ExperBank.updatetoken)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class UpdateTokenRequestEntity {

	private String userid;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
