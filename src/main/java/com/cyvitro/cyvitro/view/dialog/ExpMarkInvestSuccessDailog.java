/*
 * A full-width dialog showing an investment success message, whose button leads to
 * ExperienceMoneyActivity. onCreate sets the content layout, sizes the window, finds the views,
 * bolds the text and attaches the click handler, in that order.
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
import com.cyvitro.cyvitro.activity.ExperienceMoneyActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;

public class ExpMarkInvestSuccessDailog extends Dialog {
	
	private Context mContext;
	private TextView mTvSuccess;
	private Button mBtnSuccess;

	public ExpMarkInvestSuccessDailog(Context context) {
		this(context, R.style.SanBiaoDialogStyle);
		mContext = context;
	}
	
	public ExpMarkInvestSuccessDailog(Context context, int theme) {
		super(context, R.style.SanBiaoDialogStyle);
		mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sanbiao_invest_success);
		
		// initView has to come before init and initEvent, which use the views it finds.
		initDailog();
		initView();
		init();
		initEvent();
	}
	
	private void init() {
		// Fake bold draws the text heavier through the paint without needing a bold typeface.
		mTvSuccess.getPaint().setFakeBoldText(true);
	}

	private void initView() {
		mTvSuccess = (TextView) findViewById(R.id.dialog_sanbiao_invest_success_tv);
		mBtnSuccess = (Button) findViewById(R.id.dialog_sanbiao_invest_success_btn);
	}

	private void initDailog() {
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		int width = window.getWindowManager().getDefaultDisplay().getWidth();
		window.getWindowManager().getDefaultDisplay().getHeight();
		
		System.out.println("屏幕宽"+width);
		
		// The window takes the full screen width held in BaseApplication. The display width read
		// above is only printed.
		params.width = BaseApplication.mScreenWidth ;
		window.setAttributes(params);
	}
	
	private void initEvent() {
		mBtnSuccess.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
				Intent intent = new Intent(mContext, ExperienceMoneyActivity.class);
				mContext.startActivity(intent);
				// After opening the new activity, this passes one less than
				// BaseApplication.getList() to finishActivityCount on the application instance.
				BaseApplication.getInstance().finishActivityCount(BaseApplication.getList() - 1);
			}
		});
	}

}
