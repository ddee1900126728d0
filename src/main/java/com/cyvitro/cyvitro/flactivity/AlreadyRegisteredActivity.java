/*
 * Shows the phone number that was found to be already registered, taken from the "phone" extra of
 * the launching intent. onCreate inflates the layout, binds the views and then attaches this
 * activity as the click listener. The login button and the back icon close the screen; the retry
 * button reopens registration.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;

/**
 * 跳转已注册提示界面
 * 
 */
public class AlreadyRegisteredActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_again, btn_login;
	private TextView register_phone;
	private String account;
	private ImageView iv_registe_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadXml();
		init();
		setListener();
	}

	public void loadXml() {
		setContentView(R.layout.fl_activity_registeused);
	}

	public void init() {
		register_phone = (TextView) findViewById(R.id.register_phone);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_again = (Button) findViewById(R.id.btn_again);
		iv_registe_back = (ImageView) findViewById(R.id.iv_registe_back);
		// A missing or empty "phone" value leaves the number view blank.
		Bundle extras = getIntent().getExtras();
		account = extras.getString("phone");
		if (!TextUtils.isEmpty(account)) {
			register_phone.setText(account);
		} else {
			register_phone.setText("");
		}

	}

	public void setListener() {
		btn_login.setOnClickListener(this);
		btn_again.setOnClickListener(this);
		iv_registe_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_login) {
			finish();
		} else if (v == btn_again) {
			Intent intent = new Intent(AlreadyRegisteredActivity.this, RegisteActivity.class);
			startActivity(intent);
			finish();
		} else if (v == iv_registe_back) {
			finish();
		}

	}
}
