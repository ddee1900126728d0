package com.cyvitro.cyvitro.model;

/**
 * 散标详情请求实体 (publish.getPublishInfo)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class MarkDetailInfoRequest {

	private String nid;// 标的编号

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

}
