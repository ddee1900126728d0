/*
 * Version data for an update check: the version text, the release notes and the download address.
 */
package com.cyvitro.cyvitro.model;

/**
 * 版本信息
 */
public class UpdateInfo {

	/**
	 * The optional leading v is part of the text, so a comparison must drop it first; for example,
	 * "v1.2.3" and "1.2.3" name the same version.
	 */
	private String versioncode;// 如 "1.2.3"，可带前缀 v
	private String updatemsg;// 更新说明（html）
	private String updateurl;// 下载地址

	public String getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}

	public String getUpdatemsg() {
		return updatemsg;
	}

	public void setUpdatemsg(String updatemsg) {
		this.updatemsg = updatemsg;
	}

	public String getUpdateurl() {
		return updateurl;
	}

	public void setUpdateurl(String updateurl) {
		this.updateurl = updateurl;
	}

}
