/*
 * Static UI helpers: a click debouncer that keeps one static timestamp shared by every caller, and
 * a dp-to-px conversion based on the context's display metrics.
 */
package com.cyvitro.cyvitro.common;

import android.content.Context;
import android.util.TypedValue;

/**
 * 界面相关的小工具：防止按钮连续点击、dp 转 px。
 */
public class CommonUtils {
	/** 两次点击的最小间隔（毫秒） */
	private static final long CLICK_INTERVAL = 800;
	/**
	 * Shared by every button, so a click on one button within 800 ms of a click on another also
	 * counts as a repeat.
	 */
	private static long lastClickTime = 0;

	/**
	 * 是否为快速重复点击：距离上次点击不到 CLICK_INTERVAL 毫秒时返回 true，
	 * 否则记录本次点击时间并返回 false。
	 */
	public static synchronized boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long interval = time - lastClickTime;
		// A negative interval, such as after the clock is set back, is not treated as a repeat;
		// the stored time is reset instead.
		if (interval >= 0 && interval < CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * dp 转 px
	 */
	public static int dp2px(Context context, float dpVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
				context.getResources().getDisplayMetrics());
	}
}
