package com.cyvitro.cyvitro.view.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when wheel view is touched.<br>
 * The onScrollingFinished() method is called when wheel view scrolling is stopped
 * after touch gesture or animation completed
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始时调用
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滚动结束时调用
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
