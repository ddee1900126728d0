/*
 * Carries the two text flags of a version list request, is_new and app_type; nothing here limits
 * their values.
 */
package com.cyvitro.cyvitro.model;

/**
 * 版本更新请求实体 (Version.getList)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class UpdateRequestEntity {

	private String is_new;
	private String app_type;

	public String getIs_new() {
		return is_new;
	}

	public void setIs_new(String is_new) {
		this.is_new = is_new;
	}

	public String getApp_type() {
		return app_type;
	}

	public void setApp_type(String app_type) {
		this.app_type = app_type;
	}

}
