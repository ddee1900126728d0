/*
 * Resets a forgotten password. The screen collects a mobile number, a new password, its
 * confirmation and an SMS verification code, then sends them in one reset request. Tapping the
 * code button requests a code for the entered number. When that succeeds, startCount runs a Timer
 * whose background ticks post messages to the main-thread handler, which disables the button,
 * shows the seconds left and then restores it. Both requests report through a MyHandler whose what
 * value selects success (0), error text (-100, -200) or a server entity carrying a ret code
 * (-300).
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.GetCodeRequestEntity;
import com.cyvitro.cyvitro.model.GetCodeResponseEntity;
import com.cyvitro.cyvitro.model.NewChangePwdRequest;
import com.cyvitro.cyvitro.request.RequestGetCode;
import com.cyvitro.cyvitro.request.RequestNewChangePwd;
import com.cyvitro.cyvitro.view.toast.MessageToast;

import java.util.Timer;
import java.util.TimerTask;

public class NewChangePwdActivity extends BaseActivity {
	
	/**
	 * The four inputs hold, in order, the mobile number, new password, confirmation and
	 * verification code, matching the setters used in submit.
	 */
	private EditText et_newchangepwd_1;
	private EditText et_newchangepwd_2;
	private EditText et_newchangepwd_3;
	private EditText et_newchangepwd_4;
	/**
	 * tv_newchangepwd_1 requests a code and is locked during the countdown; tv_newchangepwd_2
	 * submits the reset.
	 */
	private TextView tv_newchangepwd_1;
	private TextView tv_newchangepwd_2;
	
	/**
	 * Shared between startCount and the timer thread: timer is the live countdown, cancelled
	 * before a new one starts and in onDestroy; count is the seconds left and is decremented only
	 * inside the timer task.
	 */
	private Timer timer;
	private TimerTask timerTask;
	private int count=60;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_newchangepwd);
		setmTitle("重置密码");
		findview();
		// findview must run first because init attaches listeners to the views it assigns.
		init();
	}

	private void findview(){
		et_newchangepwd_1=(EditText)findViewById(R.id.et_newchangepwd_1);
		et_newchangepwd_2=(EditText)findViewById(R.id.et_newchangepwd_2);
		et_newchangepwd_3=(EditText)findViewById(R.id.et_newchangepwd_3);
		et_newchangepwd_4=(EditText)findViewById(R.id.et_newchangepwd_4);
		tv_newchangepwd_1=(TextView)findViewById(R.id.tv_newchangepwd_1);
		tv_newchangepwd_2=(TextView)findViewById(R.id.tv_newchangepwd_2);
	}
	
	private void init(){
		tv_newchangepwd_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCode();
			}
		});
		
		tv_newchangepwd_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		
	}
	
	/**
	 * 提交修改密码
	 */
	private void submit(){
		// Fields are checked in screen order and only the first empty one is reported;
		// whitespace-only input counts as empty because of trim.
		if (TextUtils.isEmpty(et_newchangepwd_1.getText().toString().trim())) {
			new MessageToast(this, "手机号不能为空").show();
		}else if(TextUtils.isEmpty(et_newchangepwd_2.getText().toString().trim())){
			new MessageToast(this, "密码不能为空").show();
		}else if(TextUtils.isEmpty(et_newchangepwd_3.getText().toString().trim())){
			new MessageToast(this, "确认密码不能为空").show();
		}else if(TextUtils.isEmpty(et_newchangepwd_4.getText().toString().trim())){
			new MessageToast(this, "验证码不能为空").show();
		}else {
			NewChangePwdRequest requestEntity=new NewChangePwdRequest();
			requestEntity.setMobile(et_newchangepwd_1.getText().toString().trim());
			requestEntity.setNewpwd(et_newchangepwd_2.getText().toString().trim());
			requestEntity.setConfirmpwd(et_newchangepwd_3.getText().toString().trim());
			requestEntity.setVericode(et_newchangepwd_4.getText().toString().trim());
			
			// Each handled outcome in the handler below closes this indicator before reacting.
			StartLoading(this,"正在加载中...");
			
			new RequestNewChangePwd(new MyHandler(){

				@Override
				public void dispatchMessage(Message msg) {
					Utils.closeWaitingDialog();
					StopLoading();
					
					switch (msg.what) {
					case 0:
						new MessageToast(NewChangePwdActivity.this, "修改成功").show();
						finish();
						break;
					case -200:
					case -100:
						showErrorDialog(msg.obj.toString());
						break;
					case -300:
						String error = "";
						// A ret of 304 gets a fixed local message; any other ret shows the
						// server's own msg text.
						if("304".equals(((BaseEntity) (msg.obj)).getRet().toString().trim())){
							error = "新旧密码不能相同";
							showErrorDialog(error);
						}else{
							showErrorDialog(((BaseEntity) (msg.obj)).getMsg().toString());
						}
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
			},requestEntity).start();
		}
	}
	
	/**
	 * 获取忘记密码验证码
	 */
	private void getCode(){
		if (TextUtils.isEmpty(et_newchangepwd_1.getText().toString().trim())) {
			new MessageToast(this, "手机号不能为空").show();
		}else {
			int type=3275;
			GetCodeRequestEntity requestEntity=new GetCodeRequestEntity();
			requestEntity.setMobile(et_newchangepwd_1.getText().toString().trim());
			// The SMS channel comes from the application-wide Config rather than from user input.
			requestEntity.setSendtype(BaseApplication.Config.getSms_channel());
			requestEntity.setType(type);
			
			StartLoading(this,"正在加载中...");
			
			new RequestGetCode(new MyHandler(){

				@Override
				public void dispatchMessage(Message msg) {
					Utils.closeWaitingDialog();
					StopLoading();
					
					switch (msg.what) {
					case 0:
						GetCodeResponseEntity getCodeResponseEntity=(GetCodeResponseEntity) msg.obj;
						Utils.showToast("验证码获取成功~");
						// The countdown starts only after the server confirms the send, so a
						// failed request leaves the button usable.
						startCount(); 
						break;
					case -200:
					case -100:
						showErrorDialog(msg.obj.toString());
						break;
					case -300:// 错误解析
						String error = "";
						// ret is parsed as an int; codes 301 to 306 map to specific messages and
						// anything else falls back to the generic unknown-error text.
						switch (Integer.parseInt((((BaseEntity) (msg.obj)).getRet()).toString())) {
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
						showErrorDialog(error);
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
			},requestEntity).start();
		}
	}
	
	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch views even though the messages come from the timer thread.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Ticks that arrive once the activity is finishing are dropped.
			if(isFinishing())return;
			switch ((msg.what)) {
			case 100:
				// Message 100 carries the seconds left in arg1, e.g. arg1=42 shows "42秒后获取";
				// removing the listener makes taps during the countdown do nothing.
				tv_newchangepwd_1.setOnClickListener(null);
				tv_newchangepwd_1.setBackgroundResource(R.drawable.shape_btn_bg_grey2);
				tv_newchangepwd_1.setText(msg.arg1+"秒后获取");
				break;
			case 200:
				tv_newchangepwd_1.setBackgroundResource(R.drawable.shape_btn_bg_blue1);
				tv_newchangepwd_1.setText("获取验证码");
				// Message 200 reattaches the same getCode listener that init set, so the button
				// works again.
				tv_newchangepwd_1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getCode();
					}
				});
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Ticks every 1000 ms starting immediately. With count=60, ticks show 60 down to 1 (60
	 * messages of 100), and the 61st tick sends 200. Once count reaches 0, the timer is cancelled.
	 */
	public void startCount(){
		// Cancelling the earlier timer keeps a single countdown running if a second code succeeds
		// mid-count; count is then reset to 60.
		if (timer != null) {
			timer.cancel();
		}
		count=60;
		final Timer countTimer = new Timer();
		timer = countTimer;
		timerTask = new TimerTask() {
			@Override
			public void run() {
				if (count>0) {
					handler.obtainMessage(100, count, 0).sendToTarget();
				}else {
					handler.sendEmptyMessage(200);
					// The task cancels its own captured timer, so this works even after the timer
					// field points to a newer one.
					countTimer.cancel();
				}
				count--;
			}
		};
		timer.schedule(timerTask, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Drops any 100 or 200 messages posted before the timer stopped, so none reach the views
		// after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
