/*
 * Lets the user top up the account balance with the bound quick-pay bank card. On create it
 * fetches the user's cards, shows the first one flagged quick, then fetches the current balance;
 * typing an amount updates a live after-recharge total. The confirm button first asks the server
 * for its time, and only when a time comes back does it open WebActivity with the amount, mode and
 * card id. When that screen returns result 1 for request 1, the server time is formatted as a date
 * and passed with the amount to the success screen.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.cyvitro.cyvitro.model.Accountlist;
import com.cyvitro.cyvitro.model.Creditcardlist;
import com.cyvitro.cyvitro.model.FindbankcardRequestEntity;
import com.cyvitro.cyvitro.model.FindbankcardResponseData;
import com.cyvitro.cyvitro.model.FindbankcardResponseEntity;
import com.cyvitro.cyvitro.model.MyearnRequestEntity;
import com.cyvitro.cyvitro.model.MyearnResponesEntity;
import com.cyvitro.cyvitro.model.MyearnResponseDate;
import com.cyvitro.cyvitro.model.PaymentQuota;
import com.cyvitro.cyvitro.model.RechargeRequestEntity;
import com.cyvitro.cyvitro.model.RequestTimeResponseData;
import com.cyvitro.cyvitro.model.RequestTimeResponseEntity;
import com.cyvitro.cyvitro.request.RequestFindbankcard;
import com.cyvitro.cyvitro.request.RequestMyearn;
import com.cyvitro.cyvitro.request.RequestTime;
import com.cyvitro.cyvitro.view.toast.MessageToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/***
 * 充值界面
 */
public class RechargeActivity extends BaseActivity {
	private TextView mTvProblems;
	private TextView mTvAccount_RechargeBefore;
	private TextView mTvAccount_RechargeAfter;
	private EditText mEtRecharge;
	private Button mBtnEnsure;
	private TextView mTvBankName;
	private TextView mTvCardId;
	private ImageView mIvLogo;
	private TextView mTvRechargeInfo;
	private Creditcardlist bean;
	private RechargeRequestEntity rechargeRequestEntity = new RechargeRequestEntity();
	private FindbankcardRequestEntity findbankcardRequestEntity = new FindbankcardRequestEntity();
	private LinearLayout mLLBankBG;
	/**
	 * Id of the chosen quick card. It stays empty if no card is flagged, and is sent as card_id
	 * either way.
	 */
	private String cardid = "";
	/**
	 * Balance as a decimal string. It starts at "0" so the live total in onTextChanged can parse
	 * it before the balance request returns.
	 */
	private String account = "0";
	private MyearnRequestEntity myearnRequestEntity;
	private String mode_code;
	/**
	 * Server time from RequestTime, in seconds; onActivityResult multiplies it by 1000 to get
	 * milliseconds.
	 */
	private String time;
	private String money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.fl_activity_recharge);
		setmTitle("充值");
		initView();
		// Loads the card first; its success branch is what goes on to request the balance.
		findcard();
	}

	private void initView() {
		mTvBankName = (TextView) findViewById(R.id.tv_recharge_bankname);
		mTvCardId = (TextView) findViewById(R.id.tv_recharge_cardnumber);
		mTvAccount_RechargeBefore = (TextView) findViewById(R.id.tv_account_recharge_before);
		mTvAccount_RechargeAfter = (TextView) findViewById(R.id.tv_account_recharge_after);
		mIvLogo = (ImageView) findViewById(R.id.iv_recharge_icon);
		mEtRecharge = (EditText) findViewById(R.id.et_recharge_money);
		mBtnEnsure = (Button) findViewById(R.id.btn_recharge_ensure);
		mTvRechargeInfo = (TextView) findViewById(R.id.tv_recharge_info);
		mTvProblems = (TextView) findViewById(R.id.tv_recharge_problem);
		mLLBankBG = (LinearLayout) findViewById(R.id.ll_recharge_bg);

		/***
		 * 进入常见问题界面
		 */
		mTvProblems.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("tag", "recharge");
				openActivity(CommonProblemsActivity.class, b);
			}
		});
		mEtRecharge.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Adds the typed amount to the balance with BigDecimal and treats an empty field
				// as "0". For balance "100.50" and input "20", the after-recharge text is built
				// from "120.50".
				BigDecimal bd = new BigDecimal(account);
				String recharge_account = (bd.add(new BigDecimal(TextUtils.isEmpty(mEtRecharge.getText().toString()) ? "0" : mEtRecharge.getText().toString()))).toString();
				mTvAccount_RechargeAfter.setText(Utils.formatAmt(recharge_account));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mBtnEnsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The recharge does not start here; the getTime handler calls chongzhi only after
				// a non-empty server time arrives.
				getTime();
			}
		});
		creditway();
	}

	/***
	 * 充值方式默认为银行卡快捷支付
	 */
	private void creditway() {
		this.mode_code = "llydpay";
		rechargeRequestEntity.setMode_code(mode_code);
	}

	/**
	 * Fetches the balance for the logged-in user, whose id string must parse as an int.
	 */
	public void getMyearnlist() {
		String suserid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(suserid);
		myearnRequestEntity = new MyearnRequestEntity();
		myearnRequestEntity.setUserid(userid);
		RequestMyearn requestEntrust = new RequestMyearn(new MyHandler() {
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}

			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				StopLoading();
				final int what = msg.what;
				switch (what) {
					// Code 0 carries the response entity. The balance is kept only when non-empty;
					// otherwise the current value of account is shown in both fields.
					case 0:
						final MyearnResponesEntity myearnResponesEntity = (MyearnResponesEntity) msg.obj;
						final MyearnResponseDate myDate = myearnResponesEntity.getData();
						final Accountlist list = myDate.getAccountlist();
						if (!TextUtils.isEmpty(list.getAccount())) {
							account = list.getAccount();
						}
						mTvAccount_RechargeBefore.setText(Utils.formatAmt(account));
						mTvAccount_RechargeAfter.setText(Utils.formatAmt(account));
						break;
					// Code -300 carries a BaseEntity whose return code picks the dialog text. Any
					// code not listed keeps the generic unknown-error text.
					case -300:
						String errorMessage = "未知错误";
						switch (((BaseEntity) msg.obj).getRetCode()) {
							case 301:
								errorMessage = "参数不符合规范";
								break;
							case 302:
								errorMessage = "用户不存在";
								break;
							case 303:
								errorMessage = "未查找到数据";
								break;
							case 500:
								errorMessage = "系统错误";
								break;
						}
						showEnsureDialog(errorMessage);
						break;
					// Codes -200 and -100 carry an object whose string form is shown as is.
					case -200:
					case -100:
						showEnsureDialog(msg.obj.toString());
						break;
				}
				super.dispatchMessage(msg);
			}
		}, myearnRequestEntity);
		requestEntrust.start();
	}

	/***
	 * 获取银行卡接口
	 * 
	 */
	private void findcard() {
		findbankcardRequestEntity = new FindbankcardRequestEntity();
		String useid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(useid);
		findbankcardRequestEntity.setUserid(userid);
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
						final FindbankcardResponseEntity findbankcardResponseEntity = (FindbankcardResponseEntity) msg.obj;
						final FindbankcardResponseData myDate = findbankcardResponseEntity.getData();
						final List<Creditcardlist> cr = myDate.getCreditcardlist();
						// Scans the list in order and takes the first card whose quick flag is
						// "1"; the break stops at that card.
						if (null != cr && cr.size() != 0) {
							for (int i = 0; i < cr.size(); i++) {
								final String type = cr.get(i).getQuick();
								if (type.equals("1")) {
									bean = cr.get(i);
									cardid = bean.getId();
									mTvBankName.setText(bean.getBank_name());
									// Shows the last four characters of the card number, e.g.
									// "6222020000001234" gives "1234". A number of four or fewer
									// characters is shown whole.
									mTvCardId.setText("尾号 "
											+ bean.getAccount().substring(bean.getAccount().length() - 4 > 0 ? cr.get(i).getAccount().length() - 4 : 0, bean.getAccount().length()));
									if (bean.getApp_icon() != null) {
										ImageLoadUtil.DisplayImage(bean.getApp_icon(), mIvLogo);
									}
									if (bean.getApp_back() != null) {
										// The background value is a hex colour stored without its
										// leading '#', which is added before parsing.
										mLLBankBG.setBackgroundColor(Color.parseColor("#" + bean.getApp_back()));
									}
									// Limits are looked up in the global config by bank name. When
									// the bank has no entry, the info text is left unchanged.
									final PaymentQuota info = (PaymentQuota) BaseApplication.Config.getLl_payment_quota().get(bean.getBank_name());
									if (null != info) {
										mTvRechargeInfo.setText("充值限额单笔最高" + info.getOnce() + "元，每日最高" + info.getDay() + "元");
									}
									getMyearnlist();
									break;
								}
							}
						} else {
							// With no cards at all only a toast is shown; the balance request
							// below still runs, so the amounts are filled in.
							Toast.makeText(RechargeActivity.this, "您还未绑定快捷卡!", Toast.LENGTH_LONG).show();
						}
						getMyearnlist();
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
		requestEntrust.start();
	}

	/**
	 * Builds the payment request once the server time is known. An empty or "0" amount only shows
	 * a message. Otherwise user id, amount, mode and card id go to WebActivity, started with
	 * request code 1 so onActivityResult can recognise its return.
	 */
	private void chongzhi() {
		money = mEtRecharge.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			new MessageToast(this, "金额不能为空").show();
		} else {
			if (money.equals("0")) {
				new MessageToast(this, "金额不能为零").show();
			} else {
				Bundle bd = new Bundle();
				String userid = BaseApplication.mUser.getId();
				bd.putString("userid", userid);
				// The amount goes through Long.parseLong, so it is sent as a plain whole number;
				// "0100" becomes "100".
				bd.putString("money", String.valueOf(Long.parseLong(money)));
				this.mode_code = "llydpay";
				bd.putString("mode", mode_code);
				bd.putString("card_id", cardid);
				Intent i = new Intent(this, WebActivity.class);
				i.putExtras(bd);
				startActivityForResult(i, 1);
			}
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Only request code 1 with result code 1 leads to the success screen; any other return
		// leaves this screen open.
		if (arg0 == 1 && arg1 == 1) {
			money = mEtRecharge.getText().toString().trim();
			Bundle b = new Bundle();
			b.putString("money", String.valueOf(Long.parseLong(money)));
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// The time holds seconds, which are scaled to milliseconds for Date and shown as
			// yyyy-MM-dd in the device's default time zone.
			String f_time = simpleDateFormat.format(new Date(Long.parseLong(time) * 1000));
			b.putString("time", f_time);
			openActivity(RechargeSuccessActivity.class, b);
			// Finishes so that going back from the success screen skips this form.
			finish();
		}
	}

	/**
	 * Receives the RequestTime result; each handled code stops the loading indicator that getTime
	 * started.
	 */
	Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case -200:
				case -100:
					StopLoading();
					try {
						Toast.makeText(RechargeActivity.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 0:
					StopLoading();
					final RequestTimeResponseEntity timeEntity = (RequestTimeResponseEntity) msg.obj;
					RequestTimeResponseData data = timeEntity.getData();
					time = data.time;
					// An empty time stops here, since onActivityResult later parses it as a
					// number.
					if (!TextUtils.isEmpty(time)) {
						chongzhi();
					}
					break;
				case -300:
					StopLoading();
					// falls through to the system error dialog
				case 500:
					StopLoading();
					showEnsureDialog("系统错误");
					break;
			}
			super.handleMessage(msg);
		};
	};

	public void getTime() {
		// The indicator shown here is dismissed by timeHandler.
		StartLoading(this, "正在加载中...");
		final RequestTime requestTimeEntrust = new RequestTime(timeHandler, null);
		requestTimeEntrust.start();
	}
}
