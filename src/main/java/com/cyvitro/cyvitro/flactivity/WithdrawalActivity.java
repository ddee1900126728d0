/*
 * Shows the account balance and the user's quick bank card, then submits a withdrawal that needs
 * an SMS or voice verification code. On creation it loads the balance with RequestMyearn and, only
 * after that succeeds, loads the bound cards with RequestFindbankcard. A successful SMS code
 * request starts a 60-second Timer whose ticks go through the main-thread Handler to disable and
 * relabel the send-code button. Submitting runs check(), which stores the amount and code in
 * fields that submit() then sends with the card_id chosen by updateView(). On success it opens
 * WithdrawalSuccessActivity with the card and amount and finishes.
 */
package com.cyvitro.cyvitro.flactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.CommonUtils;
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
import com.cyvitro.cyvitro.model.GetCodeRequestEntity;
import com.cyvitro.cyvitro.model.MyearnRequestEntity;
import com.cyvitro.cyvitro.model.MyearnResponesEntity;
import com.cyvitro.cyvitro.model.MyearnResponseDate;
import com.cyvitro.cyvitro.model.WithdrawRequestEntity;
import com.cyvitro.cyvitro.request.RequestFindbankcard;
import com.cyvitro.cyvitro.request.RequestGetCode;
import com.cyvitro.cyvitro.request.RequestMyearn;
import com.cyvitro.cyvitro.request.RequestWithdraw;
import com.cyvitro.cyvitro.utils.CustomerEditText;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_bank_logo;
	private TextView tv_send_code;
	private TextView tv_bank_name, tv_bank_last_num, tv_account_balance, tv_un_obtain_code, tv_common_problem;
	private Button btn_submit;
	private CustomerEditText ce_withdrawal_money, ce_send_code;
	private RelativeLayout rel_send_code, rel_bg, rel_code_bg;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Seconds left in the resend countdown; startCount sets it to 60 and the timer thread
	 * decrements it once per tick.
	 */
	private int count = 0;
	private String code;
	private String phone;
	private String amount;
	/**
	 * Id of the quick card picked by updateView; stays empty when no cards loaded or none is
	 * flagged quick, and submit sends it as it stands.
	 */
	private String card_id = "";
	/**
	 * Quick card currently shown; it is null until updateView finds one and is passed to the
	 * success screen.
	 */
	private Creditcardlist bean;

	private boolean flag = false;
	private List<Creditcardlist> cr;
	/**
	 * Set by the click handlers before getCode runs: true makes getCode request send type "6" and
	 * makes its success callback show a wait-for-voice dialog instead of starting the countdown.
	 */
	private boolean unReceived = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_withdrawal, false);
		setmTitle("提现");
		// init must run first because getMyearn's callbacks and setListener both use the views it
		// looks up.
		init();
		getMyearn();
		setListener();
	}

	public void init() {
		rel_bg = (RelativeLayout) findViewById(R.id.rel_bg);

		iv_bank_logo = (ImageView) findViewById(R.id.iv_bank_logo);
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		tv_bank_last_num = (TextView) findViewById(R.id.tv_bank_last_num);
		tv_account_balance = (TextView) findViewById(R.id.tv_account_balance);
		tv_send_code = (TextView) findViewById(R.id.tv_send_code);
		tv_un_obtain_code = (TextView) findViewById(R.id.tv_un_obtain_code);
		tv_common_problem = (TextView) findViewById(R.id.tv_common_problem);

		ce_withdrawal_money = (CustomerEditText) findViewById(R.id.ce_withdrawal_money);
		ce_send_code = (CustomerEditText) findViewById(R.id.ce_send_code);

		rel_send_code = (RelativeLayout) findViewById(R.id.rel_send_code);
		rel_code_bg = (RelativeLayout) findViewById(R.id.rel_code_bg);

		btn_submit = (Button) findViewById(R.id.btn_submit);
	}

	public void setListener() {
		tv_un_obtain_code.setOnClickListener(this);
		tv_common_problem.setOnClickListener(this);
		rel_send_code.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			if (check()) {
				submit();
			}
			break;
		case R.id.rel_send_code:
			if (!CommonUtils.isFastDoubleClick()) {
				// Must be set before getCode, since both the request and its callback read this
				// field.
				unReceived = false;
				getCode();
			}
			break;
		case R.id.tv_un_obtain_code:
			if (!CommonUtils.isFastDoubleClick()) {
				unReceived = true;
				getCode();
			}
			break;
		case R.id.tv_common_problem:
			Bundle bundle = new Bundle();
			bundle.putString("tag", "withdraw");
			openActivity(CommonProblemsActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the trimmed inputs into amount and code, which submit later sends. Returns true only
	 * when every rule passes, stops at the first failing rule with a dialog, and returns false
	 * without a dialog on a fast double click.
	 */
	private boolean check() {
		boolean isSuccess = false;
		amount = ce_withdrawal_money.getText().toString().trim();

		code = ce_send_code.getText().toString().trim();

		if (!CommonUtils.isFastDoubleClick()) {

			if (TextUtils.isEmpty(amount)) {
				showEnsureDialog("请输入提现金额");
				return isSuccess;
			}
			float fAmount;
			try {
				fAmount = Float.parseFloat(amount);
			} catch (NumberFormatException e) {
				showEnsureDialog("请输入正确的提现金额");
				return isSuccess;
			}
			// Example: "99.5" parses to 99.5 and is rejected here; "100" passes.
			if (fAmount < 100) {
				showEnsureDialog("最低提现金额为100元");
				return isSuccess;
			}

			if (TextUtils.isEmpty(amount)) {
				showEnsureDialog("提现金额不能为0");
				return isSuccess;
			}

			if (Double.parseDouble(amount) == 0) {
				showEnsureDialog("提现金额不能为0");
				return isSuccess;
			}

			// The substring starts at the dot, so a length over 3 means more than two decimals:
			// "100.123" gives ".123" (length 4, rejected) while "100.12" gives ".12" (length 3,
			// accepted).
			if (indexOfString(amount, ".")) {
				int index = amount.indexOf(".");
				boolean falg = (amount.substring(index, amount.length())).length() > 3 ? true : false;
				if (falg) {
					showEnsureDialog("请输入正确的提现金额");
					return isSuccess;
				}
			}

			if (TextUtils.isEmpty(code)) {
				showEnsureDialog("请输入短信验证码");
				return isSuccess;
			}
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * Parses the stored user id as an int, so a non-numeric id throws here. The loading indicator
	 * started here stays up on success and is stopped by getBankcardInfo's callback.
	 */
	public void getMyearn() {
		String suserid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(suserid);
		MyearnRequestEntity bean = new MyearnRequestEntity();
		bean.setUserid(userid);
		StartLoading(this, "正在加载中...");
		new RequestMyearn(new MyHandler() {

			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case 0:
					MyearnResponesEntity bean = (MyearnResponesEntity) msg.obj;
					MyearnResponseDate myDate = bean.getData();
					Accountlist list = myDate.getAccountlist();
					// An empty account value is shown as "0".
					if (!TextUtils.isEmpty(list.getAccount())) {
						tv_account_balance.setText(list.getAccount());
					} else {
						tv_account_balance.setText("0");
					}
					// Cards are requested only after the balance loads, so a balance failure
					// leaves the card area unfilled.
					getBankcardInfo();
					break;
				case -100:
				case -200:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:
					StopLoading();
					BaseEntity be = (BaseEntity) msg.obj;
					showEnsureDialog(be.getMsg().toString());
					break;
				}
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, bean).start();
	}

	private void getBankcardInfo() {
		FindbankcardRequestEntity bean = new FindbankcardRequestEntity();
		String uid = BaseApplication.mUser.getId();
		int useid = Integer.parseInt(uid);
		bean.setUserid(useid);
		new RequestFindbankcard(new MyHandler() {

			@Override
			public void dispatchMessage(Message msg) {
				// Closes both waiting indicators on every result, including the one opened by
				// getMyearn.
				Utils.closeWaitingDialog();
				StopLoading();
				switch (msg.what) {
				case 0:

					FindbankcardResponseEntity bean = (FindbankcardResponseEntity) msg.obj;
					FindbankcardResponseData myDate = bean.getData();
					cr = myDate.getCreditcardlist();
					// With no cards only a toast is shown; card_id stays empty and the card views
					// keep their layout defaults.
					if (cr == null || cr.size() == 0) {
						Toast.makeText(WithdrawalActivity.this, "您还未绑定快捷卡!", Toast.LENGTH_LONG).show();
					} else {
						updateView();
					}
					break;
				case -100:
				case -200:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:
					StopLoading();
					BaseEntity be = (BaseEntity) msg.obj;
					showEnsureDialog(be.getMsg().toString());
					break;
				}
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, bean).start();
	}

	/**
	 * Every card whose getQuick is "1" overwrites bean, card_id and the views, so when several are
	 * flagged the last one in the list is shown and used. Example: account "6222021234" has length
	 * 10, so index is 6 and "1234" is shown; an account shorter than 4 is shown whole.
	 */
	private void updateView() {
		for (int i = 0; i < cr.size(); i++) {
			if (cr.get(i).getQuick().equals("1")) {
				bean = cr.get(i);
				card_id = bean.getId();
				String cardNum = bean.getAccount();
				int length = cardNum.length();
				int index = length < 4 ? 0 : cardNum.length() - 4;
				int index2 = cardNum.length();
				tv_bank_last_num.setText("尾号  " + cardNum.substring(index, index2));

				String bankName = bean.getBank_name();
				tv_bank_name.setText(bankName);

				ImageLoadUtil.DisplayImage(bean.getApp_icon(), iv_bank_logo);
				String sbackColor = bean.getApp_back();
				if (!TextUtils.isEmpty(sbackColor)) {
					// The colour comes without a leading '#', which is added; Color.parseColor
					// throws IllegalArgumentException for a malformed value.
					int backColor = Color.parseColor("#" + bean.getApp_back());
					rel_bg.setBackgroundColor(backColor);
				}

			}
		}
	}

	private void getCode() {
		GetCodeRequestEntity bean = new GetCodeRequestEntity();
		// Same type value that submit sends, so the code is requested for the withdrawal check.
		int type = 5011;
		String sendtype;
		phone = BaseApplication.mUser.getMobile();
		if (unReceived) {
			sendtype = "6";
		} else {
			// The normal path uses the SMS channel from the app config.
			sendtype = BaseApplication.Config.getSms_channel();
		}

		bean.setMobile(phone);
		bean.setType(type);
		bean.setSendtype(sendtype);
		StartLoading(this, "正在加载中...");
		new RequestGetCode(new MyHandler() {

			@Override
			public void dispatchMessage(Message msg) {
				StopLoading();
				switch (msg.what) {
				case 0:
					// Only the SMS path starts the countdown; a voice request leaves the button
					// active.
					if (unReceived) {
						showEnsureDialog("请等待语音播报验证码");
					} else {
						Utils.showToast("验证码获取成功~");
						startCount();
					}

					break;
				case -100:
				case -200:
					showEnsureDialog(msg.obj.toString());
					break;
				// Maps the server retCode to a message; codes outside 301 to 306 fall to the
				// generic one.
				case -300:
					BaseEntity be = (BaseEntity) msg.obj;
					String errorMessage;
					int ret = be.getRetCode();
					switch (ret) {
					case 301:
						errorMessage = "手机号有误";
						break;
					case 302:
						errorMessage = "操作过于频繁，稍后再试";
						break;
					case 303:
						errorMessage = "短信发送失败";
						break;
					case 304:
						errorMessage = "发送渠道商选择错误";
						break;
					case 305:
						errorMessage = "发送超限，账户被锁定";
						break;
					case 306:
						errorMessage = "短信模板选择错误";
						break;
					default:
						errorMessage = "未知错误";

						break;
					}
					showEnsureDialog(errorMessage);
					break;
				}
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, bean).start();
	}

	/**
	 * Created on the main thread during field setup, so messages sent from the Timer thread run on
	 * the UI thread; isFinishing skips view updates once the screen is closing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!isFinishing()) {
				switch (msg.what) {
				case 100:
					// Removing the listener makes taps on the button do nothing while counting
					// down.
					rel_send_code.setOnClickListener(null);
					rel_code_bg.setBackgroundResource(R.drawable.shape_withdrawal_code_grey);
					tv_send_code.setText(msg.arg1 + "秒后获取");
					break;
				case 200:
					rel_code_bg.setBackgroundResource(R.drawable.shape_withdrawal_code);
					tv_send_code.setText("获取验证码");

					// Restores a listener that calls getCode directly with unReceived cleared.
					rel_send_code.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							unReceived = false;
							getCode();
						}
					});
					break;
				default:
					break;
				}
			}

		}
	};

	/**
	 * 启动定时器每隔一秒发消息到handler()处理
	 */

	public void startCount() {
		// A fresh Timer is created per call and count resets to 60. With zero initial delay the
		// first tick runs at once, so messages 100 carry 60 down to 1 over about 60 seconds, then
		// at count 0 message 200 is sent and the timer cancels itself.
		timer = new Timer();
		count = 60;
		timerTask = new TimerTask() { // 定时任务
			public void run() {
				if (count > 0) {
					handler.sendMessage(handler.obtainMessage(100, count, 0));
				} else {
					handler.sendEmptyMessage(200);
					timer.cancel();
				}
				count--; // 计时减一
			}
		};
		timer.schedule(timerTask, 0, 1000); // 定时器作业:每隔1秒在handler发一次消息

	}

	@Override
	protected void onDestroy() {
		// timer is null when no code was ever requested.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Uses the amount and code that check stored, so it must run only after check returns true.
	 */
	private void submit() {
		WithdrawRequestEntity bean = new WithdrawRequestEntity();

		String uid = BaseApplication.mUser.getId();
		int useid = Integer.parseInt(uid);
		bean.setUserid(useid);

		bean.setAccount(amount);
		bean.setCard_id(card_id);
		bean.setMobile(BaseApplication.mUser.getMobile());
		bean.setVericode(code);
		int channel = 5011;
		bean.setType(channel);

		StartLoading(this, "正在加载中...");
		new RequestWithdraw(new MyHandler() {

			@Override
			public void dispatchMessage(Message msg) {
				StopLoading();
				switch (msg.what) {
				case 0:
					Bundle bundle = new Bundle();
					// Passes the card selected in updateView, which is null if no quick card was
					// found.
					bundle.putSerializable("credit_card_info", WithdrawalActivity.this.bean);// 携带的数据
					bundle.putString("withdrawal_account", amount);
					openActivity(WithdrawalSuccessActivity.class, bundle);
					// finish removes this screen so back navigation from the success page skips
					// it.
					finish();
					break;
				case -100:
				case -200:

					showEnsureDialog(msg.obj.toString());
					break;
				case -300:
					BaseEntity be = (BaseEntity) msg.obj;
					String errorMessage;
					int ret = be.getRetCode();
					// Maps withdrawal retCodes to messages; both 301 and 303 report a wrong code,
					// and unlisted codes get the generic message.
					switch (ret) {
					case 301:
						errorMessage = "短信验证码错误";
						break;
					case 302:
						errorMessage = "验证码错误次数过多，\n账户已被锁定";
						break;
					case 303:
						errorMessage = "短信验证码错误";
						break;
					case 304:
						errorMessage = "账户余额不足";
						break;
					case 305:
						errorMessage = "提现银行卡不存在";
						break;
					case 306:
						errorMessage = "请选择正确的支付方式";
						break;
					case 310:
						errorMessage = "提现金额不合法,金额不能小于100元";
						break;
					case 311:
						errorMessage = "提现模式未启用";
						break;
					default:
						errorMessage = "未知错误";

						break;
					}
					showEnsureDialog(errorMessage);
					break;
				}
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, bean).start();
	}

	/**
	 * 判断字符串是否包含另一个字符串
	 * 
	 * @param src
	 *            :字符串
	 * @param dest
	 *            :被检索的子字符串
	 * @return 是否包含
	 */
	public boolean indexOfString(String src, String dest) {
		// Besides returning the result, stores it in the flag field.
		if (src.indexOf(dest) != -1) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}
}
