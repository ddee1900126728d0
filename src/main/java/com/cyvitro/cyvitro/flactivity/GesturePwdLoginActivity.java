/*
 * Unlocks the app with a gesture pattern. The screen shows today's day and month and the signed-in
 * user's formatted phone number, then loads the stored pattern into the lock view. A matching
 * gesture opens the home page, and a wrong one shows a red message that shakes. With no stored
 * pattern, or after a tap on forgot-password, the user is sent to the login screen instead.
 * onCreate runs init, setListener and setGesturePwd in that order.
 */
package com.cyvitro.cyvitro.flactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.utils.CommonUtils;
import com.cyvitro.cyvitro.utils.LockPatternUtils;
import com.cyvitro.cyvitro.view.GestureLockView;

import java.util.Calendar;

/**
 * 手势登录界面
 */
public class GesturePwdLoginActivity extends BaseActivity implements View.OnClickListener {    
	private TextView tv_day;
	private TextView tv_month;
	private TextView tv_phone;
	private TextView tv_alert;
	private GestureLockView gesture_lock_view;
	private TextView tv_forget_pwd;
	private TranslateAnimation animation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_activity_gesture_login);
		init();
		setListener();
		setGesturePwd();
	}

	/**
	 * 初始化
	 */
	public void init() {
		tv_day = (TextView) findViewById(R.id.tv_day);
		tv_month = (TextView) findViewById(R.id.tv_month);
		tv_alert = (TextView) findViewById(R.id.tv_alert);
		gesture_lock_view = (GestureLockView) findViewById(R.id.gesture_lock_view);
		tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
		tv_phone = (TextView) findViewById(R.id.tv_phone);

		Calendar calendar=Calendar.getInstance();
		int day=calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, with January as 0, and is passed to englishMonth
		// unchanged.
		int month=calendar.get(Calendar.MONTH);
		tv_day.setText(day+"");
		tv_month.setText(CommonUtils.englishMonth(month));
		// Expects BaseApplication.mUser to be set when this screen opens.
		String formatTel = Utils.FormatTel(BaseApplication.mUser.getMobile());
		tv_phone.setText(formatTel);
	}

	public void setListener(){
		tv_forget_pwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == tv_forget_pwd){
			// Saves an empty pattern and clears the user state before opening login with source
			// "forget"; because of the empty pattern, setGesturePwd sends any later visit to this
			// screen straight to login.
			LockPatternUtils.saveLockPattern(getApplicationContext(), 
					"gesture_key", "");
			BaseApplication.mUser = null;
			BaseApplication.account_set = true;
			//忘记密码后隐私计数归零
			Utils.ClearUserInfo();
			Utils.ClearGesturePassword();
			Utils.ClearLockableCount();
			Bundle bundle = new Bundle();
			bundle.putString("source", "forget");
			openActivity(LoginActivity.class, bundle);
			finish();
		}

	}


	public void setGesturePwd(){
		// Shakes horizontally between -20 and 20 pixels, 50 ms per pass, repeated 2 more times in
		// reverse, so 3 passes in about 150 ms.
		animation = new TranslateAnimation( -20 , 20 ,0,0);
		animation.setDuration(50 );
		animation.setRepeatCount(2);
		animation.setRepeatMode(Animation.REVERSE);

		String key = LockPatternUtils.getLockPattern(this, "gesture_key");
		// With no saved pattern there is nothing to check the gesture against, so the user is sent
		// to log in with credentials instead.
		if(TextUtils.isEmpty(key)){
			openActivity(LoginActivity.class);
			finish();  
		}else{
			gesture_lock_view.setKey(key);
		}

		gesture_lock_view.setOnGestureFinishListener(new GestureLockView.OnGestureFinishListener() {

			@Override
			public void OnGestureFinish(boolean success, String key) {
				// On a match, opens the home page with source "AppStartActivity" and isLocked
				// true, then closes this screen.
				if(success){
					Bundle bd = new Bundle();
					bd.putString("source", "AppStartActivity");
					bd.putBoolean("isLocked", true);
					openActivity(HomePageActivity.class, bd);
					finish();
				}else{
					tv_alert.setTextColor(Color.parseColor("#FF2525"));
					tv_alert.setVisibility(View.VISIBLE);
					tv_alert.setText("图案绘制错误，重新绘制");
					tv_alert.startAnimation(animation);
				}
			}
		});

	}
}
