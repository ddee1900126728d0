/*
 * Immutable value for one grid cell: a drawable id, a title and an optional content line that
 * GVHomPage1Adapter hides when it is null or empty.
 */
package com.cyvitro.cyvitro.fladapter;

/**
 * 首页/我的 九宫格的一格：图标、标题、说明（说明可为 null，此时不显示）
 */
public class GvData {

	private int imageId;
	private String title;
	private String content;

	public GvData(int imageId, String title, String content) {
		this.imageId = imageId;
		this.title = title;
		this.content = content;
	}

	public int getImageId() {
		return imageId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
