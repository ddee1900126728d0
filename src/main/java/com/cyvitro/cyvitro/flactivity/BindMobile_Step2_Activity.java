/*
 * Step two of mobile binding: shows the current user's formatted mobile number, runs a 60-second
 * resend countdown, and checks the typed verification code with the server before opening step
 * three. onCreate starts the countdown at once. A Timer thread posts ticks to a main-thread
 * handler, which greys and disables the send button while showing the seconds left. When the
 * countdown ends, the handler turns the button blue and wires it to getCode, whose success
 * restarts the countdown. count and countTimer are shared by the timer thread, the handler and
 * onDestroy, which cancels the timer and saves the remaining count with a timestamp in
 * BaseApplication.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.GetCodeRequestEntity;
import com.cyvitro.cyvitro.model.SureCodeRequestEntity;
import com.cyvitro.cyvitro.request.RequestGetCode;
import com.cyvitro.cyvitro.request.RequestSureCode;
import com.cyvitro.cyvitro.utils.CustomerEditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 检验验证码界面
 */

public class BindMobile_Step2_Activity extends BaseActivity implements OnClickListener {

	// 视图
	private CustomerEditText et_msg_code;// 验证码
	/**
	 * btn_send_code shows the countdown and, once it ends, requests a new code; btn_next submits
	 * the typed code.
	 */
	private Button btn_send_code, btn_next;// 发送验证码
	private TextView tv_sendcode_phone;
	// 数据
	private int count;
	/**
	 * The user's current mobile, sent as the number in the verification request.
	 */
	private String phone;
	/**
	 * Latest Timer created by startCount, kept so onDestroy can cancel it; count is its remaining
	 * seconds.
	 */
	private Timer countTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadXml();
		initView();
		// The first tick is posted at once, but the handler only processes it on the main thread
		// after onCreate returns, so that message clears the listener that setListener attaches
		// just below.
		startCount();
		setListener();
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

		// The number is read twice from BaseApplication.mUser: raw for the request, formatted by
		// Utils.FormatTel for the label.
		phone = BaseApplication.mUser.getMobile();
		String phone_number = BaseApplication.mUser.getMobile();
		String format_phone = Utils.FormatTel(phone_number);
		tv_sendcode_phone.setText(format_phone);

	}

	public void setListener() {
		btn_send_code.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference against the stored buttons.
		if (v == btn_send_code) {// 点击发送验证码
			startCount();
		} else if (v == btn_next) {// 点击下一步
			surecode();
		}
	}

	/**
	 * 验证码倒计时
	 */
	public void startCount() {
		// Each call makes a new Timer; the final local lets the task cancel its own timer even if
		// countTimer later points to a newer one.
		final Timer timer = new Timer();
		countTimer = timer;
		count = 60;
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				// Example: count starts at 60, so runs one to sixty post 60 down to 1; the 61st
				// run, about 60 s later, sees 0, posts 200 and cancels.
				if (count > 0) {
					handler.obtainMessage(100, count, 0).sendToTarget();
				} else {
					handler.sendEmptyMessage(200); // 计时器完成需调用的方法
					timer.cancel();
				}
				// count is lowered on the timer thread after posting; the label shows the value
				// carried in the message.
				count--;
			}
		};
		// Delay 0 and period 1000 ms, so the label updates immediately and then every second.
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * 验证码计时器
	 */
	private Handler handler = new Handler() {
		// Runs on the main thread that created the handler; the isFinishing check skips view
		// updates on a closing activity.
		public void handleMessage(android.os.Message msg) {
			if (!isFinishing()) {
				switch (msg.what) {
				case 100:
					// Removing the listener makes taps do nothing while the countdown runs.
					btn_send_code.setOnClickListener(null);
					btn_send_code.setBackgroundResource(R.drawable.shape_grey);
					btn_send_code.setText(msg.arg1 + "秒后重发");
					break;
				case 200:
					btn_send_code.setBackgroundResource(R.drawable.shape_winplan_blue);
					btn_send_code.setText("重发校验码");
					// After the countdown a tap calls getCode directly, not this activity's
					// onClick.
					btn_send_code.setOnClickListener(new OnClickListener() {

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

	// =============================存储验证码的开始时间和计时器计时的值===================================
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countTimer != null) {
			countTimer.cancel();
		}
		// Drops tick messages already queued, so none reach the views after destruction.
		handler.removeCallbacksAndMessages(null);
		// Epoch seconds plus the remaining count let later code work out how much of the countdown
		// is left.
		BaseApplication.resetpasswordcode_time = System.currentTimeMillis() / 1000;// 开始时间
		BaseApplication.resetpasswordcode_count = count;// 当前剩余时间
	}

	private void getCode() {

		GetCodeRequestEntity requestEntity = new GetCodeRequestEntity();
		requestEntity.setMobile(BaseApplication.mUser.getMobile());
		requestEntity.setSendtype(BaseApplication.Config.getSms_channel());
		// The same type value is sent by surecode and by step three's request.
		int type = 8273;
		requestEntity.setType(type);

		StartLoading(this, "正在加载中...");
		// MyHandler gets msg.what 0 for success, -100 for network failure, -200 for server error
		// and -300 for data error; the loading dialogs close first in every case.
		RequestGetCode request = new RequestGetCode(new MyHandler() {

			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				StopLoading();
				switch (msg.what) {
				case 0:
					// 获取验证码完成

					Utils.showToast("校验码获取成功");
					// 并开启计时器
					startCount();
					break;

				case -100:// 网络链接异常
					showEnsureDialog("连接异常，请检查网络连接！");
					break;
				case -200:// 服务器错误
					// For -200, msg.obj carries the message text shown to the user.
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:// 数据错误
					String reason = "未知错误";
					// For -300, msg.obj is a BaseEntity; its retCode picks the text, and unlisted
					// codes keep "未知错误".
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					int errorcode = baseEntity.getRetCode();
					switch (errorcode) {
					case 301:// 手机号有误
						reason = "手机号有误";
						break;
					case 302:// 操作过于频繁
						reason = "操作过于频繁，稍后再试";
						break;
					case 303:// 短信发送失败
						reason = "短信发送失败";
						break;
					case 304:// 发送渠道商选择错误
						reason = "发送渠道商选择错误";
						break;
					case 305:// 发送超限，账户被锁定
						reason = "发送超限，账户被锁定";
						break;
					case 306:// 系统错误
						reason = "系统错误";
						break;
					}
					showEnsureDialog(reason);
					break;
				}
				// The base handler still runs after the cases above.
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, requestEntity);
		request.start();
	}

	/*
	 * 验证码校验
	 */
	private void surecode() {
		// The input is trimmed, so a code of only spaces counts as empty and no request is sent.
		String codeString = et_msg_code.getText().toString().trim();
		if (TextUtils.isEmpty(codeString)) {
			Utils.showToast("校验码不能为空");
		} else {

			int type = 8273;

			SureCodeRequestEntity sureCodeRequestEntity = new SureCodeRequestEntity();
			// Verifies against the mobile read in initView, the same number the code was sent to.
			sureCodeRequestEntity.setMobile(phone);
			sureCodeRequestEntity.setVericode(codeString);
			sureCodeRequestEntity.setType(type);
			// 首先请求sureCodeRequestEntity
			StartLoading(this, "正在加载中...");
			RequestSureCode request = new RequestSureCode(new MyHandler() {

				@Override
				public void dispatchMessage(Message msg) {
					Utils.closeWaitingDialog();
					StopLoading();
					switch (msg.what) {
					case 0:
						// 之后跳转到下一个页面BindMobile_Step3_Activity
						Utils.showToast("验证码校验成功!");
						// 跳转到新的页面
						openActivity(BindMobile_Step3_Activity.class);
						break;

					case -100:// 网络链接异常
						showEnsureDialog("连接异常，请检查网络连接！");
						break;
					case -200:// 服务器错误
						// Same -200 handling as getCode: the server's text is shown as is.
						showEnsureDialog(msg.obj.toString());
						break;
					case -300:// 数据错误
						String reason = "未知错误";
						// Here retCode 301 to 304 describe the code check itself, unlike the
						// SMS-sending codes in getCode.
						BaseEntity baseEntity = (BaseEntity) msg.obj;
						int errorcode = baseEntity.getRetCode();
						switch (errorcode) {
						case 301:// 校验码错误
							reason = "校验码错误 ";
							break;
						case 302:// 操作次数过多
							reason = "校验码匹配次数过多";
							break;
						case 303:// 校验码过期
							reason = "校验码过期";
							break;
						case 304:// 校验码不符合规则
							reason = "校验码不符合规则";
							break;
						}
						showEnsureDialog(reason);
						break;
					}
					super.dispatchMessage(msg);
				}

				@Override
				public void onLoginTimeOut() {
					super.onLoginTimeOut();
				}
			}, sureCodeRequestEntity);
			request.start();
		}
	}

}
