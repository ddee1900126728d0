/*
 * Collects the phone number for a password reset and, if the account exists, requests an SMS code
 * and opens ResetPasswordCodeActivity. A TextWatcher regroups the input as 3-4-4 digits separated
 * by spaces and enables the next button only at full length. onClick enforces a cooldown kept in
 * BaseApplication, validates the space-free number and calls checkRegister. A -300 result from
 * checkRegister, meaning the account exists, chains into getCode. The button's listener is
 * detached while a request runs and reattached in each handled outcome, so one tap cannot start
 * duplicate requests.
 */
package com.cyvitro.cyvitro.flactivity;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.CheckMobileRequestEntity;
import com.cyvitro.cyvitro.model.CheckMobileResponseEntity;
import com.cyvitro.cyvitro.model.GetCodeRequestEntity;
import com.cyvitro.cyvitro.request.RequestCheckMobile;
import com.cyvitro.cyvitro.request.RequestGetCode;
import com.cyvitro.cyvitro.utils.CustomerEditText;
import com.cyvitro.cyvitro.utils.PhoneNumberUtils;
import com.cyvitro.cyvitro.view.toast.MessageToast;

public class ResetPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private String phone;
	private Button btn_next;
	private String phoneNum;
	private CustomerEditText et_account_num;
	/**
	 * isRun guards re-entry. The setText inside onTextChanged fires the watcher again, and that
	 * nested call only resets the flag instead of reformatting.
	 */
	private boolean isRun = false;
    private String addString = " ";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadXml();
		init();
	}

	public void loadXml() {
		setContentViewWithBackTextTitle(R.layout.fl_title,
				R.layout.fl_activity_reset_password, false);
		setmTitle("重置登录密码");
	}

	public void init() {
		phone = getIntent().getStringExtra("phone");
		et_account_num = (CustomerEditText) findViewById(R.id.et_account_num);
		btn_next = (Button) findViewById(R.id.btn_next);

		// With a prefilled phone the button is enabled at once and the cursor moved to the end.
		// The watcher is attached afterwards, so this prefilled text is not regrouped.
		if (!TextUtils.isEmpty(phone)) {
			et_account_num.setText(phone);
			btn_next.setBackgroundResource(R.drawable.btn_click_selector);
			btn_next.setTextColor(Color.WHITE);
			btn_next.setOnClickListener(this);
			CharSequence charSequence = et_account_num.getText();
			if (charSequence instanceof Spannable) {
				Spannable spanText = (Spannable) charSequence;
				Selection.setSelection(spanText, charSequence.length());
			}
		}
		et_account_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!isRun) {
                    isRun = true;
                    // 按 3-4-4 位插入空格
                    String telString = s.toString().replace(" ", "");
                    String finalString = "";
                    int index = 0;
                    if (3 < telString.length()) {
                        finalString = finalString + telString.substring(index, 3) + addString;
                        index += 3;
                    }
                    while (index + 4 < telString.length()) {
                        finalString = finalString + telString.substring(index, index + 4) + addString;
                        index += 4;
                    }
                    finalString = finalString + telString.substring(index, telString.length());
                    // This setText fires onTextChanged again while isRun is true. Moving the
                    // selection keeps the cursor at the end after regrouping.
                    et_account_num.setText(finalString);
                    et_account_num.setSelection(finalString.length());
                    Log.i("tag", finalString);
                } else {
                    isRun = false;
                }
			}
			@SuppressLint("ResourceAsColor")
			@Override
			public void afterTextChanged(Editable s) {
				Resources res = getResources();  
				// 13 is 11 digits plus the two separators of the full 3-4-4 form. Below that the
				// button is greyed and its listener removed, so taps do nothing.
				if (et_account_num.getText().toString().trim().length() >= 13) {
					btn_next.setBackgroundResource(R.drawable.btn_click_selector);
					btn_next.setTextColor(Color.WHITE);
					btn_next.setOnClickListener(ResetPasswordActivity.this);
				} else {
					btn_next.setTextColor(res.getColor(R.color.reset_pwd_text));
					btn_next.setBackgroundResource(R.drawable.shape_btn_bg_grey1);
					btn_next.setOnClickListener(null);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The listener is removed first to block repeated taps. Each path that does not start a
		// request puts it back.
		btn_next.setOnClickListener(null);
		// The cooldown uses seconds since resetpasswordcode_time against resetpasswordcode_count.
		// For example, time 1000, count 60 and now 1030 shows 30 seconds remaining. Neither field
		// is set in this file.
		if ((System.currentTimeMillis() / 1000) - BaseApplication.resetpasswordcode_time < BaseApplication.resetpasswordcode_count) {
			showEnsureDialog("操作频繁,请" + (BaseApplication.resetpasswordcode_count - ((System.currentTimeMillis() / 1000) - BaseApplication.resetpasswordcode_time)) + "秒后再试");
			btn_next.setOnClickListener(this);
			return;
		}else{
			phoneNum = et_account_num.getText().toString().trim();
			phoneNum = PhoneNumberUtils.castSpace(phoneNum);
			if (Utils.isMobiPhoneNum(phoneNum)) {
				checkRegister();
			} else {
				new MessageToast(mContext, "手机号码格式不正确!").show();
				btn_next.setOnClickListener(this);
			}
		}
	}

	/**
	 * A success whose result is "true" means the number is unregistered, so a dialog is shown. Any
	 * other success result only reattaches the button. A -300 leaves the button detached and moves
	 * on to getCode, which reattaches it.
	 */
	private void checkRegister() {
		CheckMobileRequestEntity reqEntity = new CheckMobileRequestEntity();
		reqEntity.setMobile(phoneNum);

		new RequestCheckMobile(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case 0: // 成功
					CheckMobileResponseEntity responseEntity = (CheckMobileResponseEntity) msg.obj;
					if ("true".equals(responseEntity.getData().getResult())) {
						showEnsureDialog("该账号还未注册");
					}
					btn_next.setOnClickListener(ResetPasswordActivity.this);
					break;
				case -200: // 异常
					showEnsureDialog("连接网络超时了");
					btn_next.setOnClickListener(ResetPasswordActivity.this);
					break;
				case -100: // 未连接网络
					showEnsureDialog("无法连接到网络，请检查网络设置");
					btn_next.setOnClickListener(ResetPasswordActivity.this);
					break;
				case -300: // 失败，即账号已存在，继续获取验证码
					getCode();
					break;
				}
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				btn_next.setOnClickListener(ResetPasswordActivity.this);
				super.onLoginTimeOut();
			}

		}, reqEntity).start();
	}
	// 获得数字验证码
	private void getCode() {
		// Sends the space-free number, the SMS channel from BaseApplication.Config and this fixed
		// type, with a loading indicator shown until the callback closes it.
		int type = 3284;
		GetCodeRequestEntity requestEntity = new GetCodeRequestEntity();
		requestEntity.setMobile(phoneNum);
		requestEntity.setSendtype(BaseApplication.Config.getSms_channel());
		requestEntity.setType(type);
		StartLoading(this, "正在加载中...");
		new RequestGetCode(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				StopLoading();
				switch (msg.what) {
				case 0: // 成功
					Utils.showToast("校验码获取成功");
					// On success the space-free number is passed as "account" to
					// ResetPasswordCodeActivity. This screen stays open beneath it with its button
					// reattached.
					Bundle bundle = new Bundle();
					bundle.putCharSequence("account", phoneNum);
					openActivity(ResetPasswordCodeActivity.class, bundle);
					btn_next.setOnClickListener(ResetPasswordActivity.this);
					break;
				case -200: // 异常，msg.obj 为提示信息
					showEnsureDialog(msg.obj.toString());
					btn_next.setOnClickListener(ResetPasswordActivity.this);
					break;
				case -100: // 未连接网络
					showEnsureDialog("连接异常，请检查网络连接！");
					btn_next.setOnClickListener(ResetPasswordActivity.this);
					break;
				case -300: // 失败，按返回码提示
					String errorMessage;
					// Return codes 301 to 306 map to specific texts, and any other code shows the
					// unknown-error text. The button is reattached afterwards in every case.
					int faileCode = ((BaseEntity) msg.obj).getRetCode();

					switch (faileCode) {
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
					btn_next.setOnClickListener(ResetPasswordActivity.this);
					break;
				}
				super.dispatchMessage(msg);
			}

			// On timeout the loading indicator is closed and the button reattached before
			// delegating to MyHandler.
			@Override
			public void onLoginTimeOut() {
				StopLoading();
				btn_next.setOnClickListener(ResetPasswordActivity.this);
				super.onLoginTimeOut();
			}

		}, requestEntity).start();
	}
}
