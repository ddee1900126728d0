/*
 * Shows the mobile number passed in the "mobile" intent extra and, when the change button is
 * pressed, requests an SMS verification code. The code is sent to the logged-in user's stored
 * mobile over the configured SMS channel. On success it opens BindMobile_Step2_Activity and shows
 * a toast. On failure it shows a dialog whose text depends on the reply code.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.GetCodeRequestEntity;
import com.cyvitro.cyvitro.request.RequestGetCode;

public class BindMobile_Step1_Activity extends BaseActivity {
	private TextView mTvMobile;
	private Button mBtnChange;
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_bindmobiles_step1,false);
		setmTitle("绑定手机");

		init();
		initView();
		initData();
		initEvent();
	}

	/**
	 * The launching intent must carry extras; a null bundle makes getString throw a
	 * NullPointerException.
	 */
	private void init() {
		Bundle bundle = getIntent().getExtras();
		mobile = bundle.getString("mobile");
	}

	private void initView() {
		mTvMobile = (TextView) findViewById(R.id.bind_mobile_step1_tv_mobilenumber);
		mBtnChange = (Button) findViewById(R.id.bind_mobile_step1_btn_change);
	}

	private void initData() {
		mTvMobile.setText(mobile);
	}

	private void initEvent() {
		mBtnChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCode();
			}
		});
	}

	private void getCode() {
		int type = 8273;
		GetCodeRequestEntity entity = new GetCodeRequestEntity();
		// The request uses the stored user mobile, not the number shown on screen.
		entity.setMobile(BaseApplication.mUser.getMobile());
		entity.setSendtype(BaseApplication.Config.getSms_channel());
		entity.setType(type);
		
		StartLoading(this, "正在加载中...");
		new RequestGetCode(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				// Both waiting indicators are closed before the switch, so every reply, including
				// unlisted codes, ends the loading state.
				Utils.closeWaitingDialog();
				StopLoading();
				switch (msg.what) {
				case -200:// 服务器返回错误
					showEnsureDialog(msg.obj.toString());
					break;
				case -100:// 网络异常
					showEnsureDialog("连接异常，请检查网络连接！");
					break;
				case 0:
					openActivity(BindMobile_Step2_Activity.class);
					Utils.showToast("校验码获取成功");
					break;
				// Return codes 301 to 306 map to specific messages and any other code reports an
				// unknown error.
				case -300:
					BaseEntity sentity = (BaseEntity) msg.obj;
					String errorMessage;
					switch (sentity.getRetCode()) {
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
				default:
					break;
				}
				super.dispatchMessage(msg);
			}
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, entity).start();
	}

}
