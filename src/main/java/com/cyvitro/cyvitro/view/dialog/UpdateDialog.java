/*
 * Builds an update prompt around a plain Dialog that it creates itself, rather than being a
 * dialog. The constructors inflate the dialog_update layout and find its three text views once.
 * showDialog then makes a new Dialog on each call, sizes it, attaches the click handlers and the
 * message, and shows it. The exit and update views each dismiss the dialog first and then report
 * to the OnUpdateListener, so the listener always runs with the dialog already closed.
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
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseApplication;

public class UpdateDialog {
	private LayoutInflater mInflater;
	private View layout;
	private Context mContext;
	private Dialog dialog;

	private OnUpdateListener ls;

	private TextView tv_dialog_update_content;
	private TextView tv_dialog_update_exit;
	private TextView tv_dialog_update_update;

	private String text = null;

	public UpdateDialog(Context context, String text, OnUpdateListener ls) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		layout = mInflater.inflate(R.layout.dialog_update, null);

		this.text = text;
		this.ls = ls;
		initView();
	}

	/**
	 * This constructor leaves text null, so the content view shows no message when initDialog sets
	 * it.
	 */
	public UpdateDialog(Context context, OnUpdateListener ls) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		layout = mInflater.inflate(R.layout.dialog_update, null);

		this.ls = ls;
		initView();
	}

	private void initView() {
		tv_dialog_update_content = (TextView) layout
				.findViewById(R.id.tv_dialog_update_content);
		tv_dialog_update_exit = (TextView) layout
				.findViewById(R.id.tv_dialog_update_exit);
		tv_dialog_update_update = (TextView) layout
				.findViewById(R.id.tv_dialog_update_update);

	}

	public void showDialog() {
		dialog = new Dialog(mContext, R.style.MyDialog);
		dialog.setContentView(layout);
		// Touches outside do not close the dialog, but the back key still can, and that path calls
		// no listener method.
		dialog.setCanceledOnTouchOutside(false);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Sets the width to 80% of the app-wide screen width; for example, 1080 px becomes 864.
		lp.width = (int) (BaseApplication.mScreenWidth * 0.8); // 宽度

		dialogWindow.setAttributes(lp);
		initDialog();
		dialog.show();
	}

	private void initDialog() {
		tv_dialog_update_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
				ls.OnExit();
			}
		});

		tv_dialog_update_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
				ls.OnUpdate();
			}
		});
		tv_dialog_update_content.setText(text);
	}

	// =========协议=====================================================================

	public interface OnUpdateListener {
		public void OnUpdate();

		public void OnDismiss();

		public void OnExit();
	}

	// =========工具类===================================================================
	protected void openActivity(Class<?> pClass) {
		openActivity(pClass, null);
	}

	/**
	 * Adds the bundle only when it is non-null, then starts pClass from the stored context.
	 */
	protected void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(mContext, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		mContext.startActivity(intent);
	}
}
