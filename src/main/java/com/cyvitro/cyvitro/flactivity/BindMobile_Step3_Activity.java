/*
 * Step three of mobile binding: the user enters a new mobile number and taps Next. check rejects
 * an empty field. getCode then asks the server to send an SMS code to that number, and on success
 * opens step four with the number under the "mobile" key. Failures are shown in a dialog, with
 * -300 retCodes mapped to readable reasons.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.GetCodeRequestEntity;
import com.cyvitro.cyvitro.request.RequestGetCode;
import com.cyvitro.cyvitro.utils.CustomerEditText;

/**
 * 绑定手机——第三步——输入新手机号码
 */
public class BindMobile_Step3_Activity extends BaseActivity {
	
	private CustomerEditText mEtNewPhone;
	private Button mBtnNext;
	/**
	 * Filled by check with the trimmed input.
	 */
	private String newPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_bindmobiles_step3, false);
		setmTitle("绑定手机");
		init();
		initView();
		initEvent();
	}

	/**
	 * Runs before the views are bound and currently does nothing.
	 */
	private void init() {

	}

	private void initView() {
		mEtNewPhone = (CustomerEditText) findViewById(R.id.bind_mobile_step3_et_newphone);
		mBtnNext = (Button) findViewById(R.id.bind_mobile_step3_btn_next);
	}
	
	/**
	 * Only emptiness is checked here; the number's format is left to the server, which answers
	 * retCode 301 if it is wrong.
	 */
	private boolean check() {
		boolean flag = true;
		newPhone = mEtNewPhone.getText().toString().trim();
		if (TextUtils.isEmpty(newPhone)) {
			showEnsureDialog("您还未填写新手机号码");
			flag = false;
		} 
		return flag;

	}
	
	private void initEvent() {
		mBtnNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getCode();
			}
		});
	}
	
	private void getCode() {

		// Nothing is sent and no loading dialog opens when the field is empty.
		if(check())
		{
			GetCodeRequestEntity requestEntity = new GetCodeRequestEntity();
			// Reads the field again instead of using newPhone; both hold the same trimmed text at
			// this point.
			requestEntity.setMobile(mEtNewPhone.getText().toString().trim());
			requestEntity.setSendtype(BaseApplication.Config.getSms_channel());
			int type = 8273;
			requestEntity.setType(type);
			
			StartLoading(this,"正在加载中...");
			// Same result codes as the step-two request: 0 success, -100 network, -200 server text
			// in msg.obj, -300 a BaseEntity.
			RequestGetCode request = new RequestGetCode(new MyHandler() {
				
				@Override
				public void dispatchMessage(Message msg) {
					Utils.closeWaitingDialog();
					StopLoading();
					switch (msg.what) {
					case 0:
						// 获取验证码完成
						Utils.showToast("校验码获取成功");
						Bundle bundle=new Bundle();
						// The field is read when the response arrives, so step four receives
						// whatever the field holds at that moment.
						bundle.putString("mobile", mEtNewPhone.getText().toString().trim());
						openActivity(BindMobile_Step4_Activity.class, bundle);
						break;

					case -100:// 网络链接异常
						showEnsureDialog("连接异常，请检查网络连接！");
						break;
					case -200:// 服务器错误
						showEnsureDialog(msg.obj.toString());
						break;
					case -300:// 数据错误
						String reason = "未知错误";
						// SMS-sending codes 301 to 306 are mapped; any other retCode shows "未知错误".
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
					// The base handler runs after every case, including success.
					super.dispatchMessage(msg);
				}

				@Override
				public void onLoginTimeOut() {
					super.onLoginTimeOut();
				}
			}, requestEntity);
			request.start();
		}
	}

}
