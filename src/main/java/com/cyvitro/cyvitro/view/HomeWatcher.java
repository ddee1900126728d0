package com.cyvitro.cyvitro.view;

/**
 * Home 键监听: BaseActivity 实现其中的 OnHomePressedListener.
 */
public class HomeWatcher {

	public interface OnHomePressedListener {
		/** 短按 Home 键 */
		void onHomePressed();

		/** 长按 Home 键 (最近任务) */
		void onHomeLongPressed();
	}
}
