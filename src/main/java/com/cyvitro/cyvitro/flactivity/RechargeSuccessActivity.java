/*
 * Confirms a finished recharge by showing the amount and date passed in by the recharge screen,
 * along with the user's quick-pay card. Extras are read first and views bound next. The texts are
 * then filled before the card request runs, and its handler fills the bank name, card tail, logo
 * and background.
 */
package com.cyvitro.cyvitro.flactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.ImageLoadUtil;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Creditcardlist;
import com.cyvitro.cyvitro.model.FindbankcardRequestEntity;
import com.cyvitro.cyvitro.model.FindbankcardResponseData;
import com.cyvitro.cyvitro.model.FindbankcardResponseEntity;
import com.cyvitro.cyvitro.request.RequestFindbankcard;

import java.util.List;

/***
 * 充值成功提示界面
 */
public class RechargeSuccessActivity extends BaseActivity {

	private TextView mTvBankName;
	private TextView mTvCardId;
	private ImageView mIvLogo;
	private TextView mTvMoney;
	private TextView mTvTime;
	private String money;
	private String time;
	private LinearLayout mLLBankBG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_recharge_success, false);
		setmTitle("充值成功");
		init();
		initView();
		initData();
	}

	/**
	 * Expects the extras "money" and "time". The recharge screen sends a whole-number amount and a
	 * yyyy-MM-dd date string.
	 */
	private void init() {
		Bundle bundle = getIntent().getExtras();
		money = bundle.getString("money");
		time = bundle.getString("time");
	}

	private void initView() {
		mTvBankName = (TextView) findViewById(R.id.tv_recharge_bankname);
		mTvCardId = (TextView) findViewById(R.id.tv_recharge_cardnumber);
		mIvLogo = (ImageView) findViewById(R.id.iv_recharge_icon);
		mTvMoney = (TextView) findViewById(R.id.tv_recharge_success_money);
		mTvTime = (TextView) findViewById(R.id.tv_recharge_success_time);
		mLLBankBG = (LinearLayout) findViewById(R.id.ll_recharge_bg);
	}

	private void initData() {
		// The amount arrives as a whole number, so ".00" is appended; "100" is shown as "100.00元".
		mTvMoney.setText(money + ".00" + "元");
		mTvTime.setText(time);
		findcard();
	}

	private void findcard() {
		FindbankcardRequestEntity findbankcardRequestEntity = new FindbankcardRequestEntity();
		String useid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(useid);
		findbankcardRequestEntity.setUserid(userid);
		// Same card lookup as the recharge screen, but here it only fills the display and requests
		// nothing further.
		RequestFindbankcard requestEntrust = new RequestFindbankcard(new MyHandler() {
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}

			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				final int what = msg.what;
				switch (what) {
					case 0:
						// Each handled code stops the indicator shown just before the request
						// starts.
						StopLoading();
						final FindbankcardResponseEntity findbankcardResponseEntity = (FindbankcardResponseEntity) msg.obj;
						final FindbankcardResponseData myDate = findbankcardResponseEntity.getData();
						final List<Creditcardlist> cr = myDate.getCreditcardlist();
						if (null != cr && cr.size() != 0) {
							// Uses the first card whose quick flag is "1". For a number like
							// "6222020000001234" the tail shown is "1234", and numbers of four or
							// fewer characters are shown whole.
							for (int i = 0; i < cr.size(); i++) {
								final String type = cr.get(i).getQuick();
								if (type.equals("1")) {
									mTvBankName.setText(cr.get(i).getBank_name());
									mTvCardId.setText("尾号 " + cr.get(i).getAccount().substring(cr.get(i).getAccount().length() - 4 > 0 ? cr.get(i).getAccount().length() - 4 : 0, cr.get(i).getAccount().length()));
									if (cr.get(i).getApp_icon() != null) {
										ImageLoadUtil.DisplayImage(cr.get(i).getApp_icon(), mIvLogo);
									}
									if (cr.get(i).getApp_back() != null) {
										// The stored colour lacks the '#' prefix, so one is added
										// before Color.parseColor.
										mLLBankBG.setBackgroundColor(Color.parseColor("#" + cr.get(i).getApp_back()));
									}
									break;
								}
							}
						} else {
							// Without any cards only a toast appears, and the card fields keep
							// their layout defaults.
							Toast.makeText(RechargeSuccessActivity.this, "您还未绑定快捷卡!", Toast.LENGTH_LONG).show();
						}
						break;
					case -300:
						StopLoading();
						showEnsureDialog(((BaseEntity) msg.obj).getMsg().toString());
						break;
					case -200:
					case -100:
						StopLoading();
						showEnsureDialog(msg.obj.toString());
						break;
				}
				super.dispatchMessage(msg);
			}
		}, findbankcardRequestEntity);
		// The indicator starts after the handler is built and before the request is sent; the
		// handler's branches close it.
		StartLoading(this, "正在加载中...");
		requestEntrust.start();
	}
}
