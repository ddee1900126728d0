/*
 * Shows a full-width investment dialog for one plan and drives a chain of network requests through
 * it. Opening the dialog loads the user's balance; on success it loads the plan details, which set
 * the purchase limits and the input hint and then fetch the first usable coupon. Pressing invest
 * asks for the expected interest and shows it in a confirmation dialog. Confirming that dialog
 * validates the amount against the loaded limits and submits the purchase. Before each
 * user-started request the host handler gets message 300, and it gets 400 once the request has
 * ended or been rejected.
 */
package com.cyvitro.cyvitro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.CommonUtils;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Accountlist;
import com.cyvitro.cyvitro.model.CouponEntity;
import com.cyvitro.cyvitro.model.CouponInfo;
import com.cyvitro.cyvitro.model.CouponResponseData;
import com.cyvitro.cyvitro.model.CouponResponseEntity;
import com.cyvitro.cyvitro.model.MyearnRequestEntity;
import com.cyvitro.cyvitro.model.MyearnResponesEntity;
import com.cyvitro.cyvitro.model.MyearnResponseDate;
import com.cyvitro.cyvitro.model.WinPlanInfo;
import com.cyvitro.cyvitro.model.WinPlanInfoRequest;
import com.cyvitro.cyvitro.model.WinPlanInfoResponseData;
import com.cyvitro.cyvitro.model.WinPlanInfoResponseEntity;
import com.cyvitro.cyvitro.model.WinPlanInterestRequestEntity;
import com.cyvitro.cyvitro.model.WinPlanInterestResponseData;
import com.cyvitro.cyvitro.model.WinPlanInterestResponseEntity;
import com.cyvitro.cyvitro.model.WinPlanSubmitRequestEntity;
import com.cyvitro.cyvitro.request.RequestCoupon;
import com.cyvitro.cyvitro.request.RequestMyearn;
import com.cyvitro.cyvitro.request.RequestWinPlanInfo;
import com.cyvitro.cyvitro.request.RequestWinPlanInterest;
import com.cyvitro.cyvitro.request.RequestWinPlanSubmit;
import com.cyvitro.cyvitro.view.BlurDialog.BlurDialogFragment;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 赢计划的投资弹出框
 */

public class WinPlanInsertDialog extends BlurDialogFragment {

	private Dialog mDialog;
	private View mView;
	private ImageView mIvExit;	//退出按钮
	private TextView mTvName;	//投资弹出框中项目名称
	private EditText mEtMoney;	//投资输入框
	private Button mBtnAllInvest;	//全投按钮

	private TextView mTvLeftAccount;	//剩余可投金额
	private TextView mTvEnableAccount;	//可用金额
	private Button mBtnInvest;	//立即投资按钮

	private Context mContext;

	/**
	 * Plan id sent with the interest, detail and submit requests; when it is null the plan details
	 * are never loaded.
	 */
	private String win_nid;
	private Handler mLoadingHandler;
	/**
	 * Amount captured when invest is pressed; the interest request and the confirmation dialog use
	 * this copy, while the submit step reads the input box again.
	 */
	private String money;

	/**
	 * Available balance text from the account response, also shown in mTvEnableAccount.
	 */
	private String mEnableAccount;
	/**
	 * Plan details, null until the detail request succeeds; checkInput, init and the error text
	 * for code 310 all read it.
	 */
	private WinPlanInfo winPlaninfo;
	/**
	 * Upper purchase limit parsed from the plan details; it stays 0 until init runs.
	 */
	private float pay_max;
	/**
	 * Minimum purchase, 1000 when the plan gives none; checkInput picks its lower bound by whether
	 * this is at least 1000.
	 */
	private float min_pay;
	private LinearLayout mLLKq;
	private TextView mTvKq;
	private RelativeLayout mRlKq;
	/**
	 * Last checkbox state derived from the amount; only updated while the coupon row is shown or
	 * when a check is rejected.
	 */
	private boolean isCheck = false;
	private CheckBox mCbIsCheck;
	/**
	 * When this is "1" the coupon row is visible and amounts of 50000 or more tick the coupon box
	 * automatically.
	 */
	private String type;
	/**
	 * Id of the first coupon returned by the coupon request; it stays null when the user has none.
	 */
	private String coupon_id;

	public WinPlanInsertDialog() {
	}

	public WinPlanInsertDialog(Context context, int theme) {
	}

	/**
	 * Stores what the dialog needs before it is shown; loadingDialog is the host handler that
	 * receives the 300 and 400 messages.
	 */
	public WinPlanInsertDialog(Context context, String win_nid, String type,
			Handler loadingDialog) {
		this(context, R.style.SanBiaoDialogStyle);
		this.mContext = context;
		this.win_nid = win_nid;
		this.mLoadingHandler = loadingDialog;
		this.type = type;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds the dialog, then binds views, sizes the window, attaches listeners and starts loading
	 * data, in that order, because the listeners and the load callbacks write to the views found
	 * by initVew.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mDialog = new Dialog(getActivity(), R.style.SanBiaoDialogStyle);
		mView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_sanbiao_invest, null);

		mDialog.setContentView(mView);
		mDialog.setCanceledOnTouchOutside(false);
		initVew();
		initDailog();
		initEvent();
		initData();
		return mDialog;
	}

	/**
	 * Runs only after plan details arrive. For example, a min_buy of "5000" gives min_pay 5000 and
	 * the hint shows 1000, while "100" gives 100.0 and the hint reads "100.0元起投", because the
	 * float is concatenated directly. A max_buy that is empty or not a number makes parseFloat
	 * throw.
	 */
	private void init() {
		pay_max = Float.parseFloat(winPlaninfo.getMax_buy());
		min_pay = Float.parseFloat(TextUtils.isEmpty(winPlaninfo
				.getMin_buy()) ? "1000" : winPlaninfo.getMin_buy());

		if (min_pay >= 1000) {
			mEtMoney.setHint("起投金额（1000元起投）");
		} else {
			mEtMoney.setHint("起投金额（" + min_pay + "元起投）");
		}

	}

	/**
	 * Stretches the dialog window to the screen width held by the application.
	 */
	private void initDailog() {
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = BaseApplication.mScreenWidth;
		window.setAttributes(params);
	}

	private void initVew() {
		mIvExit = (ImageView) mView.findViewById(R.id.dialog_sanbiao_iv_exit);
		mTvName = (TextView) mView.findViewById(R.id.dialog_sanbiao_tv_name);

		mEtMoney = (EditText) mView.findViewById(R.id.dialog_sanbiao_et_money);
		mBtnAllInvest = (Button) mView
				.findViewById(R.id.dialog_sanbiao_btn_allInvest);

		mTvLeftAccount = (TextView) mView
				.findViewById(R.id.dialog_sanbiao_tv_leftAccount);
		mTvEnableAccount = (TextView) mView
				.findViewById(R.id.dialog_sanbiao_tv_enableAccount);
		mBtnInvest = (Button) mView.findViewById(R.id.dialog_sanbiao_btn_invest);

		mCbIsCheck = (CheckBox) mView.findViewById(R.id.dialog_cb);
		mLLKq = (LinearLayout) mView.findViewById(R.id.dialog_ll_kq);
		mTvKq = (TextView) mView.findViewById(R.id.dialog_tv_kq);
		mRlKq = (RelativeLayout) mView.findViewById(R.id.dialog_rl_kq);

		// Only type "1" shows the coupon row; otherwise it is removed from the layout.
		if ("1".equals(type)) {
			mRlKq.setVisibility(View.VISIBLE);
		} else {
			mRlKq.setVisibility(View.GONE);
		}
	}

	/**
	 * Wires close, invest-all, invest, the coupon checkbox and the amount watcher; these listeners
	 * share isCheck and the money input.
	 */
	private void initEvent() {

		mIvExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				TCAgent.onEvent(mContext, "赢计划取消投资");
			}
		});

		mBtnAllInvest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both balances are cut to whole yuan before comparing, so "1234.56" becomes
				// "1234", and a zero or not yet loaded balance becomes "0". The input is then
				// filled with the smaller of the two.
				String account_wait_0 = mTvLeftAccount.getText().toString()
						.trim();
				String account_wait = null;
				if (TextUtils.isEmpty(account_wait_0) || Double.parseDouble(account_wait_0) == 0) {
					account_wait = "0";
				} else {
					account_wait = account_wait_0.split("\\.")[0];
				}

				Double leftAccount = Double.valueOf(account_wait);

				String account_enable_0 = mTvEnableAccount.getText().toString()
						.trim();
				String account_enable = null;
				if (TextUtils.isEmpty(account_enable_0) || Double.parseDouble(account_enable_0) == 0) {
					account_enable = "0";
				} else {
					account_enable = account_enable_0.split("\\.")[0];
				}

				Double enableAccount = Double.valueOf(account_enable);

				// When both values are equal the remaining plan amount is used, so the filled
				// amount never exceeds either value.
				if (enableAccount < leftAccount) {
					mEtMoney.setText(account_enable);
				} else {
					mEtMoney.setText(account_wait);
				}
				TCAgent.onEvent(mContext, "赢计划全投");
			}
		});

		mBtnInvest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores a second tap that comes too quickly, so only one interest request
				// starts.
				if (!CommonUtils.isFastDoubleClick()) {
					money = mEtMoney.getText().toString().trim();
					if (TextUtils.isEmpty(money)) {
						Toast.makeText(mContext, "请输入投资金额!", Toast.LENGTH_SHORT)
								.show();
						return;
					} else {
						// The loading message goes out before the request; each reply branch of
						// getSpecIncome then sends 400.
						mLoadingHandler.sendEmptyMessage(300);
						getSpecIncome();// 预期收益和提交任务
						TCAgent.onEvent(mContext, "赢计划立即投资");
					}
				}
			}
		});

		mCbIsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unticking does nothing here. Ticking with less than 50000 entered clears the box
				// again; that clear calls this listener with false and so does not loop.
				if (isChecked) {
					String money = mEtMoney.getText().toString().trim();
					if ("".equals(money)) {
						money = "0";
					}
					// Empty input counts as 0, but text that is not a number makes parseDouble
					// throw.
					if (Double.parseDouble(money) < 50000) {
						isCheck = false;
						mCbIsCheck.setChecked(isCheck);
					}
					Toast.makeText(mContext, "使用优惠券单笔投资不得低于5万元", Toast.LENGTH_SHORT).show();
				}
			}
		});
		mEtMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every edit. For type "1", typing 60000 ticks the coupon box and deleting
				// a digit to 6000 clears it; the tick also goes through the checked listener
				// above.
				String money = mEtMoney.getText().toString().trim();
				if ("".equals(money)) {
					money = "0";
				}
				if ("1".equals(type)) {
					if (Double.parseDouble(money) >= 50000) {
						isCheck = true;
					} else {
						isCheck = false;
					}
					mCbIsCheck.setChecked(isCheck);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Only the balance request starts here; the plan and coupon requests follow from its success
	 * branch.
	 */
	private void initData() {
		// 查询资金详情
		getAccountInfo();
	}

	/*********************** 投资金额 ********************/
	@SuppressWarnings("deprecation")
	public void getAccountInfo() {
		// The user id is sent as an int, so an id that is not numeric makes parseInt throw before
		// any request is made.
		String suserid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(suserid);

		MyearnRequestEntity myearnRequestEntity = new MyearnRequestEntity();
		myearnRequestEntity.setUserid(userid);

		new RequestMyearn(new MyHandler() {

			@Override
			public void dispatchMessage(android.os.Message msg) {
				Utils.closeWaitingDialog();
				// Code 0 is success, -300 carries a BaseEntity with a server message, and -200 and
				// -100 carry an object whose text is shown directly.
				switch (msg.what) {
				case 0:// request success
					MyearnResponesEntity myearnResponesEntity = (MyearnResponesEntity) msg.obj;

					MyearnResponseDate myDate = myearnResponesEntity.getData();
					Accountlist list = myDate.getAccountlist();

					// 可用余额
					mEnableAccount = list.getAccount();
					mTvEnableAccount.setText(mEnableAccount);

					// Plan details load only after the balance succeeds, so every later limit
					// depends on this request.
					getwinplan();
					break;
				case -300:
					InvestPromptDailog dialog = new InvestPromptDailog(mContext,
							((BaseEntity) msg.obj).getMsg().toString());
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					break;
				case -200:
				case -100:
					InvestPromptDailog dailog = new InvestPromptDailog(mContext,
							msg.obj.toString());
					dailog.setCanceledOnTouchOutside(false);
					dailog.show();
					break;
				}

				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}

		}, myearnRequestEntity).start();
	}
	/********************* 提交任务 ************************/
	public void SubmitTask() {
		//判断输入金额是否符合要求
		boolean checkInput = checkInput();
		// Sends 400 here because the confirmation step sent 300 before calling this method.
		if (!checkInput) {
			//如果不符合，取消加载框
			mLoadingHandler.sendEmptyMessage(400);
			return;
		}
		
		WinPlanSubmitRequestEntity reqEntity = new WinPlanSubmitRequestEntity(); 
		reqEntity.setUserid(Integer.parseInt(BaseApplication.mUser.getId()));	//用户id
		reqEntity.setWin_nid(win_nid);	//赢计划标id
		// The amount is read from the box again instead of the money field, so an edit made after
		// the interest dialog opened is what gets sent.
		String money = mEtMoney.getText().toString().trim();
		reqEntity.setAccount(money);	//支付金额
		
		// The coupon goes with the order only when the box is ticked and the amount is at least
		// 50000; coupon_id can still be null here if no coupon was found.
		if (mCbIsCheck.isChecked() && Double.parseDouble(money) >= 50000)
			reqEntity.setCoupon_receive_id(coupon_id);	//优惠券标id
		
		// 提交任务
		new RequestWinPlanSubmit(new MyHandler() {

			@Override
			public void dispatchMessage(android.os.Message msg) {
				switch (msg.what) {
				case 0:	//投资成功
					//取消加载框
					mLoadingHandler.sendEmptyMessage(400);
					//投资提示框确定后消失赢计划弹出框
					WinPlanInsertSuccessDailog dialog = new WinPlanInsertSuccessDailog(mContext);
					dialog.setCanceledOnTouchOutside(false);
					// The investment dialog closes only once the success dialog is dismissed, so
					// the user sees the result first.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface dialog) {
							dismiss();
						}
					});
					dialog.show();
					TCAgent.onEvent(mContext, "赢计划投资成功");
					break;
				case -300:	//投资失败（返回异常数据）
					mLoadingHandler.sendEmptyMessage(400);	//取消加载框
					
					//定义错误信息
					String errorMessage;
					BaseEntity myo = (BaseEntity) msg.obj;
					int ret = myo.getRetCode();
					// Maps server return codes to messages; any code not listed falls back to the
					// generic unknown-error text.
					switch (ret) { 
					case 301:
						errorMessage = "参数不全";
						break;
					case 302:
						errorMessage = "该标不存在";
						break;
					case 303:
						errorMessage = "该标不可投";
						break;
					case 305:
						errorMessage = "账户余额不足";
						break;
					case 306:
						errorMessage = "用户不存在";
						break;
					case 307:
						errorMessage = "投资金额超过可投金额";
						break;
					case 308:
						errorMessage = "投资金额不允许小于最小起投额度";
						break;
					case 309:
						errorMessage = "投资金额不允许大于最大购买上限";
						break;
					case 310:
						errorMessage = "投资金额必须是"+winPlaninfo.getMin_buy()+"的整数倍";
						break;
					case 311:
						errorMessage = "不符合新手赢计划购买资格";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
					
					// An insufficient-balance reply, code 305, opens the recharge dialog instead
					// of a message; the match is made on the chosen text.
					if (errorMessage.equals("账户余额不足")) {
						RechargeDailog rechargeDialog = new RechargeDailog(mContext);
						rechargeDialog.setCanceledOnTouchOutside(false);
						rechargeDialog.show();
					} else {
					//弹出提示框，不成功
					InvestPromptDailog investPromptDailog = new InvestPromptDailog(mContext,errorMessage);
					investPromptDailog.setCanceledOnTouchOutside(false);
					investPromptDailog.show();
					}
					TCAgent.onEvent(mContext, "赢计划投资失败");
					break;
				case -200:
				case -100:
					// 取消加载框
					mLoadingHandler.sendEmptyMessage(400);
					InvestPromptDailog dialog2 = new InvestPromptDailog(mContext,
							msg.obj.toString());
					dialog2.setCanceledOnTouchOutside(false);
					dialog2.show();
					break;

				}

				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}

		}, reqEntity).start();
	}

	/**
	 * @Description 输入框校验
	 */
	public boolean checkInput() {
		// Checks run in order and only the first failure is shown. The min_pay conditions come in
		// complementary pairs, so each limit applies whatever min_pay is. For example, with
		// min_pay 100, pay_max 50000, account_wait 20000 and 30000 entered, the amount passes the
		// lower bound and the limit but fails the remaining-amount check. Before the plan loads,
		// pay_max and min_pay are 0 and winPlaninfo is null.
		boolean isRight = false;
		if ((TextUtils.isEmpty(mEtMoney.getText())
				|| (Float.parseFloat(mEtMoney.getText().toString()) < 1000))
				&& (min_pay >= 1000)) {
			InvestPromptDailog dialog = new InvestPromptDailog(mContext, "投资金额需要大于1000元");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		} else if ((TextUtils.isEmpty(mEtMoney.getText()) || (Float
				.parseFloat(mEtMoney.getText().toString()) < 1))
				&& (min_pay < 1000)) {
			InvestPromptDailog dialog = new InvestPromptDailog(mContext, "投资金额需要大于1元");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		} else if (Float.parseFloat(mEtMoney.getText().toString()) > pay_max
				&& (min_pay >= 1000)) {
			InvestPromptDailog dialog = new InvestPromptDailog(mContext, "输入金额大于可投上限"+pay_max+"元");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else if (Float.parseFloat(mEtMoney.getText().toString()) > pay_max
				&& min_pay < 1000) {
			InvestPromptDailog dialog = new InvestPromptDailog(mContext, "输入金额大于可投上限"+pay_max+"元");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else if (((Float.parseFloat(mEtMoney.getText().toString()) > Float
				.parseFloat(winPlaninfo.getAccount_wait())) && (min_pay >= 1000))) {
			InvestPromptDailog dialog = new InvestPromptDailog(mContext, "输入金额大于可投金额");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else if (((Float.parseFloat(mEtMoney.getText().toString()) > Float
				.parseFloat(winPlaninfo.getAccount_wait())) && min_pay < 1000)) {
			InvestPromptDailog dialog = new InvestPromptDailog(mContext, "输入金额大于可投金额");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else {
			isRight = true;
		}
		return isRight;
	}

	/************************ 获取赢计划详细信息 *******************/
	private void getwinplan() {
		// Without a plan id only a console line is printed; winPlaninfo stays null and no coupon
		// request is made.
		if (win_nid == null) {
			System.out.println("win_nid未获取");
		} else {
			WinPlanInfoRequest reqEntity = new WinPlanInfoRequest();
			reqEntity.setWinnid(win_nid);
			new RequestWinPlanInfo(new MyHandler() {

				@Override
				public void dispatchMessage(android.os.Message msg) {
					Utils.closeWaitingDialog();

					switch (msg.what) {
					case 0:
						WinPlanInfoResponseEntity responseEntity = (WinPlanInfoResponseEntity) msg.obj;
						// 赢计划详细信息
						WinPlanInfoResponseData info = responseEntity.getData();
						// The remaining amount and name come from the same plan object that
						// checkInput later compares against.
						winPlaninfo = info.getWininfo();// 赢计划
						mTvLeftAccount.setText(winPlaninfo.getAccount_wait());
						mTvName.setText(winPlaninfo.getName());
						// Limits and the hint are set before the coupon request starts.
						init();
						getCouponInfo();
						break;
					case -300:
						int ret = ((BaseEntity) msg.obj).getRetCode();
						String errorMessage;
						switch (ret) {
						case 301:
							errorMessage = "参数不符合规范";
							break;
						case 302:
							errorMessage = "未查找到数据";
							break;

						default:
							errorMessage = "未知错误";
							break;
						}
						InvestPromptDailog dailog = new InvestPromptDailog(mContext,
								errorMessage);
						dailog.setCanceledOnTouchOutside(false);
						dailog.show();
						break;
					case -200:
					case -100:
						InvestPromptDailog dialog = new InvestPromptDailog(mContext,
								msg.obj.toString());
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
						break;
					}
					super.dispatchMessage(msg);
				}

				@Override
				public void onLoginTimeOut() {
					super.onLoginTimeOut();
				}

			}, reqEntity).start();
		}
	}

	/*******************查询预期收益 **********************/
	public void getSpecIncome() {

		WinPlanInterestRequestEntity requestEntity = new WinPlanInterestRequestEntity();
		// Sends the amount saved when invest was pressed, with the coupon under the same 50000
		// rule as the submit request.
		requestEntity.setAccount(money);
		requestEntity.setUser_id(BaseApplication.mUser.getId());
		requestEntity.setWin_nid(win_nid);
		if (mCbIsCheck.isChecked() && Double.parseDouble(money) >= 50000)
			requestEntity.setCoupon_receive_id(coupon_id);

		new RequestWinPlanInterest(new MyHandler() {

			@Override
			public void dispatchMessage(android.os.Message msg) {
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:	//查询预期收益成功
					// 取消加载框
					mLoadingHandler.sendEmptyMessage(400);
					WinPlanInterestResponseEntity responseEntity = (WinPlanInterestResponseEntity) msg.obj;
					WinPlanInterestResponseData data = responseEntity.getData();
					// 预期利息
					String total = data.getTotalinterest().getTotal();

					// The confirmation dialog shows the expected interest and the amount; its
					// button starts the validation and submit step.
					ShowSpecInterestDailog spec_dailog = new ShowSpecInterestDailog(
							mContext, total, money,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									mLoadingHandler.sendEmptyMessage(300);
									SubmitTask();// 提交任务
								}
							});
					spec_dailog.setCanceledOnTouchOutside(false);
					spec_dailog.show();

					break;
				case -300:
					// 取消加载框
					mLoadingHandler.sendEmptyMessage(400);
					String errorMessage;
					BaseEntity entity = (BaseEntity) msg.obj;
					int ret = entity.getRetCode();
					
					// Here an unlisted code reads as a system error, unlike the unknown-error
					// fallback used in the other requests.
					switch (ret) {
					case 301:
						errorMessage = "参数不符合规范";
						break;
					case 302:
						errorMessage = "未查找到数据";
						break;
					default:
						errorMessage = "系统错误";
						break;
					}
					
					InvestPromptDailog dailog = new InvestPromptDailog(mContext,
							errorMessage);
					dailog.setCanceledOnTouchOutside(false);
					dailog.show();
					break;
				case -200:
				case -100:
					// 取消加载框
					mLoadingHandler.sendEmptyMessage(400);
					InvestPromptDailog dialog = new InvestPromptDailog(mContext,
							msg.obj.toString());
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					break;
				}
				super.dispatchMessage(msg);
			}
		}, requestEntity).start();
	}

	/**
	 * Requests the user's coupons with status "1" through a plain Handler, so no waiting dialog is
	 * closed here.
	 */
	public void getCouponInfo() {

		CouponEntity entity = new CouponEntity();
		entity.setUser_id(BaseApplication.mUser.getId());
		entity.setStatus("1");

		new RequestCoupon(new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					CouponResponseEntity entity = (CouponResponseEntity) msg.obj;
					CouponResponseData data = entity.getData();
					List<CouponInfo> couponinfo = data.getCouponinfo();
					// With no coupons the row shows a notice and coupon_id is left unchanged.
					if (couponinfo == null || couponinfo.size() == 0) {
						mTvKq.setText("你没有可用的优惠券");
						break;
					}
					// Only the first returned coupon is used, for both the label and the id sent
					// with the order.
					String title = couponinfo.get(0).title;
					mTvKq.setText(title);
					coupon_id = couponinfo.get(0).id;
					break;
				case -300:
					int ret = ((BaseEntity) msg.obj).getRetCode();
					// Codes not listed leave the message as an empty string, and that empty text
					// is what the toast shows.
					String errorMessage = "";
					switch (ret) {
					case 301:
						errorMessage = "参数不全";
						break;
					case 302:
						errorMessage = "参数不符合规范";
						break;
					case 500:
						errorMessage = "系统错误";
						break;
					default:
						break;
					}
					Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG)
							.show();
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		}, entity).start();
	}
}
