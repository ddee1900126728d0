/*
 * Confirmation screen for buying into one plan, identified by the "win_nid" extra. Each onResume
 * starts a chain of requests: getWinPlanDetails loads the plan, then getVipInterest adds any VIP
 * rate, then setDataToView fills the screen and getAvailableBalance shows the user's balance. The
 * invest button runs check and then invest, which submits the amount. The recharge link and the
 * low-balance dialog both go through findcard, which opens either the bank-card screen or the
 * recharge screen. Every request is handled by a MyHandler whose msg.what selects the case: 0
 * carries the response entity, -100/-200 carry a printable message, and -300 carries a BaseEntity
 * with a return code.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.IdCardCertificationActivity;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.CommonUtils;
import com.cyvitro.cyvitro.common.ExChangeUtil;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Creditcardlist;
import com.cyvitro.cyvitro.model.FindbankcardRequestEntity;
import com.cyvitro.cyvitro.model.FindbankcardResponseData;
import com.cyvitro.cyvitro.model.FindbankcardResponseEntity;
import com.cyvitro.cyvitro.model.HomePage_LC_RequestEntity;
import com.cyvitro.cyvitro.model.RequestHomePage_LC_ResponseData;
import com.cyvitro.cyvitro.model.RequestHomePage_LC_ResponseEntity;
import com.cyvitro.cyvitro.model.VipInterestRequestEntity;
import com.cyvitro.cyvitro.model.VipInterestResponseData;
import com.cyvitro.cyvitro.model.VipInterestResponseEntity;
import com.cyvitro.cyvitro.model.WinPlanInfo;
import com.cyvitro.cyvitro.model.WinPlanInfoRequest;
import com.cyvitro.cyvitro.model.WinPlanInfoResponseData;
import com.cyvitro.cyvitro.model.WinPlanInfoResponseEntity;
import com.cyvitro.cyvitro.model.WinPlanSubmitRequestEntity;
import com.cyvitro.cyvitro.model.WinPlanSubmitResponseData;
import com.cyvitro.cyvitro.model.WinPlanSubmitResponseEntity;
import com.cyvitro.cyvitro.request.RequestFindbankcard;
import com.cyvitro.cyvitro.request.RequestHomePage_LC;
import com.cyvitro.cyvitro.request.RequestVipInterest;
import com.cyvitro.cyvitro.request.RequestWinPlanInfo;
import com.cyvitro.cyvitro.request.RequestWinPlanSubmit;
import com.cyvitro.cyvitro.utils.CustomerDialog;
import com.cyvitro.cyvitro.utils.CustomerEditText;
import com.cyvitro.cyvitro.view.toast.MessageToast;

import java.util.List;

/**
 * 投标确认
 */
public class WinPlanInvestEnsureActivity extends BaseActivity {
	private TextView mTvName;
	private TextView mTvAccountWait;
	private TextView mTvInterest;
	private TextView mTvPeriod;
	private TextView mTvBank;
	private Button mBtnInvest;
	private CustomerEditText mEtAccount;
	private Bundle bundle;
	/**
	 * Plan id read from the intent extras. It is sent with the details, VIP and submit requests.
	 */
	private String win_nid;
	private String name;
	/**
	 * Trimmed amount text, captured on each invest click before check runs. invest sends this same
	 * string to the server.
	 */
	private String account;
	/**
	 * Stays null until the first details response arrives. setDataToView, the VIP sum and the 310
	 * error text all read it, so those paths depend on that response having come in.
	 */
	private WinPlanInfo winPlanInfo;
	private TextView tv_remain_amount;
	private TextView mTvRechange;
	private RelativeLayout rl_append_apr;
	private TextView tv_add_profit;
	private TextView mPeriod_text;
	private RelativeLayout mRlHongBao;
	private TextView mTvHongBao;
	private TextView mTvMinBuy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before init and initEvent, because both of them use the views it looks
		// up.
		setContentViewWithBackTextTitle(R.layout.fl_title,R.layout.fl_activity_winplan_ensureinvest, false);
		setmTitle("投资确认");
		getExtrasDatas();
		initView();
		init();
		initEvent();
	}
	
	@Override
		protected void onResume() {
			// Reloading on every resume refreshes the rate, period and balance when the user comes
			// back, for example from the recharge or certification screens.
			getWinPlanDetails();
			super.onResume();
		}

	private void getExtrasDatas() {
		// Expects extras holding "win_nid" and "name". With no extras at all, the following
		// getString calls throw.
		bundle = getIntent().getExtras();
		win_nid = bundle.getString("win_nid");
		name = bundle.getString("name");
	}

	private void init() {
		mTvName.setText(name);
	}

	private void initView() {
		mBtnInvest = (Button) findViewById(R.id.btn_invest);
		mEtAccount = (CustomerEditText) findViewById(R.id.et_account);
		mTvBank = (TextView) findViewById(R.id.tv_investensure_bank);
		mTvInterest = (TextView) findViewById(R.id.tv_investensure_interest);
		mTvPeriod = (TextView) findViewById(R.id.tv_investensure_leftperiod);
		mTvAccountWait = (TextView) findViewById(R.id.tv_investensure_accountwait);
		mTvName = (TextView) findViewById(R.id.tv_investensure_name);
		tv_remain_amount = (TextView) findViewById(R.id.tv_remain_amount);
		mTvRechange = (TextView) findViewById(R.id.tv_ensure_rechange);
		rl_append_apr= (RelativeLayout) findViewById(R.id.rl_append_apr);
		tv_add_profit= (TextView) findViewById(R.id.tv_add_profit);
		mPeriod_text = (TextView) findViewById(R.id.tv_investensure_periodtext);
		mRlHongBao = (RelativeLayout) findViewById(R.id.rl_hongbao);
		mTvHongBao = (TextView) findViewById(R.id.tv_hongbao);
		mTvMinBuy = (TextView) findViewById(R.id.tv_minbuy);
	}

	private void initEvent() {
		mBtnInvest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				account = mEtAccount.getText().toString().trim();
				if (check()) {
					invest();
				}
			}
		});
		mTvRechange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				findcard();
			}
		});
		// The red-packet row starts hidden, and nothing in this class shows it again. Its click
		// listener is still attached here.
		mRlHongBao.setVisibility(View.GONE);
		mRlHongBao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showHongBaoDialog();
			}
		});
	}

	protected void showHongBaoDialog() {
		final CustomerDialog dialog = new CustomerDialog(this);
		dialog.showHongBaoDialog(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	private void getWinPlanDetails() {
		WinPlanInfoRequest requestEntity = new WinPlanInfoRequest();
		requestEntity.setWinnid(win_nid);
		// The loading indicator started here is stopped by whichever handler branch ends the
		// chain: this one on an error, otherwise the later steps.
		StartLoading(this, "正在拼命加载中");
		new RequestWinPlanInfo(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				String errorString;
				switch (msg.what) {
				case 0:
					StopLoading();
					WinPlanInfoResponseEntity responseEntity = (WinPlanInfoResponseEntity) msg.obj;
					WinPlanInfoResponseData info = responseEntity.getData();
					// Only a response with code 0 stores the plan and moves on to the VIP request.
					// The screen fields are filled only after that request answers.
					winPlanInfo = info.getWininfo();
					getVipInterest();
					break;

				case -200:
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:
					StopLoading();
					BaseEntity baseEntity_wp_xiangqing = (BaseEntity) msg.obj;
					// A -300 return code is mapped to a fixed message. Codes other than 301 and
					// 302 fall back to the generic one.
					switch (baseEntity_wp_xiangqing.getRetCode()) {
					case 301:
						errorString = "参数不符合规范";
						break;
					case 302:
						errorString = "未查找到数据";
						break;
					default:
						errorString = "未知错误";
						break;
					}
					showEnsureDialog(errorString);
					break;
				default:
					break;
				}
			}
		}, requestEntity).start();
	}

	/**
	 * This returns true only when the amount is non-empty, the click is not a quick repeat, a user
	 * is logged in and the amount is not zero. A quick repeat is dropped silently. Without a
	 * login, the login screen is opened instead. An amount that is not a number counts as zero.
	 */
	private boolean check() {
		boolean isChecked = false;
		if (TextUtils.isEmpty(account)) {
			showEnsureDialog("输入金额不能为空");
		} else if (CommonUtils.isFastDoubleClick()) {
		} else {
			// This branch sends the user to login and returns false, so nothing is submitted. That
			// guarantees invest() finds a user with a non-null id.
			if (BaseApplication.mUser == null || BaseApplication.mUser.getId() == null) {
				openActivity(LoginActivity.class);
			} else {
				// The click-time text is turned into a number only for this zero test. Other
				// amount rules, such as the minimum, multiples and the balance, are enforced
				// through the server's -300 codes in invest.
				if (ExChangeUtil.parseAmount(account) == 0) {
					showEnsureDialog("投资金额不能为0");
				} else {
					isChecked = true;
				}
			}
		}
		return isChecked;
	}
	
	private void getAvailableBalance() {
		
		HomePage_LC_RequestEntity requestEntity = new HomePage_LC_RequestEntity();
		// Without a user there is no balance to fetch, so the loading state is closed here and the
		// remaining-amount text keeps its layout default.
		if (BaseApplication.mUser == null || TextUtils.isEmpty(BaseApplication.mUser.getId())) {
			StopLoading();
			return;
		}
		String userId = BaseApplication.mUser.getId();
		
		requestEntity.setUser_id(userId);
		new RequestHomePage_LC(new MyHandler() {
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
			@Override
			public void dispatchMessage(Message msg) {
				String errorString;
				switch (msg.what) {
				case 0:
					StopLoading();
					RequestHomePage_LC_ResponseEntity responseEntity = (RequestHomePage_LC_ResponseEntity) msg.obj;
					RequestHomePage_LC_ResponseData data = responseEntity.getData();
					String available = data.getAvailable();
					// The balance arrives as a string, is formatted by Utils.formatAmt and gets a
					// currency unit appended.
					String f_available = Utils.formatAmt(available);
					tv_remain_amount.setText(f_available + " 元");
					break;

				case -200:
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;


				case -300:
					StopLoading();
					BaseEntity baseEntity_wp_goumai = (BaseEntity) msg.obj;
					// The 302 text here differs from the details request, since the same code
					// means something different for this call.
					switch (baseEntity_wp_goumai.getRetCode()) {
					case 401:
						errorString = "_sign签名错误";
						break;
					case 302:
						errorString = "用户不存在";
						break;
					default:
						errorString = "未知错误";
						break;

					}
					showEnsureDialog(errorString);
					break;
				default:
					break;
				}
				super.dispatchMessage(msg);
			}
		}, requestEntity).start();
	
	}

	private void invest() {
		WinPlanSubmitRequestEntity reqEntity = new WinPlanSubmitRequestEntity();
		// Integer.parseInt throws on a non-numeric user id. check() has already made sure the id
		// is not null.
		reqEntity.setUserid(Integer.parseInt(BaseApplication.mUser.getId()));
		reqEntity.setWin_nid(win_nid);
		reqEntity.setAccount(account);
		StartLoading(this, "正在拼命加载中");
		new RequestWinPlanSubmit(new MyHandler() {
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
			@Override
			public void dispatchMessage(Message msg) {
				String errorString;
				switch (msg.what) {
				case 0:
					StopLoading();
					WinPlanSubmitResponseEntity responseEntity = (WinPlanSubmitResponseEntity) msg.obj;
					if (responseEntity != null) {
						WinPlanSubmitResponseData data = responseEntity.getData();
						// If result is false, or the entity is null, nothing is shown beyond
						// closing the loading indicator.
						boolean result = data.getResult();
						if (result) {
							// Before the success screen opens, finishActivityCount is called with
							// one less than BaseApplication.getList(). The purchased amount and
							// end time passed to that screen come from the server's buyinfo, not
							// from the typed text.
							BaseApplication.getInstance().finishActivityCount(BaseApplication.getList() - 1);
							Intent intent = new Intent(mContext, InvestSuccessActivity.class);
							intent.putExtra("account", data.getBuyinfo().getAccount());
							intent.putExtra("name", name);
							intent.putExtra("source", "winplan");//投资来源
							intent.putExtra("end_time", data.getBuyinfo().getEndtime());
							startActivity(intent);
						}
					}
					break;

				case -200:
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:
					StopLoading();
					BaseEntity baseEntity_wp_tijiao = (BaseEntity) msg.obj;
					// null means a dialog was shown already or nothing is to be shown
					switch (baseEntity_wp_tijiao.getRetCode()) {
					case 301:
						errorString = "参数不全";
						break;
					case 302:
						errorString = "该标不存在";
						break;
					case 500:
						errorString = "系统错误";
						break;
					case 303:
						errorString = "该标不可投";
						break;
					case 305:
						// Insufficient balance gets a two-button dialog instead of plain text. Its
						// confirm button dismisses the dialog and runs the same findcard flow as
						// the recharge link.
						final CustomerDialog dialog = new CustomerDialog(WinPlanInvestEnsureActivity.this);
						dialog.AlertMessageDialog(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								findcard();
							}
						}, "余额不足", null, "取消", "去充值");
						errorString = null;
						break;
					case 306:
						errorString = "用户不存在";
						break;
					case 307:
						errorString = "投资金额超过可投金额";
						break;
					case 308:
						errorString = "投资金额不允许小于最小起投额度";
						break;
					case 309:
						errorString = "投资金额不允许大于最大购买上限";
						break;
					case 310:
						// This message needs winPlanInfo, so it relies on the details request
						// having already succeeded. For example, with min_buy "100" it asks for a
						// multiple of 100.
						errorString = "投资金额必须是" +  getMinBuyText(winPlanInfo) + "的整数倍";
						break;
					case 311:
						errorString = "不符合新手赢计划购买资格";
						break;
					case 312:
						// 312 deliberately shows nothing, because errorString stays null and the
						// check below skips the dialog.
						errorString = null;
						break;
					case 313:
						errorString = "天标赢计划购买金额必须为正整数";
						break;
					// 未实名认证
					case 314:

						// The missing-identity-verification case offers a shortcut to
						// IdCardCertificationActivity. errorString is set to null so no second
						// dialog appears.
						final CustomerDialog dialog1 = new CustomerDialog(WinPlanInvestEnsureActivity.this);
						dialog1.AlertMessageDialog(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog1.dismiss();
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog1.dismiss();
								openActivity(IdCardCertificationActivity.class);
							}
						}, "您还未实名认证", null, "取消", "去认证");
						errorString = null;
						break;
					default:
						errorString = "未知错误";
						break;
					}
					if (errorString != null) {
						showEnsureDialog(errorString);
					}
					break;
				default:
					break;
				}
				super.dispatchMessage(msg);
			}
		}, reqEntity).start();
	}

	/**
	 * The server's min_buy wins when it is non-empty. Otherwise the plan type decides: "1" gives
	 * "1000", "3" gives "1", and any other type gives an empty string. A non-numeric types value
	 * makes parseInt throw.
	 */
	private String getMinBuyText(WinPlanInfo info) {
		if (info.getMin_buy() != null && !"".equals(info.getMin_buy())) {
			return info.getMin_buy();
		}
		Integer types = Integer.parseInt(info.getTypes());
		if (types == 1) {
			return "1000";
		} else if (types == 3) {
			return "1";
		}
		return "";
	}

	private void setDataToView(WinPlanInfo winPlanInfo, String append_apr) {
		
		String min_buy = "";
		// Parsed before it is needed, so a non-numeric types value throws even when min_buy is
		// present.
		Integer types = Integer.parseInt(winPlanInfo.getTypes());
		// Applies the same minimum rule as getMinBuyText. For an unlisted type the label reads
		// with no number.
		if(winPlanInfo.getMin_buy() != null && !"".equals(winPlanInfo.getMin_buy())) {
			min_buy = winPlanInfo.getMin_buy();
		} else if(types == 1) {
			min_buy = "1000";
		} else if (types == 3) {
			min_buy = "1";
		}
		mTvMinBuy.setText("单笔投资金额最低" + min_buy + "元");
		
		String str = winPlanInfo.getInterest_apr();
		SpannableString ss = new SpannableString(str);
		// The span starts just after the first dot and runs to the end. For "8.50" the dot is at
		// index 1, so "50" from index 2 to 4 gets text_style. With no dot, indexOf gives -1 and
		// the whole string is styled.
		ss.setSpan(new TextAppearanceSpan(this, R.style.text_style), str.indexOf(".") + 1, str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvInterest.setText(ss, TextView.BufferType.SPANNABLE);

		// The extra rate is shown only when it parses to a non-zero float. "0.0" leaves the row
		// alone, and a non-numeric value throws. Once made visible, the row is never hidden again
		// on later refreshes.
		if(append_apr != null && Float.parseFloat(append_apr) != 0) {
			tv_add_profit.setText("+" + append_apr);
			rl_append_apr.setVisibility(View.VISIBLE);
		}

		String period;
		String text;

		// Types "3" and "4" use the day period with a day unit. Every other type uses the month
		// period.
		if ("3".equals(winPlanInfo.getTypes()) || "4".equals(winPlanInfo.getTypes())) {
			period = winPlanInfo.getPeriod_day();
			text = "天";
		} else {
			period = winPlanInfo.getPeriod();
			text = "个月";
		}

		mPeriod_text.setText(text);

		mTvPeriod.setText(period);
		mTvBank.setText("已加入《本息保障计划》");
		// account_wait must be a numeric string. Double.parseDouble throws on null or text.
		mTvAccountWait.setText(Utils.formatAmt(Double.parseDouble(winPlanInfo.getAccount_wait())));
	}

	private void findcard() {
		FindbankcardRequestEntity findbankcardRequestEntity = new FindbankcardRequestEntity();
		// The user id is read without a null check. Callers reach this method from the recharge
		// link and the low-balance dialog.
		String useid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(useid);
		findbankcardRequestEntity.setUserid(userid);
		RequestFindbankcard requestFindcard;
		StartLoading(this, "正在加载中...");
		requestFindcard = new RequestFindbankcard(
				new MyHandler() {
					@Override
					public void onLoginTimeOut() {
						super.onLoginTimeOut();
					}
					@Override
					public void dispatchMessage(Message msg) {
						Utils.closeWaitingDialog();
						switch (msg.what) {
						case 0:
							StopLoading();

							FindbankcardResponseEntity findbankcardResponseEntity = (FindbankcardResponseEntity) msg.obj;
							FindbankcardResponseData myDate = findbankcardResponseEntity.getData();
							List<Creditcardlist> cr = myDate.getCreditcardlist();
							// A null or empty card list sends the user to add a card, with a
							// toast, before any recharge. Otherwise the recharge screen opens
							// directly.
							if (cr == null || cr.size() == 0) {
								new MessageToast(WinPlanInvestEnsureActivity.this, "您还没有添加银行卡\n请先添加银行卡").show();
								openActivity(MyBankCardActivity.class);
							} else {
								openActivity(RechargeActivity.class);
							}

							break;

						case -200:
						case -100:
							StopLoading();
							showEnsureDialog(msg.obj.toString());
							break;
						case -300:
							StopLoading();
							BaseEntity baseEntity_zjguanli_zke = (BaseEntity) msg.obj;
							// For -300 the server's own message is shown, unlike the other
							// handlers, which map return codes to fixed texts.
							showEnsureDialog(baseEntity_zjguanli_zke.getMsg().toString());
							break;
						default:
							break;
						}
						super.dispatchMessage(msg);
					}

				}, findbankcardRequestEntity);
		requestFindcard.start();
	}

	/**
	 * 获取vip特权
	 */
	public void getVipInterest() {
		VipInterestRequestEntity requestEntity = new VipInterestRequestEntity();
		// Without a user, the plan's own append_apr is shown unchanged, and the balance request is
		// skipped.
		if (BaseApplication.mUser == null || TextUtils.isEmpty(BaseApplication.mUser.getId())) {
			setDataToView(winPlanInfo, winPlanInfo.getAppend_apr());
			return;
		}
		requestEntity.setUser_id(BaseApplication.mUser.getId());
		requestEntity.setWin_nid(win_nid);
		RequestVipInterest requestVipInterest = new RequestVipInterest(new MyHandler() {
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
			@Override
			public void dispatchMessage(Message msg) {
				String errorString;
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:
					VipInterestResponseEntity ResponesEntity = (VipInterestResponseEntity)msg.obj;
					VipInterestResponseData myDate = ResponesEntity.getData();
					// The VIP rate and the plan's extra rate are added as floats, with a null
					// extra counting as "0". For example, "1.5" plus "0.5" gives 2.0, which
					// becomes "2.0" and is displayed as "+2.0".
					float income_append = Float.parseFloat(myDate.getVipInfo().getHighinterest()) + Float.parseFloat(winPlanInfo.getAppend_apr() == null? "0" : winPlanInfo.getAppend_apr());
					setDataToView(winPlanInfo, income_append + "");
					// The balance is fetched only after the VIP rate succeeds. Its handler is what
					// closes the loading state on this path.
					getAvailableBalance();
					break;

				case -200:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;

				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;

				case -300:
					StopLoading();
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					switch (baseEntity.getRetCode()) {
					case 301:
						errorString = "参数不符合规范";
						break;
					case 302:
						errorString = "用户不存在";
						break;
					case 303:
						errorString = "赢计划不存在";
						break;
					case 500:
						errorString = "系统错误";
						break;
					default:
						errorString = "未知错误";
						break;
					}

					showEnsureDialog(errorString);
					break;
				default:
					break;
				}

				super.dispatchMessage(msg);
			}
		}, requestEntity);
		requestVipInterest.start();
	}
}
