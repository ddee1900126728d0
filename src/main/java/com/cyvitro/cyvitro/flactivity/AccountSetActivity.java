/*
 * Shows the signed-in user's account settings: masked real name, bound phone, verification state,
 * VIP level icon and a gesture-lock toggle, with rows that open the related editing screens. Each
 * time the screen resumes it asks the server for the user's security info; only when that reply
 * carries approval data does it ask for the VIP level, and only that second reply calls setData.
 * setData therefore relies on users_approve and viplevel both being filled by the two replies in
 * turn. The gesture toggle starts the gesture setup screen for a result and clears the stored
 * pattern when it is switched off.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.IdCardCertificationActivity;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AccountSecurityRequestEntity;
import com.cyvitro.cyvitro.model.AccountSecurityResponseData;
import com.cyvitro.cyvitro.model.AccountSecurityResponseEntity;
import com.cyvitro.cyvitro.model.Users_approve;
import com.cyvitro.cyvitro.model.VipInterestRequestEntity;
import com.cyvitro.cyvitro.model.VipInterestResponseData;
import com.cyvitro.cyvitro.model.VipInterestResponseEntity;
import com.cyvitro.cyvitro.request.RequestAccountSecurity;
import com.cyvitro.cyvitro.request.RequestVipInterest;
import com.cyvitro.cyvitro.utils.LockPatternUtils;

public class AccountSetActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout rel_person_info;
	private RelativeLayout rel_phone_bind;
	private RelativeLayout rel_certificate_rel_name;
	private RelativeLayout rel_login_password;
	private RelativeLayout rel_address_manage;
	/** VIP */
	private RelativeLayout mRlVip;
	private ToggleButton tb_togbtn;
	/**
	 * Request code sent to the gesture setup screen; RESULT_CODE is the result value that counts
	 * as a pattern having been set.
	 */
	private static final int REQUEST_CODE = 0;
	private static final int RESULT_CODE = 1;
	/**
	 * 用户信息
	 */
	private Users_approve users_approve;
	/** 用户名 */
	private TextView tv_real_name;
	/** 手机号码 */
	private TextView tv_mobile_phone;
	/** VIPlevel */
	private ImageView mIvVip_Level;
	/** VIP */
	private ImageView iv_vip;
	/** 认证 */
	private TextView mTvIsRealName;
	private Button sign_out;
	private TextView mTvBindPhone;

	/**
	 * Level string from the VIP reply; "0" to "3" pick an icon, any other value hides it.
	 */
	private String viplevel;

	/**
	 * 帐户设置界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title,
				R.layout.fl_activity_account_set, false);
		setmTitle("账户设置");
		// init sets the toggle's starting state before setListener attaches its listener, so
		// restoring a saved pattern does not open the gesture setup screen.
		init();
		setListener();
	}

	public void init() {
		rel_person_info = (RelativeLayout) findViewById(R.id.rel_person_info);
		rel_phone_bind = (RelativeLayout) findViewById(R.id.rel_phone_bind);
		rel_certificate_rel_name = (RelativeLayout) findViewById(R.id.rel_certificate_rel_name);
		rel_login_password = (RelativeLayout) findViewById(R.id.rel_login_password);
		rel_address_manage = (RelativeLayout) findViewById(R.id.rel_address_manage);
		tv_real_name = (TextView) findViewById(R.id.tv_real_name);
		tv_mobile_phone = (TextView) findViewById(R.id.tv_mobile_phone);
		sign_out = (Button) findViewById(R.id.btn_sign_out);
		mRlVip = (RelativeLayout) findViewById(R.id.rel_account_vip);
		mIvVip_Level = (ImageView) findViewById(R.id.account_set_iv_viplevel);
		mTvIsRealName = (TextView) findViewById(R.id.account_set_tv_isrealname);
		mTvBindPhone = (TextView) findViewById(R.id.account_set_tv_phone);
		tb_togbtn = (ToggleButton) findViewById(R.id.tb_togbtn);
		String key = LockPatternUtils.getLockPattern(AccountSetActivity.this,
				"gesture_key");
		// A non-empty stored pattern means the gesture lock is on.
		if (!TextUtils.isEmpty(key)) {
			tb_togbtn.setChecked(true);
		} else {
			tb_togbtn.setChecked(false);
		}
	}

	public void setListener() {
		rel_person_info.setOnClickListener(this);
		rel_certificate_rel_name.setOnClickListener(this);
		rel_login_password.setOnClickListener(this);
		rel_address_manage.setOnClickListener(this);
		rel_phone_bind.setOnClickListener(this);
		sign_out.setOnClickListener(this);
		tb_togbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Switching on opens the setup screen; the toggle's final state is decided in
				// onActivityResult.
				if (isChecked) {
					Intent intent = new Intent(AccountSetActivity.this,
							GesturePwdSetActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("source", "AccountSetActivity");
					intent.putExtras(bundle);
					startActivityForResult(intent, REQUEST_CODE);
				} else {
					LockPatternUtils.saveLockPattern(getApplicationContext(),
							"gesture_key", "");
				}
			}
		});
	}

	/**
	 * 装填数据
	 */
	public void setData() {
		// 用服务器返回的手机号更新本地保存的用户信息
		if (!TextUtils.isEmpty(users_approve.getPhone())) {
			// The phone number from the server overwrites the cached user's mobile and is saved
			// before it is formatted and shown in both phone fields.
			if (BaseApplication.mUser != null) {
				BaseApplication.mUser.setMobile(users_approve.getPhone());
				Utils.SaveUserInfo(BaseApplication.mUser);
				String phone_number = BaseApplication.mUser.getMobile();
				String FormatTel = Utils.FormatTel(phone_number);
				tv_mobile_phone.setText(FormatTel);
				mTvBindPhone.setText(FormatTel);
			}
		}
		// 判断VIP等级，显示对应图标
		mIvVip_Level.setVisibility(View.VISIBLE);
		// For example viplevel "2" shows the level-2 icon, while null or "5" reaches the last
		// branch and leaves the icon invisible.
		if ("0".equals(viplevel)) {
			mIvVip_Level.setImageResource(R.drawable.account_set_vip_level0);
		} else if ("1".equals(viplevel)) {
			mIvVip_Level.setImageResource(R.drawable.account_set_vip_level1);
		} else if ("2".equals(viplevel)) {
			mIvVip_Level.setImageResource(R.drawable.account_set_vip_level2);
		} else if ("3".equals(viplevel)) {
			mIvVip_Level.setImageResource(R.drawable.account_set_vip_level3);
		} else {
			mIvVip_Level.setVisibility(View.INVISIBLE);
		}
		// VIP0不可点击
		if ("0".equals(viplevel)) {
			// A level-0 user gets no click handler on the VIP row; every other level gets a
			// listener.
			mRlVip.setOnClickListener(null);
		} else {
			mRlVip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}

		// 判断用户是否认证
		String card_status = users_approve.getCard_status();// 表示认证信息：1：未认证，2：已认证
		// Card status "1" means not verified and "2" verified; any other value leaves both the
		// label and the name unchanged.
		if ("1".equals(card_status)) {
			mTvIsRealName.setText("未认证");
		} else if ("2".equals(card_status)) {
			mTvIsRealName.setText("已认证");
			// 只显示姓名首字，其余以*代替
			String real_name = users_approve.getRealname();
			StringBuffer strbuf = new StringBuffer();
			// Keeps the first character and replaces each later one with "*", so a three-character
			// name becomes its first character plus "**" and an empty name shows nothing.
			for (int i = 0; i < real_name.length(); i++) {
				if (i == 0) {
					strbuf.append(real_name.charAt(0));
				} else {
					strbuf.append("*");
				}
			}
			tv_real_name.setText(strbuf);
			return;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_certificate_rel_name:
			openActivity(IdCardCertificationActivity.class);

			break;
		case R.id.rel_phone_bind:
			// The displayed, already formatted number is passed on to the first phone-binding step
			// under the key "mobile".
			String mobile = mTvBindPhone.getText().toString().trim();
			Bundle bundle = new Bundle();
			bundle.putString("mobile", mobile);
			openActivity(BindMobile_Step1_Activity.class, bundle);
			break;
		case R.id.rel_login_password:// 登陆密码
			openActivity(ResetPasswordActivity.class);

			break;
		case R.id.rel_address_manage:

			openActivity(AdressManageActivity.class);

			break;
		case R.id.btn_sign_out:
			// Signing out clears the gesture pattern, drops the shared user, raises the
			// account_set flag, wipes stored user, gesture and lock-count data, then closes this
			// screen.
			LockPatternUtils.saveLockPattern(getApplicationContext(),
					"gesture_key", "");// 用户退出登录时，清除手势密码
			BaseApplication.mUser = null;
			BaseApplication.account_set = true;
			Utils.ClearUserInfo();
			Utils.ClearGesturePassword();
			Utils.ClearLockableCount();
			finish();

			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than 1, including backing out of setup, unchecks the toggle; because
		// the user had just checked it, this change runs the listener, which clears the stored
		// pattern.
		if (resultCode == RESULT_CODE) {
			tb_togbtn.setChecked(true);
		} else {
			tb_togbtn.setChecked(false);
		}
	}

	/**
	 * 请求VIP等级
	 */
	public void getVipLevel() {
		VipInterestRequestEntity requestEntity = new VipInterestRequestEntity();
		// Without a signed-in user no request is sent and setData is never reached.
		if (BaseApplication.mUser != null) {// 已登录用户
			requestEntity.setUser_id(BaseApplication.mUser.getId());
			RequestVipInterest requestinterest = new RequestVipInterest(
					new MyHandler() {
						@Override
						public void dispatchMessage(Message msg) {
							Utils.closeWaitingDialog();
							switch (msg.what) {
							// Code 0 is success: the level is read from the reply's uservip object
							// and the screen is filled.
							case 0:
								StopLoading();
								VipInterestResponseEntity ResponesEntity = (VipInterestResponseEntity) msg.obj;
								VipInterestResponseData myDate = ResponesEntity
										.getData();
								viplevel = myDate.getUservip().getViplevel();
								setData();
								break;
							// For -100 and -200 the message object's text is shown; for -300 the
							// object is a BaseEntity and its msg is shown.
							case -100:
							case -200:
								showEnsureDialog(msg.obj.toString());
								break;
							case -300:
								showEnsureDialog(((BaseEntity) msg.obj)
										.getMsg().toString());
								break;
							default:
								break;
							}
							// The base handler still receives every message after the local
							// handling.
							super.dispatchMessage(msg);
						}

						@Override
						public void onLoginTimeOut() {
							super.onLoginTimeOut();
						}
					}, requestEntity);
			requestinterest.start();
		}
	}

	/**
	 * 用户的信息
	 */
	private void getUserInfo() {
		if (BaseApplication.mUser != null) {
			String suserid = BaseApplication.mUser.getId();
			// The stored id is parsed to an int and written back as text, so an id of "007" is
			// sent as "7".
			int userid = Integer.parseInt(suserid);
			AccountSecurityRequestEntity accountSecurityRequestEntity = new AccountSecurityRequestEntity();
			accountSecurityRequestEntity.setUserid(userid + "");
			new RequestAccountSecurity(new MyHandler() {
				@Override
				public void dispatchMessage(Message msg) {
					Utils.closeWaitingDialog();
					switch (msg.what) {
					case 0:
						AccountSecurityResponseEntity accountSecurityResponseEntity = (AccountSecurityResponseEntity) msg.obj;
						AccountSecurityResponseData newDate = accountSecurityResponseEntity
								.getData();
						users_approve = newDate.getUserinfo().getUsers_approve();
						// A reply without approval data stops the chain: the VIP level is not
						// requested and the screen is not refilled.
						if (users_approve != null) {
							getVipLevel();
						}
						break;
					case -100:
					case -200:
						showEnsureDialog(msg.obj.toString());
						break;
					// Error codes are handled in the same way as in getVipLevel.
					case -300:
						showEnsureDialog(((BaseEntity) msg.obj).getMsg()
								.toString());
						break;
					default:
						break;
					}
					super.dispatchMessage(msg);
				}

				@Override
				public void onLoginTimeOut() {
					super.onLoginTimeOut();
				}
			}, accountSecurityRequestEntity).start();
		}
	}

	@Override
	protected void onResume() {
		// Runs on first display and after returning from any of the editing screens, so changes
		// made there appear here.
		super.onResume();
		// 每次回到页面时重新获取用户信息和VIP等级
		getUserInfo();
	}
}
