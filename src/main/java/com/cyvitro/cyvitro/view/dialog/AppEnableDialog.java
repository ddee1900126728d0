/*
 * Shows a notice dialog built from the dialog_update layout and reports the user's response
 * through an OnUpdateListener. The constructors inflate the layout and look up its views.
 * showDialog then creates a fresh Dialog, sizes it to part of the screen width, sets the title and
 * wires the buttons in initDialog before showing it. The exit and extra views are hidden, so only
 * the confirm button remains, and any dismissal calls OnExit.
 */
package com.cyvitro.cyvitro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseApplication;

public class AppEnableDialog {
	private Context mContext;
	private Dialog dialog;
	/** 获取布局工厂、膨胀器 */
	private LayoutInflater mInflater;
	/** 用户看见的视图 */
	private View Layout;

	/**
	 * Content for the body view. It stays null with the two-argument constructor and is passed as
	 * is to setText.
	 */
	private String text = null;

	private OnUpdateListener ls = null;

	/**
	 * 显示头部
	 */
	private  TextView tv_dialog_update_title;

	/**
	 * 显示更新内容
	 */
	private TextView tv_dialog_update_content;

	/**
	 * 显示退出
	 */
	private TextView tv_dialog_update_exit;

	/**
	 * 显示更新
	 */
	private TextView tv_dialog_update_update;

	private TextView tv_dialog_update_view;

	public AppEnableDialog(Context context,OnUpdateListener ls) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		Layout = mInflater.inflate(R.layout.dialog_update, null);
		this.ls = ls;
		initView();
	}
	
	public AppEnableDialog(Context context,String text,OnUpdateListener ls) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		Layout = mInflater.inflate(R.layout.dialog_update, null);
		this.text = text;
		this.ls = ls;
		initView();
	}

	private void initView() {
		tv_dialog_update_content = (TextView) Layout.findViewById(R.id.tv_dialog_update_content);
		tv_dialog_update_exit = (TextView) Layout.findViewById(R.id.tv_dialog_update_exit);
		tv_dialog_update_update = (TextView) Layout.findViewById(R.id.tv_dialog_update_update);
		tv_dialog_update_title = (TextView) Layout.findViewById(R.id.tv_dialog_update_title);
		tv_dialog_update_view = (TextView) Layout.findViewById(R.id.tv_dialog_update_view);
	}

	public void showDialog() {

		dialog = new Dialog(mContext, R.style.MyDialog);
		dialog.setContentView(Layout);
		
		//设置点击外部是否终于dialog
		dialog.setCanceledOnTouchOutside(false);
		/**
		 * 按照自己需求设置尺寸
		 */
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The width is 80% of the screen width stored in BaseApplication, truncated to int. For a
		// 1080-pixel screen this gives 864.
		lp.width = (int) (BaseApplication.mScreenWidth * 0.8);// 设置宽度
		dialogWindow.setAttributes(lp);
		tv_dialog_update_title.setText("系统公告");
		
		// Must run after dialog is assigned, because the click listeners dismiss through that
		// field.
		initDialog();
		dialog.show();
	}

	private void initDialog() {
		tv_dialog_update_exit.setVisibility(View.GONE);
		tv_dialog_update_view.setVisibility(View.GONE);
		tv_dialog_update_exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tv_dialog_update_update.setText("确认");
		tv_dialog_update_update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Dismissing also fires the dismiss listener set below, so a confirm leads to both
				// OnUpdate and OnExit on the listener.
				ls.OnUpdate();
				
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
            public void onDismiss(DialogInterface dialog) {
                // Runs for every way the dialog closes, including the confirm button and the back
                // key.
                ls.OnExit();
            }
		});
		tv_dialog_update_content.setText(text);
	}

	protected void openActivity(Class<?> pClass) {
		openActivity(pClass, null);

	}

	/**
	 * 打开
	 * 
	 * @param pClass
	 *            class
	 * @param pBundle
	 *            activity传递的值
	 */
	protected void openActivity(Class<?> pClass, Bundle pBundle) {
		// Starts the given activity from the dialog's context, adding the bundle's extras only
		// when one is supplied.
		Intent intent = new Intent(mContext, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		mContext.startActivity(intent);
	}

	public interface OnUpdateListener {
		void OnUpdate();
		void OnExit();
		void OnDismiss();
	}
}
