package com.cyvitro.cyvitro.view.wheelview;

/**
 * 车轮视图的点击事件监听器
 */
public interface OnWheelClickedListener {

	/**
	 * 当车轮视图的项目被点击时调用
	 * @param wheel the wheel view
	 * @param itemIndex 点击项目的索引
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
