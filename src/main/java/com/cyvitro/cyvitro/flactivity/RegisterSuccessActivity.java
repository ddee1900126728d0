/*
 * Shown after registration, it displays the new account's phone number and offers either going
 * back or logging in with the phone and password passed in the launching intent's extras.
 * Submitting encrypts the password and starts a RequestLogin with a MyHandler callback. On success
 * the callback saves the returned user, with the encrypted password, into BaseApplication and
 * storage, sets the registration flag and closes activities. On failure it shows a dialog chosen
 * from msg.what and the server return code.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.LoginRequestEntity;
import com.cyvitro.cyvitro.model.LoginResponseData;
import com.cyvitro.cyvitro.model.LoginResponseEntity;
import com.cyvitro.cyvitro.model.UserInfoBean;
import com.cyvitro.cyvitro.request.RequestLogin;
import com.tendcloud.appcpa.TalkingDataAppCpa;

public class RegisterSuccessActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_submit;
	private String phone;
	private String password;
	private TextView tv_account;
	private ImageView tv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadXml();
		init();
		setListener();
	}

	public void loadXml() {
		setContentView(R.layout.fl_activity_registesuccess);
	}

	/**
	 * The launching intent must carry extras with "phone" and "password". A missing extras bundle
	 * fails here, and a missing value fails later when login() calls trim or toString on it.
	 */
	public void init() {
		Bundle bundle = getIntent().getExtras();
		phone = bundle.getString("phone");
		password = bundle.getString("password");
		
		btn_submit = (Button) findViewById(R.id.btn_submit);//提交按钮
		tv_account = (TextView) findViewById(R.id.tv_account);//您的账号
		tv_back = (ImageView) findViewById(R.id.tv_back);//返回按钮
		
		tv_account.setText("您的账号"+phone);
	}

	public void setListener() {
		btn_submit.setOnClickListener(this);
		tv_back.setOnClickListener(this);
	}
	
	/**
	 * Submit starts the login request. The back icon only finishes this screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			login();
			break;
			case R.id.tv_back:
				finish();
				break;
		default:
			break;
		}
	}
	
	
	
	
	/**
	 * The request carries the trimmed phone and the encrypted, trimmed password. That encrypted
	 * value, not the plain one, is also what gets stored on the user after success.
	 */
	private void login() {
		// 设置请求实体
		LoginRequestEntity reqEntity = new LoginRequestEntity();

		// 加密
		String pass = Utils.encrypt(password.toString()
						.trim(), "YOUR_ENCRYPTION_KEY");

		reqEntity.setMobile(phone.trim());
		reqEntity.setPass(pass);

		StartLoading(this, "正在加载中...");
		// The callback branches on msg.what: 0 is success with a LoginResponseEntity, -200 carries
		// message text in msg.obj, -100 means no network, and -300 carries a BaseEntity with a
		// return code.
		new RequestLogin(new MyHandler() {

			@Override
			public void dispatchMessage(Message msg) {
				StopLoading();
				Utils.closeWaitingDialog();
				LoginResponseEntity responseEntity = null;
				LoginResponseData loginres = null;
				UserInfoBean userinfo = null;
				switch (msg.what) {
				case 0: // 成功
					StopLoading();
					responseEntity = (LoginResponseEntity) msg.obj;
					loginres = responseEntity.getData();
					userinfo = loginres.getUserinfo();
					
					// The global user is replaced by the server's user info, and its pass is
					// overwritten with the encrypted password before being persisted.
					BaseApplication.mUser = userinfo;
					BaseApplication.mUser.setPass(pass);
					Utils.SaveUserInfo(BaseApplication.mUser);
					
					// After a successful login, "lockable_count" in the LOCKABLE_COUNT preferences
					// is reset to 5. commit() writes synchronously.
					SharedPreferences settings = BaseApplication.mContext.getSharedPreferences("LOCKABLE_COUNT",Context.MODE_PRIVATE);
			    	SharedPreferences.Editor editor = settings.edit();
			    	
			    	editor.putInt("lockable_count", 5);
			    	editor.commit();
			    	
			    	// The user id is reported to TalkingDataAppCpa only when the application-wide
			    	// flag is set.
			    	if(BaseApplication.open_ADTracking_AppID){
			    		TalkingDataAppCpa.onLogin(BaseApplication.mUser.getId());
			    	}
			    	
			    	//注册成功标识
			    	BaseApplication.regist_success = true;
			    	
			    	//关闭activity
			    	BaseApplication.getInstance().finishActivityCount(4);
					
					break;
				case -200: // 异常，msg.obj 为提示信息
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -100: // 未连接网络
					StopLoading();
					showEnsureDialog("连接异常，请检查网络连接！");
					break;
				case -300: // 失败，按返回码提示
					StopLoading();
					String errorMessage;
					// For example, retCode 304 with data whose num is 2 gives "密码错误,您还剩余2次机会".
					// Both 438 and 301 map to the user-not-found text.
					int faileCode = ((BaseEntity) msg.obj).getRetCode();

					switch (faileCode) {
					
					case 438:
					case 301:
						errorMessage = "用户不存在";
						break;
					case 302:
						errorMessage = "密码不符合规范";
						break;
					case 300:
						errorMessage = "用户名或密码错误";
						break;
					case 303:
						errorMessage = "用户已被锁定";
						break;
					case 304:
						/**
						 * 密码错误次数
						 */
						LoginResponseEntity responseEntity1 = (LoginResponseEntity) msg.obj;
						LoginResponseData loginres1 = responseEntity1.getData();
						if (loginres1 != null) {
							errorMessage = "密码错误,您还剩余"
									+ loginres1.getNum() + "次机会";
						} else {
							errorMessage = "密码错误";
						}
						break;

					case 305:
						errorMessage = "密码输入错误次数过多已锁定";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
					showEnsureDialog(errorMessage);
					break;

				}

				// MyHandler's own handling runs after the local branch, for every msg.what.
				super.dispatchMessage(msg);
			}

			// On timeout the loading indicator is closed before delegating.
			@Override
			public void onLoginTimeOut() {
				StopLoading();
				super.onLoginTimeOut();
			}
		}, reqEntity).start();
	}
	
	
}
