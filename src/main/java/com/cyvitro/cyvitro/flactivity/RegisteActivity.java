/*
 * Runs the phone-number sign-up screen: it formats the number as the user types, enables the
 * submit button only when number and password are both filled, and checks the input locally before
 * any network call. Submitting goes through a chain of requests whose handlers call the next step:
 * RequestCheckMobile, then RequestAccountSecurity only when an invite code was typed, then
 * RequestGetCode after the user confirms a dialog. Fields such as phoneNumber, password and
 * invitecode are set in register() and check() and read later by getCode() to fill the bundle for
 * SendMsgRegistActivity.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AccountSecurityRequestEntity;
import com.cyvitro.cyvitro.model.AccountSecurityResponseData;
import com.cyvitro.cyvitro.model.AccountSecurityResponseEntity;
import com.cyvitro.cyvitro.model.CheckMobileRequestEntity;
import com.cyvitro.cyvitro.model.CheckMobileResponseEntity;
import com.cyvitro.cyvitro.model.GetCodeRequestEntity;
import com.cyvitro.cyvitro.model.Users;
import com.cyvitro.cyvitro.request.RequestAccountSecurity;
import com.cyvitro.cyvitro.request.RequestCheckMobile;
import com.cyvitro.cyvitro.request.RequestGetCode;
import com.cyvitro.cyvitro.utils.CommonUtils;
import com.cyvitro.cyvitro.utils.CustomerDialog;
import com.cyvitro.cyvitro.utils.CustomerEditText;
import com.cyvitro.cyvitro.utils.PhoneNumberUtils;
import com.cyvitro.cyvitro.view.toast.MessageToast;

public class RegisteActivity extends BaseActivity implements View.OnClickListener {
	//邀请码输入框是否显示，默认为隐藏
	private boolean isShow = false;
	private ImageView mTvBack;
	private EditText mEtNumber;//手机号
	private CustomerEditText mEtPassword;//密码
	private Button btn_submit;//注册
	private ImageView  mIvEye;//是否显示密码
	private ImageView mIvIconDown;//邀请码下拉
	private LinearLayout mLLtext;//邀请码
	private CustomerEditText invitCode;//邀请码
	private LinearLayout mLLView;//邀请码
	private TextView mTvAgreement1;// tv_login_agreement1
	private TextView mTvAgreement2;// tv_login_agreement2
	private ImageView image_clear;
	
	
	/**
	 * Set from the number field on every keystroke with spaces removed, but overwritten in
	 * register() with the trimmed field text, which still holds the inner group spaces.
	 */
	private String account;//账号
	private String password;	//密码
	/**
	 * Raw invite text typed by the user; parsed as hexadecimal in check().
	 */
	private String invit_code;
	private String phoneNumber;
	
	/**
	 * True while the password is masked; the next eye click unmasks it and clears this flag.
	 */
	private boolean isHide = true ;

	/**
	 * Invite code returned by the server for the inviting user; reset to null at the start of
	 * every register() so an earlier lookup is never sent with a later attempt.
	 */
	private String invitecode;
	
	/**
	 * Guard for the number watcher: set before its own setText so the callback that setText
	 * triggers is skipped, and reset to false by that skipped callback.
	 */
	private boolean isRun = false;
	
	private  String addString = " ";
	
	/**
	 * Mirrors the number field's focus so typing toggles image_clear only while the field is
	 * focused.
	 */
	private boolean isFocus = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.loadXml();
		this.init();
		this.setListener();
		// account and password are still null at this point, so TextUtils.isEmpty is true for both
		// and the button starts grey and unclickable.
		checkInput();
	}
	
	

	public void loadXml() {
		this.setContentView(R.layout.fl_activity_register);
	}

	public void init() {
		mTvBack = (ImageView) this.findViewById(R.id.tv_registe_back);
		mEtNumber = (EditText) this.findViewById(R.id.et_register_account);
		mEtPassword = (CustomerEditText) this
				.findViewById(R.id.et_register_password);
		btn_submit = (Button) this.findViewById(R.id.btn_submit);
		mIvEye = (ImageView) this.findViewById(R.id.hide_pwd);
		mIvIconDown = (ImageView) this.findViewById(R.id.iv_icon_down);
		mLLtext = (LinearLayout) this.findViewById(R.id.line_invitate_code);
		invitCode = (CustomerEditText) this
				.findViewById(R.id.et_invitate_code);
		mLLView = (LinearLayout) this.findViewById(R.id.ll_invitate_code);
		mTvAgreement1 = (TextView) this.findViewById(R.id.tv_login_agreement1);// tv_login_agreement1
		mTvAgreement2 = (TextView) this.findViewById(R.id.tv_login_agreement2);
		image_clear = (ImageView) this.findViewById(R.id.image_clear);
		
		mEtNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the one caused by the reformatting setText
                // below, so account and the button state always follow the spaced text with its
                // spaces removed.
                account = s.toString().replace(" ", "");

                checkInput();
                
                if (isFocus) {
					if (account.length() == 0) {
						image_clear.setVisibility(View.INVISIBLE);
					} else {
						image_clear.setVisibility(View.VISIBLE);
					}
				}


                // 按 3-4-4 分组插入空格；setText 会再次触发回调，用 isRun 跳过该次
                if (!isRun) {
                    isRun = true;

                    String finalString = "";
                    String telString = s.toString().replace(" ", "");
                    int index = 0;
                    if (3 < telString.length()) {
                        finalString += telString.substring(index, 3) + addString;
                        index += 3;
                    }

                    // Worked example for "13812345678": after the first block finalString is "138
                    // " and index is 3; this loop adds "1234 " and moves index to 7; 7+4 is not
                    // below 11, so the tail "5678" gives "138 1234 5678". The strict comparison
                    // keeps a full final group from getting a trailing space.
                    for (; index + 4 < telString.length(); index += 4) {
                        finalString += telString.substring(index, index + 4) + addString;
                    }

                    finalString += telString.substring(index, telString.length());

                    mEtNumber.setText(finalString);

                    // setText moves the cursor, so it is put back at the end; edits in the middle
                    // therefore jump the cursor to the end.
                    mEtNumber.setSelection(finalString.length());
                } else {
                    isRun = false;
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
		
		mEtNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Hidden on focus loss only when text exists; an empty field keeps whatever
				// visibility the watcher last set.
				String url = mEtNumber.getText().toString().trim();
				
				if (hasFocus) {
					isFocus = true;
					if (!TextUtils.isEmpty(url) && url.length() > 0) {
						image_clear.setVisibility(View.VISIBLE);
					}
				} else {
					isFocus = false;
					if (!TextUtils.isEmpty(url) && url.length() > 0) {
						image_clear.setVisibility(View.GONE);
					}
				}
			}
		});
		
		mEtPassword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				password = s.toString();
				checkInput();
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
	 * Only colour and clickability change; register() repeats its own emptiness checks, so this is
	 * not the only guard.
	 */
	private void checkInput() {
		if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
			btn_submit.setTextColor(getResources()
					.getColor(R.color.white));
			btn_submit.setClickable(true);
		} else {
			btn_submit.setTextColor(getResources().getColor(
					R.color.white_alpha55));
			btn_submit.setClickable(false);
		}
	}

	public void setListener() {
		
		mTvBack.setOnClickListener(this);
		mIvEye.setOnClickListener(this);
		mLLtext.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		mTvAgreement1.setOnClickListener(this);
		mTvAgreement2.setOnClickListener(this);
		image_clear.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			register();
			break;
		
		case R.id.image_clear:
			// Clearing also triggers the number watcher, which sets account to "" and greys out
			// the submit button.
			mEtNumber.setText("");
			break;
		case R.id.hide_pwd:  //隐藏或显示密码
			if(isHide){//显示密码
				mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				mIvEye.setImageResource(R.drawable.show);
			}else{//隐藏密码
				mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				mIvEye.setImageResource(R.drawable.hide);
			}
			isHide = !isHide;
			// Changing the transformation method resets the cursor, so it is moved back to the end
			// of the password.
			CharSequence text = mEtPassword.getText();
			if(text instanceof Spannable){
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			break;
		case R.id.tv_registe_back:
			this.finish();
			break;
		case R.id.line_invitate_code:
			if(isShow){//隐藏邀请码
				mLLView.setVisibility(View.GONE);
				mIvIconDown.setImageResource(R.drawable.pulldown);
				isShow = false;
			}else{
				mLLView.setVisibility(View.VISIBLE);
				mIvIconDown.setImageResource(R.drawable.pullup);
				isShow = true;
			}
			break;
		case R.id.tv_login_agreement1:
			Bundle bd = new Bundle();
			// AgreementActivity reads the FILENAME extra to choose which document to show.
			bd.putString("FILENAME", "/More/reg_risk_prompt");
			openActivity(AgreementActivity.class,bd);
			break;
		case R.id.tv_login_agreement2:
			Bundle bd_02 = new Bundle();
			bd_02.putString("FILENAME", "/More/reg_service_agreement");
			openActivity(AgreementActivity.class,bd_02);
			break;
		default:
			break;
		}
	}

	/**
	 * 注册
	 */
	public void register(){
		// Trimming removes only outer whitespace; the formatting spaces stay in account, and the
		// dialogs below show that spaced form.
		account = mEtNumber.getText().toString().trim();//手机号码
		password = mEtPassword.getText().toString().trim();//密码
		invit_code = invitCode.getText().toString().trim();
		invitecode = null;
		phoneNumber = PhoneNumberUtils.castSpace(mEtNumber.getText().toString().trim());
		if (TextUtils.isEmpty(account)) {
			showEnsureDialog("请输入账号");
		} else if (TextUtils.isEmpty(password)) {
			showEnsureDialog("请输入密码");
		} else if (!CommonUtils.isMobiPhoneNum(phoneNumber)){//是否为手机号码
			showEnsureDialog("请输入正确的手机号");
		} else if (password.length() < 6 || password.length() > 12) {
			showEnsureDialog("密码必须为6-12位");
		} else if (CommonUtils.isNumberPwd(password) || CommonUtils.isEnglishPwd(password)) {
			showEnsureDialog("密码必须为英文加数字的组合");
		}else{
			// Rate limit in whole seconds against values kept on BaseApplication. Example: if
			// sendmsgregist_time was 100 seconds ago and sendmsgregist_count is 120, 100 is below
			// 120 and the dialog says to wait 120 - 100 = 20 seconds.
			if (( System.currentTimeMillis()/1000) - BaseApplication.sendmsgregist_time  < BaseApplication.sendmsgregist_count) {
				showEnsureDialog("操作频繁,请" +  (BaseApplication.sendmsgregist_count - (( System.currentTimeMillis()/1000) - BaseApplication.sendmsgregist_time)) + "秒后再试");
				return;
			}
			
			StartLoading(this, "正在加载中...");
			CheckMobileRequestEntity reqEntity = new CheckMobileRequestEntity();
			reqEntity.setMobile(phoneNumber);
			new RequestCheckMobile(new MyHandler() {
				@Override
				public void dispatchMessage(Message msg) {
					// Code 0 is success, -200 and -100 are network failures, and -300 means the
					// number is already registered, which opens AlreadyRegisteredActivity and
					// finishes this screen.
					switch (msg.what) {
					case 0:
						StopLoading();
						CheckMobileResponseEntity responseEntity = ((CheckMobileResponseEntity) msg.obj);
						String isPhoneNumber = responseEntity.getData().getResult();
						
						// Any result other than the string "true" only closes the loading view,
						// with no message.
						if ("true".equals(isPhoneNumber)) {
							// With an invite code the confirmation dialog is deferred until
							// check() has looked up the inviter; without one it is shown at once.
							if (!TextUtils.isEmpty(invit_code)) {
								check();
							} else {
								final CustomerDialog dialog = new CustomerDialog(RegisteActivity.this);
								dialog.AlertMessageDialog(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								}, new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										getCode();
										dialog.dismiss();
									}
								}, "确认手机号码", "我们将发送短信校验码到这个号码:\n" + account, "取消", "确定");
							}
						}
						break;

					case -200:
						StopLoading();
						showEnsureDialog("连接网络超时了");
						break;

					case -100:
						StopLoading();
						showEnsureDialog("连接异常，请检查网络连接！");
						break;
					case -300:
						StopLoading();
						Intent intent = new Intent(RegisteActivity.this, AlreadyRegisteredActivity.class);
						intent.putExtra("phone", account);
						startActivity(intent);
						finish();
						break;
					}
					super.dispatchMessage(msg);
				}
				@Override
				public void onLoginTimeOut() {
					StopLoading();
					super.onLoginTimeOut();
				}
			}, reqEntity).start();
			
		}
	}

	/**
	 * 检查邀请码是否存在
	 */
	private void check() {
		// Letters g to z in either case make the code invalid before parsing; any other non-hex
		// character is caught by parseLong below, with the same dialog.
		if (isGtoZ(invit_code)) {
			showEnsureDialog("邀请用户不存在");
			return;
		}
		long invite;
		try {
			// Example: "ff" parses to 255, giving 99999999 - 255 = 99999744, sent as the user id.
			// A parsed value of 99999999 or more makes invite zero or negative and falls to the
			// final else.
			invite = 99999999 - Long.parseLong(invit_code, 16);
		} catch (NumberFormatException e) {
			showEnsureDialog("邀请用户不存在");
			return;
		}
		AccountSecurityRequestEntity accountSecurityRequestEntity = new AccountSecurityRequestEntity();
		if (invite > 0) {
			accountSecurityRequestEntity.setUserid(invite + "");
			StartLoading(this, "正在加载中...");
			new RequestAccountSecurity(new MyHandler() {
				@Override
				public void dispatchMessage(Message msg) {
					// Loading is closed before the switch, so every reply code, including ones not
					// listed, hides it.
					StopLoading();
					switch (msg.what) {
					case 0:
						AccountSecurityResponseEntity accountSecurityResponseEntity = (AccountSecurityResponseEntity) msg.obj;
						AccountSecurityResponseData newDate = accountSecurityResponseEntity.getData();
						Users users = newDate.getUserinfo().getUsers();
						// Stored for getCode(), which adds it to the next screen's bundle only
						// when non-empty.
						invitecode = users.getInvite_code();
						final CustomerDialog dialog = new CustomerDialog(RegisteActivity.this);
						dialog.AlertMessageDialog(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								getCode();
								dialog.dismiss();
							}
						}, "确认手机号码", "我们将发送短信校验码到这个号码:\n" + account, "取消", "确定");
						break;
					case -200:
						showEnsureDialog(msg.obj.toString());
						break;
					case -300:
						BaseEntity baseEntity = (BaseEntity) msg.obj;
						// Return code 302 means the inviter was not found; every other -300 code
						// shows a generic error.
						switch (baseEntity.getRetCode()) {
							case 302:
								showEnsureDialog("邀请用户不存在");
								break;
							default:
								showEnsureDialog("未知错误");
								break;
						}
						break;
			
					case -100:
						showEnsureDialog("连接异常，请检查网络连接！");
						break;
					}
					super.dispatchMessage(msg);
				}
				@Override
				public void onLoginTimeOut() {
					super.onLoginTimeOut();
				}
			}, accountSecurityRequestEntity).start();
		} else {
			showEnsureDialog("邀请用户不存在");
		}
	}

	/**
	 * Returns true on the first letter from g to z or G to Z; null, empty, or text of only hex
	 * digits and other characters returns false. Example: "1a2G" stops at 'G' and returns true,
	 * "00ff" returns false.
	 */
	public boolean isGtoZ(String str) {
		boolean t = false;
		if (!TextUtils.isEmpty(str)) {
			char[] chars = str.toCharArray();
			for (char c : chars) {
				if (c >= 'g' && c <= 'z') {
					t = true;
					break;
				} else if (c >= 'G' && c <= 'Z') {
					t = true;
					break;
				} else {
					t = false;
				}
			}
			return t;
		} else
			return t;
	}

	/**
	 * 获取验证码
	 */
	private void getCode(){
		GetCodeRequestEntity requestEntity = new GetCodeRequestEntity();
		requestEntity.setMobile(phoneNumber);
		// 5009 is the request type this screen uses for a registration code; the delivery channel
		// comes from the shared app config.
		requestEntity.setType(5009);//注册验证码类型
		requestEntity.setSendtype(BaseApplication.Config.getSms_channel());
		new RequestGetCode(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				// Closes the waiting dialog for every reply before branching on the code.
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:
					new MessageToast(RegisteActivity.this, "校验码获取成功").show();
					Bundle bundle = new Bundle();
					// phoneNumber and password were fixed in register(), so later edits to the
					// fields do not reach the next screen.
					bundle.putCharSequence("phone", phoneNumber);
					bundle.putCharSequence("password", password);
					if (!TextUtils.isEmpty(invitecode)) {
						bundle.putCharSequence("code", invitecode);
					}
					openActivity(SendMsgRegistActivity.class,bundle);
					break;
				case -200:
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					String error;
					// Maps the server return codes 301 to 306 to messages; any other code shows
					// the generic unknown-error text.
					switch (baseEntity.getRetCode()) {
					case 301:
						error = "手机号有误";
						break;
					case 302:
						error = "操作过于频繁，稍后再试";
						break;
					case 303:
						error = "短信发送失败";
						break;
					case 304:
						error = "发送渠道商选择错误";
						break;
					case 305:
						error = "发送超限，账户被锁定";
						break;
					case 306:
						error = "系统错误";
						break;
					default:
						error = "未知错误";
						break;
					}
					showEnsureDialog(error);
					break;
				case -100:
					showEnsureDialog("连接异常，请检查网络连接！");
					break;
				}
				super.dispatchMessage(msg);
			}
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, requestEntity).start();
	}
}
