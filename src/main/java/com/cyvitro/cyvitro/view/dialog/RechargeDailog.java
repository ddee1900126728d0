/*
 * Confirm dialog before recharging. Back closes it, and Go asks the server for the user's bank
 * cards, then opens a screen based on the reply. If any card has the quick flag "1", the recharge
 * screen opens. If there are no cards, or none is flagged, the bank card screen opens with a
 * toast. Error codes show the server text in an InvestPromptDailog. onCreate sizes the window,
 * finds the views, bolds them, then wires the two buttons.
 */
package com.cyvitro.cyvitro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flactivity.MyBankCardActivity;
import com.cyvitro.cyvitro.flactivity.RechargeActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.ChangeCardRequestEntity;
import com.cyvitro.cyvitro.model.Creditcardlist;
import com.cyvitro.cyvitro.model.FindbankcardRequestEntity;
import com.cyvitro.cyvitro.model.FindbankcardResponseData;
import com.cyvitro.cyvitro.model.FindbankcardResponseEntity;
import com.cyvitro.cyvitro.request.RequestFindbankcard;
import com.cyvitro.cyvitro.view.toast.MessageToast;

import java.util.List;

public class RechargeDailog extends Dialog {

	private TextView mTvText;// 标题内容
	private TextView mTvBack;// 返回键
	private TextView mTvGo;// 确认键
	private Context mContext;
	private FindbankcardRequestEntity findbankcardRequestEntity;
	private ChangeCardRequestEntity changeCardRequestEntity;
	String cardid;

	/**
	 * mContext is set only by this constructor. findcard needs it to show toasts and start
	 * activities.
	 */
	public RechargeDailog(Context context) {
		this(context, R.style.SanBiaoDialogStyle);
		mContext = context;
	}

	public RechargeDailog(Context context, int theme) {
		super(context, theme);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_recharge);
		initDailog();
		initView();
		init();
		initEvent();
	}

	private void init() {
		// 标题内容加粗
		TextPaint tp1 = mTvText.getPaint();
		tp1.setFakeBoldText(true);
		// 返回键加粗
		TextPaint tp2 = mTvBack.getPaint();
		tp2.setFakeBoldText(true);
		// 确认键加粗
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
		int w = window.getWindowManager().getDefaultDisplay().getWidth();
		int h = window.getWindowManager().getDefaultDisplay().getHeight();
		System.out.println("屏幕宽" + w);
		// The dialog is as wide as the stored screen width.
		params.width = BaseApplication.mScreenWidth;
		window.setAttributes(params);
	}

	private void initEvent() {
		mTvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}

		});

		mTvGo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				findcard();
			}

		});
	}

	/**
	 * 查询银行卡接口
	 */
	private void findcard() {
		// The stored user's string id is parsed to an int for the request. A non-numeric id makes
		// parseInt throw NumberFormatException before any request is sent.
		findbankcardRequestEntity = new FindbankcardRequestEntity();
		String useid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(useid);
		findbankcardRequestEntity.setUserid(userid);
		// The handler gets the reply as msg.what (the result code) and msg.obj (the payload).
		new RequestFindbankcard(new MyHandler() {
			public void dispatchMessage(Message msg) {
				// The waiting dialog is closed first, whatever the result code.
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:
					FindbankcardResponseEntity findbankcardResponseEntity = (FindbankcardResponseEntity) msg.obj;
					FindbankcardResponseData myDate = findbankcardResponseEntity.getData();
					List<Creditcardlist> cr = myDate.getCreditcardlist();
					// A null or empty card list goes straight to the bank card screen.
					if (cr == null || cr.size() == 0) {
						Intent intent = new Intent(mContext, MyBankCardActivity.class);
						new MessageToast(mContext, "您还没有添加银行卡\n请先添加银行卡").show();
						mContext.startActivity(intent);
					} else {
						// The first card flagged "1" wins and stops the loop. The fallback runs
						// only when the last card is checked without a match. For example, with
						// flags "0","1","0", the match at i=1 opens the recharge screen. With
						// "0","0", nothing happens at i=0, and i=1 is the last card, so the bank
						// card screen opens.
						for (int i = 0; i < cr.size(); i++) {
							String quick = cr.get(i).getQuick();
							if ("1".equals(quick)) {
								Intent intent = new Intent(mContext, RechargeActivity.class);
								mContext.startActivity(intent);
								break;
							} else if (i == cr.size() - 1) {
								Intent intent = new Intent(mContext, MyBankCardActivity.class);
								new MessageToast(mContext, "您还没有快捷支付卡\n请先设置快捷支付卡").show();
								mContext.startActivity(intent);
							}
						}
					}
					break;
				// Codes -100 and -200 show msg.obj as text.
				case -100:
					InvestPromptDailog dialog = new InvestPromptDailog(mContext, msg.obj.toString());
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					break;
				case -200:
					InvestPromptDailog dialog2 = new InvestPromptDailog(mContext, msg.obj.toString());
					dialog2.setCanceledOnTouchOutside(false);
					dialog2.show();
					break;
				// Code -300 expects a BaseEntity in msg.obj and shows its getMsg text.
				case -300:
					InvestPromptDailog dialog3 = new InvestPromptDailog(mContext, ((BaseEntity) msg.obj).getMsg()
							.toString());
					dialog3.setCanceledOnTouchOutside(false);
					dialog3.show();
					break;
				}

				// The base handler still gets every message after the switch has handled it.
				super.dispatchMessage(msg);
			};

			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			};
		}, findbankcardRequestEntity).start();

	}
}
