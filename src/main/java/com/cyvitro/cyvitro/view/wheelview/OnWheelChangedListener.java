package com.cyvitro.cyvitro.view.wheelview;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {
	/**
	 * 当车轮中央位置发现改变时调用
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue 中央 positon
	 * @param newValue 新的中央 position
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
