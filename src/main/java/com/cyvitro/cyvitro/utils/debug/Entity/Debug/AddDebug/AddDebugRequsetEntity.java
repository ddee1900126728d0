/*
 * Holds the content and time of one error report sent to the server.
 */
package com.cyvitro.cyvitro.utils.debug.Entity.Debug.AddDebug;

/**
 * 上报一条异常记录（debug.adddebug）
 */
public class AddDebugRequsetEntity {

	private String content; // 异常内容
	/**
	 * Milliseconds as text, e.g. String.valueOf(System.currentTimeMillis()).
	 */
	private String addtime; // 毫秒时间戳

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
