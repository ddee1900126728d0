/*
 * Shows a full-width success dialog whose button closes it and opens SanBiaoRecorderActivity with
 * an empty bundle.
 */
package com.cyvitro.cyvitro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flactivity.SanBiaoRecorderActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;

/**
 * 散标购买成功弹窗
 */
public class SanBiaoInvestSuccessDailog extends Dialog {
	
	private TextView mTvSuccess;
	private Button mBtnSuccess;
	private Context mContext;
	
	/**
	 * mContext is set after the chained constructor and is later used to start the activity.
	 */
	public SanBiaoInvestSuccessDailog(Context context) {
		this(context, R.style.SanBiaoDialogStyle);
		this.mContext=context;
	}
	
	/**
	 * Both constructors end up with SanBiaoDialogStyle, whatever theme is passed.
	 */
	public SanBiaoInvestSuccessDailog(Context context, int theme) {
		super(context, R.style.SanBiaoDialogStyle);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is set before initView so that findViewById finds the success text and
		// button.
		setContentView(R.layout.dialog_sanbiao_invest_success);
		initDailog();
		initView();
		init();
		initEvent();
	}
	
	private void init() {
		mTvSuccess.getPaint().setFakeBoldText(true);	
	}
	
	private void initView() {
		mTvSuccess = (TextView) findViewById(R.id.dialog_sanbiao_invest_success_tv);
		mBtnSuccess = (Button) findViewById(R.id.dialog_sanbiao_invest_success_btn);		
	}
	
	private void initDailog() {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		WindowManager windowManager = dialogWindow.getWindowManager();
		int width = windowManager.getDefaultDisplay().getWidth();
		int height = windowManager.getDefaultDisplay().getHeight();
		System.out.println("屏幕宽"+width);
		
		// Only the width is changed, to the screen width from BaseApplication.
		lp.width=BaseApplication.mScreenWidth;
		dialogWindow.setAttributes(lp);
	}
	private void initEvent() {
	   mBtnSuccess.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing first also fires any dismiss listener the caller set before the new
				// activity starts.
				dismiss();
				Intent intent=new Intent(mContext,SanBiaoRecorderActivity .class);
				Bundle bundle=new Bundle();
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				
			}
		});
		
	}
	
}
