/*
 * Red envelope rules dialog with two tabs: each tab shows one of two strings, and a button closes
 * it. setDialogContent must be called before the dialog first shows, because onCreate puts
 * content1 on screen once. Later calls change the text only when a tab is next clicked. onCreate
 * inflates the layout, finds the views, sizes the window, selects the first tab, then wires the
 * clicks. Touching outside the dialog also closes it.
 */
package com.cyvitro.cyvitro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseApplication;

/**
 * 红包规则Dialog
 */
public class RedEnvelopeDialog extends Dialog implements View.OnClickListener {
	/**
	 * context is kept to read tab colours from resources.
	 */
	private Context context;
	private FragmentManager manager;
	private TextView mTvContent, mTvNewPlayer, mTvActivite;
	private TextView mTvBtn;
	/**
	 * content1 belongs to the mTvNewPlayer tab and content2 to the mTvActivite tab.
	 */
	private String content1, content2;

	public RedEnvelopeDialog(Context context) {
		super(context, R.style.MyDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_redbag_rule);
		init();
		initView();
		initDailog();
		initEvent();
	}

	private void init() {

	}

	private void initView() {
		mTvContent = (TextView) findViewById(R.id.dialog_redbag_rule_tv_content);
		mTvNewPlayer = (TextView) findViewById(R.id.dialog_redbag_rule_tv_1);
		mTvActivite = (TextView) findViewById(R.id.dialog_redbag_rule_tv_2);
		mTvBtn = (TextView) findViewById(R.id.dialog_redbag_rule_tv_btn);
	}

	private void initDailog() {
		// 设置点击屏幕外Dialog消失
		setCanceledOnTouchOutside(true);

		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// For example, 1080 × 0.8 gives a width of 864 pixels.
		lp.width = (int) (BaseApplication.mScreenWidth * 0.8); // 设置宽度

		dialogWindow.setAttributes(lp);
		// The first tab starts selected: the selected tab gets financial_bg and the other gets
		// amt_color. onClick reuses the same pairing.
		mTvActivite.setSelected(false);
		mTvNewPlayer.setSelected(true);
		mTvActivite.setBackgroundColor(context.getResources().getColor(R.color.amt_color));
		mTvNewPlayer.setBackgroundColor(context.getResources().getColor(R.color.financial_bg));
		mTvContent.setText(content1);
	}

	private void initEvent() {
		mTvActivite.setOnClickListener(this);
		mTvNewPlayer.setOnClickListener(this);
		mTvBtn.setOnClickListener(this);

	}

	public void setDialogContent(String content1, String content2) {
		this.content1 = content1;
		this.content2 = content2;
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity. One listener serves both tabs and the button.
		if (v == mTvNewPlayer) {
			mTvActivite.setSelected(false);
			mTvNewPlayer.setSelected(true);
			mTvActivite.setBackgroundColor(context.getResources().getColor(R.color.amt_color));
			mTvNewPlayer.setBackgroundColor(context.getResources().getColor(R.color.financial_bg));
			mTvContent.setText(content1);
		} else if (v == mTvActivite) {
			mTvActivite.setSelected(true);
			mTvNewPlayer.setSelected(false);
			mTvNewPlayer.setBackgroundColor(context.getResources().getColor(R.color.amt_color));
			mTvActivite.setBackgroundColor(context.getResources().getColor(R.color.financial_bg));
			mTvContent.setText(content2);
		} else if (v == mTvBtn) {
			dismiss();
		}
	}
}
