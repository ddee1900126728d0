/*
 * Builds centred pop-up dialogs on one transparent-framed Dialog: each show method swaps in its
 * own layout with setContentView, finds that layout's views, fills in the given text and click
 * listeners, then stretches the window to full width and content height and shows it. Because the
 * content view is replaced on every call, one instance can be reused for different dialogs, but
 * views from an earlier layout are gone after the next call. Closing is left to the listeners the
 * caller passes and to the cancel settings each method picks.
 */
package com.cyvitro.cyvitro.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;

public class CustomerDialog extends Dialog {

	public Context mContext;
	/**
	 * Taken once in the constructor and shared by every method to set gravity and size after each
	 * layout change.
	 */
	public Window window;

	public CustomerDialog(Context context) {
		super(context, R.style.transparentFrameWindowStyle);
		mContext = context;
		window = getWindow();
	}
	
	/**
	 * 重要提醒dialog
	 * @param left_ls  左边监听事件
	 * @param right_ls 右边监听事件
	 * @param text1    上部文字
	 * @param text2    下部文字
	 * @param leftBtnMsg 左边按钮文字信息
	 * @param rightBtnMsg 右边按钮文字信息
	 * 有的弹出框下部文字隐藏
	 */
	public void AlertMessageDialog(View.OnClickListener left_ls,View.OnClickListener right_ls,String text1,String text2,String leftBtnMsg,String rightBtnMsg){
		this.setContentView(R.layout.fl_activity_alert_dialog);
		LinearLayout btn_cancel = (LinearLayout) findViewById(R.id.line_btn_cancel);
		LinearLayout btn_confirm= (LinearLayout) findViewById(R.id.line_btn_confirm);
		TextView tv_message=(TextView) findViewById(R.id.tv_message);
		TextView tv_message2=(TextView) findViewById(R.id.tv_message2);
		TextView tv_cancle=(TextView) findViewById(R.id.tv_cancle_btn);
		TextView tv_sure=(TextView) findViewById(R.id.tv_sure_btn);
		tv_message.setText(text1);
		tv_cancle.setText(leftBtnMsg);
		tv_sure.setText(rightBtnMsg);
		// TextUtils.isEmpty treats null and "" alike, so either hides the second line with GONE
		// and it takes no space; otherwise the line is made visible again even if an earlier call
		// had hidden it.
		if(!TextUtils.isEmpty(text2)){
			tv_message2.setVisibility(View.VISIBLE);
			tv_message2.setText(text2);
		}else{
			tv_message2.setVisibility(View.GONE);
		}
		btn_cancel.setOnClickListener(left_ls);
		btn_confirm.setOnClickListener(right_ls);
		
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setCanceledOnTouchOutside(true);
		// An exception from show is printed and swallowed, so the caller returns normally without
		// knowing whether the dialog appeared.
		try {
			this.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/***
	 *  只有一个button的messageDialog
	 * @param listener 针对button的监听事件
	 * @param msg 显示文字信息
	 */
	public void AlertMessage(View.OnClickListener listener,String msg){
		
		this.setContentView(R.layout.fl_activity_alert_btn);
		LinearLayout btn_confirm= (LinearLayout) findViewById(R.id.line_btn_sure);
		TextView tv_message=(TextView) findViewById(R.id.tv_message);
		tv_message.setText(msg);
		
		btn_confirm.setOnClickListener(listener);
		
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setCanceledOnTouchOutside(true);
		try {
			this.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/***
	 * 确定投资弹出框
	 * @param onClickListener
	 * @param alertMsg
	 */
	public void ensureInvestDialog(View.OnClickListener onClickListener,String alertMsg){
		this.setContentView(R.layout.fl_activity_ensure_invest_dialog);
		LinearLayout btn_cancel = (LinearLayout) findViewById(R.id.line_btn_cancel);
		LinearLayout btn_confirm= (LinearLayout) findViewById(R.id.line_btn_confirm);
		
		TextView tv_message=(TextView) findViewById(R.id.tv_message);
		tv_message.setText(alertMsg);
		
		// Both buttons share one listener, so it has to tell them apart by view id.
		btn_cancel.setOnClickListener(onClickListener);
		btn_confirm.setOnClickListener(onClickListener);
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Neither an outside touch nor the back key can close this dialog; only code in the
		// listener can dismiss it.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		try {
			this.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/***
	 * 新手投资弹出框
	 * @param onClickListener
	 */
	public void noviceInvestDialog(View.OnClickListener onClickListener){
		this.setContentView(R.layout.fl_activity_novice_invest_dialog);
		TextView tv_invest = (TextView) findViewById(R.id.tv_invest);
		TextView tv_next_alert= (TextView) findViewById(R.id.tv_next_alert);
		TextView tv_no_alert = (TextView) findViewById(R.id.tv_no_alert);

		tv_invest.setOnClickListener(onClickListener);
		tv_next_alert.setOnClickListener(onClickListener);
		tv_no_alert.setOnClickListener(onClickListener);
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Only outside touches are turned off here; setCancelable is not set, so the back key
		// behaves as left by the constructor or by an earlier ensureInvestDialog call on this same
		// instance.
		this.setCanceledOnTouchOutside(false);
		// Unlike the first three methods, show is not wrapped here, so its exceptions reach the
		// caller.
		this.show();
	}

	/***
	 * 新手投资弹出框(优化)
	 * @param onClickListener
	 */
	public void newNoviceDialog(View.OnClickListener onClickListener){
		this.setContentView(R.layout.fl_activity_novice_dialog);
		TextView tv_delete_dialog=(TextView) findViewById(R.id.tv_delete_dialog);
		TextView tv_invest = (TextView) findViewById(R.id.tv_invest);

		tv_delete_dialog.setOnClickListener(onClickListener);
		tv_invest.setOnClickListener(onClickListener);
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setCanceledOnTouchOutside(false);
		this.show();
	}

	public void showHongBaoDialog(View.OnClickListener onClickListener){
		this.setContentView(R.layout.fl_dialog_hongbao);
		// The whole ll_hongbao area is the only click target, and a touch outside also closes the
		// dialog.
		findViewById(R.id.ll_hongbao).setOnClickListener(onClickListener);
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setCanceledOnTouchOutside(true);
		this.show();
	}
}
