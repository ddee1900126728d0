/*
 * Carries a user id and the asset type selector for an asset overview request.
 */
package com.cyvitro.cyvitro.model;

/**
 * 资产总览请求实体 (person.UserInfo)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class TotalAssetsEntity {

	private String userid;
	/**
	 * Null if it is never set; nothing here checks that the value is one of the listed forms.
	 */
	private String type_id;// "1"、"2" 或 "1,2"

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

}
