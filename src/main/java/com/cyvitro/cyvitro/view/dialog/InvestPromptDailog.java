/*
 * Shows one bold line of text, such as a server message, in a dialog as wide as the screen, closed
 * by its button. The text is stored by the constructor and written only in onCreate, that is, on
 * first show. The order in onCreate matters: initView must find the views before init makes the
 * text bold and setTitle writes it.
 */
package com.cyvitro.cyvitro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseApplication;

public class InvestPromptDailog extends Dialog {

	// 成功信息
	private TextView mTvSuccess;
	private Button mBtnSuccess;
	private String mTitle;
	/**
	 * The title is held in mTitle until onCreate, because the views do not exist yet.
	 */
	public InvestPromptDailog(Context context,String title) {
		this(context, R.style.SanBiaoDialogStyle);
		mTitle = title;
	}
	
	public InvestPromptDailog(Context context, int theme) {
		super(context, R.style.SanBiaoDialogStyle);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sanbiao_invest_success);
		initDailog();
		initView();
		init();
		initEvent();
		initData();
	}
	
	private void initData() {
		setTitle(mTitle);
	}
	
	private void init() {
		mTvSuccess.getPaint().setFakeBoldText(true);
	}

	private void initView() {
		mTvSuccess = (TextView) findViewById(R.id.dialog_sanbiao_invest_success_tv);
		mBtnSuccess = (Button) findViewById(R.id.dialog_sanbiao_invest_success_btn);
	}

	private void initDailog() {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		int w = window.getWindowManager().getDefaultDisplay().getWidth();
		int h = window.getWindowManager().getDefaultDisplay().getHeight();
		System.out.println("屏幕宽" + w);
		// The stored screen width is used, so the dialog spans the whole screen.
		params.width = BaseApplication.mScreenWidth;
		window.setAttributes(params);
	}
	
	private void initEvent() {
		mBtnSuccess.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
			
		});
	}
	
	/**
	 * This private String overload is the one that calls with a String bind to inside this class.
	 * It writes the text view, not the window title.
	 */
	private void setTitle(String title) {
		mTvSuccess.setText(title);
	}
}
