package com.cyvitro.cyvitro.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Home 键监听: 系统按 Home 键 (短按 / 长按打开最近任务) 时会发出 ACTION_CLOSE_SYSTEM_DIALOGS,
 * 按其中的 reason 区分后通知 OnHomePressedListener.
 */
public class HomeWatcher {
	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

	private Context mContext;
	private IntentFilter mFilter;
	private OnHomePressedListener mListener;
	private InnerRecevier mRecevier;
	private boolean watching;

	public interface OnHomePressedListener {
		/** 短按 Home 键 */
		void onHomePressed();

		/** 长按 Home 键 (最近任务) */
		void onHomeLongPressed();
	}

	public HomeWatcher(Context context) {
		mContext = context;
		mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
		mRecevier = new InnerRecevier();
	}

	/** 开始监听, 需先设置监听器 */
	public void startWatch() {
		if (mRecevier != null && !watching) {
			mContext.registerReceiver(mRecevier, mFilter);
			watching = true;
		}
	}

	/** 停止监听 */
	public void stopWatch() {
		if (mRecevier != null && watching) {
			mContext.unregisterReceiver(mRecevier);
			watching = false;
		}
	}

	class InnerRecevier extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) || mListener == null) {
				return;
			}
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
				mListener.onHomePressed();
			} else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
				mListener.onHomeLongPressed();
			}
		}
	}
}
