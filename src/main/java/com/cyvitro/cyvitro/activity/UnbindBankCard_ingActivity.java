/*
 * Shows a pending unbind request: the card name, the last four digits of the number and the
 * submission date, all read from Intent extras. A tappable view places a phone call.
 */
package com.cyvitro.cyvitro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UnbindBankCard_ingActivity extends BaseActivity {

	private String mCardName;
	private String mNumber;
	private String mAddTime;

	private TextView mTvBankName;
	private TextView mTvNumber;
	private TextView mTvAddTime;
	private TextView mTvDail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentViewWithDefaultTitle(R.layout.activity_unbindbankcard_ing);
		setmTitle("解绑快捷支付");
		init();
		initView();
		initData();
		initEvent();
	}
	private void initEvent() {
		mTvDail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// ACTION_CALL dials at once instead of opening the dialer, which on Android
				// requires the CALL_PHONE permission.
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel://400-000-0000"));
				startActivity(intent);
			}
		});
	}

	private void init() {
		Bundle bundle = getIntent().getExtras();
		mCardName = bundle.getString("cardname");
		mNumber = bundle.getString("number");
		// Expected to be a count of seconds as decimal text; initData parses it and overwrites
		// this field with the formatted date.
		mAddTime = bundle.getString("addtime");
		
	}

	private void initView() {
		mTvBankName = (TextView) findViewById(R.id.unbind_tv_cardname);
		mTvNumber = (TextView) findViewById(R.id.unbind_tv_cardnumber);
		mTvAddTime = (TextView) findViewById(R.id.unbind_tv_addtime);
		mTvDail = (TextView) findViewById(R.id.unbind_tv_dail);
	}

	private void initData() {
		mTvBankName.setText(mCardName);
		mTvNumber.setText("尾号" + mNumber.substring(mNumber.length() < 4 ? 0 : mNumber.length() - 4, mNumber.length()));
		// The seconds are multiplied by 1000 because Date takes milliseconds, so "86400" becomes
		// 86400000 ms; the pattern uses the device's default time zone.
		mAddTime = new SimpleDateFormat("yyyy年MM月dd日").format(
				new Date(Long.parseLong(mAddTime)*1000)).toString();
		mTvAddTime.setText("您已经在 "+mAddTime+" 提交了解绑申请  ");
		
	}

}
