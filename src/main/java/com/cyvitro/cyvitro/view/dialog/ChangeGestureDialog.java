/*
 * Asks the user to re-enter their password in a dialog, and calls OnCheckListener.OnSuccess only
 * when the input matches the password of the user held in BaseApplication. The constructors
 * inflate dialog_change_gesture and look up its views. showDialog creates a new Dialog, sets its
 * width and wires the buttons through initDialog. Both buttons close the dialog, and a mismatch
 * shows a toast instead of calling the listener.
 */
package com.cyvitro.cyvitro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.view.toast.MessageToast;

public class ChangeGestureDialog {
	private Context mContext;
	private Dialog dialog;
	/** 获取布局工厂、膨胀器 */
	private LayoutInflater mInflater;
	/** 用户看见的视图 */
	private View Layout;

	/**
	 * Optional title. When it is null, the title view keeps whatever text the layout gives it.
	 */
	private String titletext = null;

	private OnCheckListener ls = null;

	/**
	 * 确定按钮
	 */
	private TextView dialog_change_gesture_ok;

	private TextView dialog_change_gesture_cancel;

	/**
	 * 显示标题
	 */
	private TextView dialog_change_gesture_text;
	

	/**
	 * 输入密码
	 */
	private EditText dialog_change_gesture_et;

	public ChangeGestureDialog(Context context, OnCheckListener ls) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		Layout = mInflater.inflate(R.layout.dialog_change_gesture, null);
		this.ls = ls;
		initView();
	}

	public ChangeGestureDialog(Context context, String titletext,OnCheckListener ls) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		Layout = mInflater.inflate(R.layout.dialog_change_gesture, null);
		this.titletext = titletext;
		this.ls = ls;
		initView();
	}

	private void initView() {
		dialog_change_gesture_ok = (TextView) Layout.findViewById(R.id.dialog_change_gesture_ok);
		dialog_change_gesture_cancel = (TextView) Layout.findViewById(R.id.dialog_change_gesture_cancel);
		dialog_change_gesture_text = (TextView) Layout.findViewById(R.id.dialog_change_gesture_text);
		dialog_change_gesture_et = (EditText) Layout.findViewById(R.id.dialog_change_gesture_et);
	}

	public void showDialog() {

		dialog = new Dialog(mContext, R.style.MyDialog);
		dialog.setContentView(Layout);
		dialog.setCanceledOnTouchOutside(false);
		/**
		 * 按照自己需求设置尺寸
		 */
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The width is 70% of the stored screen width, truncated. A 1080-pixel screen gives 756.
		lp.width = (int) (BaseApplication.mScreenWidth * 0.7);//设置宽度
		dialogWindow.setAttributes(lp);
		initDialog();
		dialog.show();

	}

	private void initDialog() {
		if (titletext != null) {
			dialog_change_gesture_text.setText(titletext);
		}
		dialog_change_gesture_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is an exact, case-sensitive string comparison of the typed text with the
				// stored password. An empty field only matches an empty password.
				if (BaseApplication.mUser.getPass().equals(dialog_change_gesture_et.getText().toString())) {
					ls.OnSuccess();
				} else {
					new MessageToast(mContext, "密码错误").show();
				}
				// Runs after either branch, so a wrong entry also closes the dialog and the user
				// must reopen it to retry.
				dialog.dismiss();
			}
		});
		dialog_change_gesture_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	protected void openActivity(Class<?> pClass) {
		openActivity(pClass, null);

	}

	/**
	 * 打开
	 * @param pClass  class
	 * @param pBundle   activity传递的值
	 */
	protected void openActivity(Class<?> pClass, Bundle pBundle) {
		// Builds an explicit intent for pClass and copies extras only from a non-null bundle.
		Intent intent = new Intent(mContext, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		mContext.startActivity(intent);
	}

	public interface OnCheckListener {
		// 输入的密码跟用户密码一样的时候调用
		void OnSuccess();
	}
}
