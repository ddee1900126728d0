/*
 * Holds the settings for one menu button, which MenuRow.buildMenu reads when it creates the
 * button's TextView. Unset values fall back: title size 0 keeps the default text size, a null
 * background sets none, and width 0 makes a wrap-content button that adds nothing to menuWidth.
 */
package com.cyvitro.cyvitro.view.SwipeView;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单里的一个按钮: 背景、宽度、文字及其大小颜色.
 */
public class SwipeMenuItem {
	private Context mContext;
	private String title;
	private Drawable background;
	/**
	 * Passed straight to setTextColor, so the default 0, a fully transparent ARGB value, hides the
	 * title unless a colour is set.
	 */
	private int titleColor;
	private int titleSize;
	private int width;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	/** 文字大小, 单位 sp */
	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	/** 按钮宽度, 单位 px */
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
