/*
 * Shows a confirmation dialog that states the invested principal and the expected return, with a
 * back action and a confirm action. onCreate runs its steps in a set order: set the content view,
 * widen the window, look up the three text views, bold them, fill the message, then wire the
 * clicks. The order matters because every step after initView uses the views it finds. Back only
 * dismisses and records an analytics event through TCAgent, while confirm dismisses and then hands
 * the confirm view to the caller's listener.
 */
package com.cyvitro.cyvitro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.tendcloud.tenddata.TCAgent;

public class ShowSpecInterestDailog extends Dialog {

	private Context mContext;
	private TextView mTvText;
	private String mSpecInterest;
	private View.OnClickListener mListener;
	private TextView mTvBack;
	private TextView mTvGo;
	private String mMoney;
	
	public ShowSpecInterestDailog(Context context, int theme) {
		super(context, R.style.SanBiaoDialogStyle);
	}
	
	/**
	 * Use this constructor: initData reads mContext and mMoney, and the confirm click calls
	 * mListener, and none of these are set by the two-argument constructor.
	 */
	public ShowSpecInterestDailog(Context context, String specInterest, String money,
			View.OnClickListener listener) {
		this(context, R.style.SanBiaoDialogStyle);
		mContext = context;
		mSpecInterest = specInterest;
		mListener = listener;
		mMoney =money;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_recharge);
		initDailog();
		initView();
		init();initData();
		initEvent();
	}

	private void initData() {
		mTvGo.setText("确定");
		// For example, money "1000" and interest "50" go into the sentence as principal and
		// expected return, both in yuan; a null argument shows up as the text "null" through
		// string concatenation.
		mTvText.setText("您的投资本金为"+mMoney+"元,预期收益为"+mSpecInterest+"元!");
		mTvText.setTextSize(16);
		mTvText.setTextColor(mContext.getResources().getColor(R.color.textColor1));

	}

	private void init() {
		TextPaint tp1 = mTvText.getPaint();
		tp1.setFakeBoldText(true);
		
		TextPaint tp2 = mTvBack.getPaint();
		tp2.setFakeBoldText(true);
		
		TextPaint tp3 = mTvGo.getPaint();
		tp3.setFakeBoldText(true);
	}

	private void initView() {
		mTvText = (TextView) findViewById(R.id.dialog_idcertification_text);
		mTvBack = (TextView) findViewById(R.id.dialog_idcertification_back);
		mTvGo = (TextView) findViewById(R.id.dialog_idcertification_go);
	}
	
	private void initDailog() {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		int screenWidth = window.getWindowManager().getDefaultDisplay().getWidth();
		window.getWindowManager().getDefaultDisplay().getHeight();
		System.out.println("屏幕宽"+screenWidth);
		// The width comes from BaseApplication.mScreenWidth, not from the screenWidth value read
		// above.
		params.width = BaseApplication.mScreenWidth;
		window.setAttributes(params);
	}
	
	private void initEvent(){
		mTvBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dismiss();
				TCAgent.onEvent(mContext, "取消散标购买");
			}
		});
		mTvGo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dismiss();
				// The dialog is already dismissed when the caller's listener runs, and the
				// listener receives the confirm view as its argument.
				mListener.onClick(mTvGo);
			}
		});
	}

}
