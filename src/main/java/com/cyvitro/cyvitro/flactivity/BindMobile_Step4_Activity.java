/*
 * Verifies the SMS code sent to a new phone number before rebinding it to the signed-in user. The
 * new number arrives in the launching intent and is shown formatted. A background Timer counts
 * down 60 seconds and posts each tick to a main-thread Handler, which greys out the resend button
 * until zero and then re-arms it to call getCode. A successful getCode restarts the countdown.
 * changeMobile sends the typed code and turns each server reply code into a toast or dialog.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AlterphoneRequestEntity;
import com.cyvitro.cyvitro.model.AlterphoneResponesEntity;
import com.cyvitro.cyvitro.model.AlterphoneResponseData;
import com.cyvitro.cyvitro.model.GetCodeRequestEntity;
import com.cyvitro.cyvitro.request.RequestAlterphone;
import com.cyvitro.cyvitro.request.RequestGetCode;
import com.cyvitro.cyvitro.utils.CustomerDialog;
import com.cyvitro.cyvitro.utils.CustomerEditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机：校验新手机号的短信验证码
 * 
 */
public class BindMobile_Step4_Activity extends BaseActivity implements View.OnClickListener {

	/**
	 * Input for the SMS code; changeMobile requires it to parse as an int.
	 */
	private CustomerEditText et_msg_code;
	private String newMobile;
	private Button btn_send_code;
	private Button btn_next;
	private TextView tv_sendcode_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		loadXml();
		initView();
		// The countdown starts right away because a code is assumed to have just been sent for
		// this number.
		startCount();
		setListener();
	}

	private void init() {
		// Requires the launching intent to carry extras with a "mobile" entry; getExtras()
		// returning null would throw here.
		newMobile = getIntent().getExtras().getString("mobile");
	}

	public void loadXml() {
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_bindmobiles_step2, false);
		setmTitle("绑定手机");
	}

	public void initView() {
		et_msg_code = (CustomerEditText) findViewById(R.id.et_msg_code);

		btn_send_code = (Button) findViewById(R.id.btn_send_code);
		btn_next = (Button) findViewById(R.id.bind_mobile_step2_btn_next);
		tv_sendcode_phone = (TextView) findViewById(R.id.tv_sendcode_phone);
		String phone_number = newMobile;
		String format_phone = Utils.FormatTel(phone_number);
		tv_sendcode_phone.setText(format_phone);
	}

	public void setListener() {
		btn_send_code.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_send_code) {
			startCount();
		} else if (v == btn_next) {
			// Blank or whitespace-only input is rejected locally, so no request is made.
			if (TextUtils.isEmpty(et_msg_code.getText().toString().trim())) {
				showEnsureDialog("验证码不能为空");
			} else {
				changeMobile();
			}
		}
	}

	/**
	 * Written on the Timer thread and read on the main thread in onDestroy, hence volatile.
	 */
	private volatile int count;
	private Timer mTimer;
	public void startCount() {

		final Timer timer = new Timer();
		// Cancels any earlier countdown so only one task posts ticks to the button.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = timer;
		count = 60;
		// Trace: the first run fires at once with count 60 and posts 60. Later runs post 59, 58
		// and so on down to 1. At the 60-second run count is 0, so it posts 200 and cancels,
		// leaving count at -1.
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				if (count > 0) {
					handler.obtainMessage(100, count, 0).sendToTarget();
				} else {
					handler.sendEmptyMessage(200);
					// Cancels the timer captured by this task, not mTimer, so a task from an older
					// countdown can never stop a newer one.
					timer.cancel();
				}
				count--;
			}
		};
		// Delay 0 and period 1000 ms: the first tick runs immediately, then once per second.
		timer.schedule(task, 0, 1000);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Drops late ticks once the activity is finishing, so the views are not touched after
			// teardown starts.
			if (!isFinishing()) {
				switch (msg.what) {
				case 100:
					// Removing the listener also detaches the activity's own onClick. After the
					// first tick, the resend button never reaches the btn_send_code branch in
					// onClick again.
					btn_send_code.setOnClickListener(null);
					btn_send_code.setBackgroundResource(R.drawable.shape_grey);
					btn_send_code.setText(msg.arg1 + "秒后重发");
					break;
				case 200:
					btn_send_code.setBackgroundResource(R.drawable.shape_winplan_blue);
					btn_send_code.setText("重发校验码");
					// The re-armed button requests a new code instead of only restarting the
					// countdown.
					btn_send_code.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getCode();
						}
					});
					break;
				}
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTimer != null) {
			mTimer.cancel();
		}
		// Discards any queued 100/200 messages so none is handled after destruction.
		handler.removeCallbacksAndMessages(null);
		// Stores the current time in seconds and the remaining count in static BaseApplication
		// fields, where other code can read them after this screen closes.
		BaseApplication.resetpasswordcode_time1=System.currentTimeMillis()/1000;
		BaseApplication.resetpasswordcode_count1 = count;
	}

	// 获取验证码
	private void getCode() {
		int type=8273;
		GetCodeRequestEntity reqEntity = new GetCodeRequestEntity();
		reqEntity.setMobile(newMobile);
		reqEntity.setSendtype(BaseApplication.Config.getSms_channel());
		reqEntity.setType(type);
		StartLoading(this, "正在加载中...");
		new RequestGetCode(new MyHandler() {
			@Override
			public void dispatchMessage(android.os.Message msg) {
				// Both the waiting dialog and the loading indicator are closed before any result
				// is handled.
				Utils.closeWaitingDialog();
				StopLoading();
				String errorMessage;
				switch (msg.what) {
				case 0:
					// 调用成功
					Utils.showToast("校验码获取成功");
					// The countdown restarts only when the server confirms a send, not when the
					// request fails.
					startCount();
					break;
				case -100:
					// 链接异常
					showEnsureDialog("连接异常，请检查网络连接！"); 
					break;
				case -200:
					// 解析异常
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:
					// 服务器错误
					BaseEntity responesEntity = (BaseEntity) msg.obj;
					int code = responesEntity.getRetCode();
					switch (code) {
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
						errorMessage = "系统错误";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
					showEnsureDialog(errorMessage);
					break;
				}
				super.dispatchMessage(msg);
			};

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, reqEntity).start();
	}

	// 手机验证接口
	private void changeMobile() {
		AlterphoneRequestEntity reqEntity = new AlterphoneRequestEntity();
		reqEntity.setUserid(BaseApplication.mUser.getId());
		reqEntity.setMobile(newMobile);
		String code = et_msg_code.getText().toString().trim();
		try {
			// Parsing to int drops leading zeros, so a code typed as "0123" is sent as 123.
			// Non-numeric input shows an error and sends nothing.
			reqEntity.setCode(Integer.parseInt(code));
		} catch (NumberFormatException e) {
			showEnsureDialog("验证码错误");
			return;
		}
		// Sends the same type value that getCode uses when requesting the SMS.
		reqEntity.setType("8273");
		new RequestAlterphone(new MyHandler() {
			@Override
			public void dispatchMessage(android.os.Message msg) {
				String errorMessage;
				switch (msg.what) {
				case 0:
					// 调用成功
					StopLoading();
					AlterphoneResponesEntity responesEntity = (AlterphoneResponesEntity) msg.obj;
					AlterphoneResponseData data = responesEntity.getData(); // 改绑结果对象
					boolean result = data.isResult();
					if (result) {
						Utils.showToast("手机号码改绑成功!");
						// Runs only when the reply's data reports success. A false result shows
						// nothing to the user.
						BaseApplication.getInstance().finishActivityCount(BaseApplication.getList() - 2);
					}
					break;
				case -100:
					// 链接异常
					StopLoading();
					showEnsureDialog("连接异常，请检查网络连接！"); 
					break;
				case -200:
					// 解析异常
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:
					// 服务器错误
					StopLoading();
					BaseEntity bEntity = (BaseEntity) msg.obj;
					int code = bEntity.getRetCode();
					switch (code) {
					case 301:
						errorMessage = "参数不完整 ";
						break;
					case 302:
						errorMessage = "手机号不符合规则";
						break;
					case 303:
						errorMessage = "手机号已存在";
						break;
					case 304:
						// Code 304 reads the reply as an AlterphoneResponesEntity so it can show
						// the remaining attempts from its data.
						AlterphoneResponesEntity responesEntity1 = (AlterphoneResponesEntity) msg.obj;
						AlterphoneResponseData data1 = responesEntity1.getData(); // 改绑结果对象
						if (null != data1) {
							errorMessage = "手机验证错误次数过多," + data1.getNum() + "次后账户将被锁定";
							final CustomerDialog	dialog = new CustomerDialog(BindMobile_Step4_Activity.this);
							dialog.AlertMessageDialog(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									Utils.showToast("联系客服");
								}
							}, errorMessage, null, "确定", "联系客服");
						} else {
							errorMessage = "验证失败";
							showEnsureDialog(errorMessage);
						}
						// 304 has already shown its own dialog, so clearing the text keeps the
						// shared dialog below from also appearing.
						errorMessage = null;
						break;
					case 305:
						errorMessage = "验证码已过期";
						break;
					case 306:
						errorMessage = "验证码错误";
						break;
					case 500:
						errorMessage = "系统错误";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
					if (errorMessage != null) {
						showEnsureDialog(errorMessage);
					}
					break;
				}
				super.dispatchMessage(msg);
			};
		}, reqEntity).start();
	}

}
