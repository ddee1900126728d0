/*
 * Phone and password login. login checks the input, encrypts the password with Utils.encrypt and
 * sends it through RequestLogin. On success the returned user, carrying the encrypted password,
 * goes into BaseApplication.mUser and local storage, the "LOCKABLE_COUNT" preferences are reset
 * (count 5 plus the password), and loginSuccess routes by the source extra. On a failure code,
 * showLoginError turns the ret value 438 and codes 300 to 305 into messages, some with dialogs
 * that lead to the password reset screen or a support call. The last typed phone number is kept so
 * the reset screen can start with it.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.AdviceActivity;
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
import com.cyvitro.cyvitro.utils.CustomerDialog;
import com.cyvitro.cyvitro.utils.PhoneNumberUtils;
import com.tendcloud.appcpa.TalkingDataAppCpa;

/**
 * 登录界面
 * The extra "source" tells where the user came from: "HomePageActivity" waits for result code 2
 * (request 2) to open the account tab, "HomePage4Fragment" continues to the feedback page, and
 * "forget" (gesture password forgotten, nothing left underneath) opens the home page.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_login_phone;//手机号
	private EditText et_login_password;//密码
	private Button btn_login;//登录
	private TextView tv_login_register;//注册
	private TextView tv_login_forget;//忘记密码

	private String source;
	/**
	 * Set on each login attempt so the 304 dialog can pass it to the reset screen.
	 */
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_login, false);
		setmTitle("登录");
		init();
		setListener();
	}

	public void init() {
		et_login_phone = (EditText) findViewById(R.id.et_login_phone);
		et_login_password = (EditText) findViewById(R.id.et_login_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_login_register = (TextView) findViewById(R.id.tv_login_register);
		tv_login_forget = (TextView) findViewById(R.id.tv_login_forget);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			source = bundle.getString("source");
		}
		// 上次登录的手机号
		if (BaseApplication.mUser != null && !TextUtils.isEmpty(BaseApplication.mUser.getMobile())) {
			// Prefilled with the mobile number of the user currently held in memory, if there is
			// one.
			et_login_phone.setText(BaseApplication.mUser.getMobile());
		}
	}

	public void setListener() {
		btn_login.setOnClickListener(this);
		tv_login_register.setOnClickListener(this);
		tv_login_forget.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			login();
			break;
		case R.id.tv_login_register:
			// 不关闭本页面: 注册成功页会连同本页一起关闭(finishActivityCount(4))
			openActivity(RegisteActivity.class);
			break;
		case R.id.tv_login_forget:
			Intent intent = new Intent(this, ResetPasswordActivity.class);
			// Passes the typed number so the reset screen can start with it.
			intent.putExtra("phone", PhoneNumberUtils.castSpace(et_login_phone.getText().toString().trim()));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 登录
	 */
	private void login() {
		// Stored in a field, not a local, because showLoginError's 304 branch reads it.
		phone = PhoneNumberUtils.castSpace(et_login_phone.getText().toString().trim());
		String password = et_login_password.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showEnsureDialog("请输入账号");
			return;
		} else if (TextUtils.isEmpty(password)) {
			showEnsureDialog("请输入密码");
			return;
		}

		// 加密
		final String pass = Utils.encrypt(password, "YOUR_ENCRYPTION_KEY");
		LoginRequestEntity reqEntity = new LoginRequestEntity();
		reqEntity.setMobile(phone);
		reqEntity.setPass(pass);

		StartLoading(this, "正在登录...");
		new RequestLogin(new MyHandler() {

			@Override
			public void dispatchMessage(Message msg) {
				StopLoading();
				// StopLoading closes this screen's dialog; this call does nothing.
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0: // 登录成功
					LoginResponseEntity responseEntity = (LoginResponseEntity) msg.obj;
					LoginResponseData loginres = responseEntity.getData();
					UserInfoBean userinfo = loginres.getUserinfo();

					BaseApplication.mUser = userinfo;
					// 保存加密后的密码
					BaseApplication.mUser.setPass(pass);
					Utils.SaveUserInfo(BaseApplication.mUser);

					// 密码供首页启动时自动登录使用, 错误计数重置为5
					SharedPreferences settings = BaseApplication.mContext.getSharedPreferences("LOCKABLE_COUNT", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("lockable_count", 5);
					editor.putString("pwd", pass);
					editor.commit();

					// Login tracking runs only when the application flag enables it.
					if (BaseApplication.open_ADTracking_AppID) {
						TalkingDataAppCpa.onLogin(BaseApplication.mUser.getId());
					}
					loginSuccess();
					break;
				case -100: // 未连接网络
					showEnsureDialog("连接异常，请检查网络连接！");
					break;
				case -200: // 异常
					showEnsureDialog(msg.obj.toString());
					break;
				case -300: // 失败，按返回码提示
					showLoginError((BaseEntity) msg.obj);
					// Only the in-memory user is cleared; the saved user info is left as it is.
					BaseApplication.mUser = null;
					break;
				default:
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

	/**
	 * 登录成功后按来源返回
	 */
	private void loginSuccess() {
		// A null or unknown source falls through to RESULT_OK.
		if ("HomePageActivity".equals(source)) {
			// 首页收到2后切换到"我的账户"
			setResult(2);
		} else if ("HomePage4Fragment".equals(source)) {
			openActivity(AdviceActivity.class);
			setResult(RESULT_OK);
		} else if ("forget".equals(source)) {
			openActivity(HomePageActivity.class);
		} else {
			setResult(RESULT_OK);
		}
		// Every branch ends by closing this screen.
		finish();
	}

	/**
	 * 登录失败的返回码提示, 与首页自动登录相同
	 */
	private void showLoginError(BaseEntity entity) {
		String ErrorMessage;
		// The 438 text in ret is checked before the numeric code; this case shows its own dialog
		// and returns.
		if ("438".equals(entity.getRet().toString().trim())) {
			final CustomerDialog dialog = new CustomerDialog(LoginActivity.this);
			dialog.AlertMessageDialog(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					openActivity(ResetPasswordActivity.class);
				}
			}, "系统安全升级，请用户重置密码后再登录。", null, "返回", "重置密码");
			return;
		}
		int RetCode = entity.getRetCode();
		switch (RetCode) {
		case 300:
			showEnsureDialog("用户名或密码错误");
			break;
		case 301:
			showEnsureDialog("账户不存在,请重新输入或注册新账户");
			break;
		case 302:
			showEnsureDialog("密码不符合规范");
			break;
		case 303:
			showEnsureDialog("用户已被锁定");
			break;
		case 304:
			LoginResponseData loginres = ((LoginResponseEntity) entity).getData();
			if (loginres != null) {
				// getNum is the number of attempts left, so 2 reads "...2次后账户将被锁定".
				ErrorMessage = "密码输入错误次数过多," + loginres.getNum() + "次后账户将被锁定";
				final CustomerDialog dialog = new CustomerDialog(LoginActivity.this);
				dialog.AlertMessageDialog(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
						intent.putExtra("phone", phone);
						startActivity(intent);
					}
				}, ErrorMessage, null, "确定", "找回密码");
			} else {
				// Without data, only a plain message is shown.
				showEnsureDialog("密码有误,请重新输入");
			}
			break;
		case 305:
			final CustomerDialog dialog = new CustomerDialog(LoginActivity.this);
			dialog.AlertMessageDialog(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent();
					// ACTION_CALL places the call at once and needs the CALL_PHONE permission.
					intent.setAction(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel://400-555-0100"));
					startActivity(intent);
				}
			}, "当前帐号已被锁定,暂无法登录", null, "确定", "联系客服");
			break;
		default:
			// Any code not listed above.
			showEnsureDialog("未知错误");
			break;
		}
	}
}
