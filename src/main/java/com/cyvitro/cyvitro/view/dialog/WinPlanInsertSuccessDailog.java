/*
 * Shows a success dialog whose only button closes it and opens WinPlanRecorderActivity. onCreate
 * sets the content view, stretches the window to BaseApplication.mScreenWidth, looks up the views,
 * bolds the message text and wires the button. initView must run before init and initEvent,
 * because both use the views it finds.
 */
package com.cyvitro.cyvitro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flactivity.WinPlanRecorderActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;

public class WinPlanInsertSuccessDailog extends Dialog {

	private Context mContext;
	private TextView mTvSuccess;
	private Button mBtnSuccess;
	
	public WinPlanInsertSuccessDailog(Context context, int theme) {
		super(context, R.style.SanBiaoDialogStyle);
		mContext = context;
	}

	/**
	 * Sets mContext, which the button click needs to start the activity.
	 */
	public WinPlanInsertSuccessDailog(Context context) {
		this(context, R.style.SanBiaoDialogStyle);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sanbiao_invest_success);
		initDailog();
		initView();
		init();
		initEvent();
	}

	private void init() {
		TextPaint tp = mTvSuccess.getPaint();
		tp.setFakeBoldText(true);
	}

	private void initView() {
		mTvSuccess = (TextView) findViewById(R.id.dialog_sanbiao_invest_success_tv);
		mBtnSuccess = (Button) findViewById(R.id.dialog_sanbiao_invest_success_btn);
	}

	private void initDailog() {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = BaseApplication.mScreenWidth;
		window.setAttributes(params);
	}

	private void initEvent() {
		mBtnSuccess.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click dismisses first, then starts the activity from mContext, which both
				// constructors set.
				dismiss();
				Intent intent = new Intent(mContext, WinPlanRecorderActivity.class);
				Bundle bundle = new Bundle();
				// The started activity receives the extra "viewpager_pageindex" set to the fixed
				// value 1, and no other extra.
				bundle.putInt("viewpager_pageindex", 1);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
	}
}
