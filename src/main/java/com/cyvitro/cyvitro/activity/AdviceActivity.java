/*
 * Collects feedback text and a contact value and sends them, with the logged-in user's id, through
 * RequestAdvice. The submit view's click listener calls Submit, which runs checkInput first and
 * only builds the request when it passes. The request's handler closes the loading indicator and
 * dialog, then either toasts success and finishes the screen or shows an error dialog.
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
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
import com.cyvitro.cyvitro.model.AdviceRequestEntity;
import com.cyvitro.cyvitro.request.RequestAdvice;
import com.cyvitro.cyvitro.view.toast.MessageToast;

//意见反馈
public class AdviceActivity extends BaseActivity {

	private TextView tv_advice_submit;

	private EditText et_advice_content;
	private EditText et_advice_tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_advice);
		setmTitle("意见反馈");

		tv_advice_submit = (TextView) findViewById(R.id.tv_advice_submit);
		et_advice_content = (EditText) findViewById(R.id.et_advice_content);
		et_advice_tel = (EditText) findViewById(R.id.et_advice_tel);

		tv_advice_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Submit();
			}
		});

	}

	/**
	 * Checks login, then content, then contact, and shows a toast only for the first rule that
	 * fails; returns true only when all three pass.
	 */
	private boolean checkInput() {
		boolean result = false;
		if (BaseApplication.mUser == null) {
			new MessageToast(AdviceActivity.this, "您还没有登录，请先登录").show();
		} else if (TextUtils.isEmpty(et_advice_content.getText().toString())) {
			new MessageToast(AdviceActivity.this, "内容不能为空").show();
		} else if (TextUtils.isEmpty(et_advice_tel.getText().toString())) {
			new MessageToast(AdviceActivity.this, "联系方式不能为空").show();
		} else {
			result = true;
		}
		return result;
	}

	// 提交
	public void Submit() {
		if (checkInput()) {
			AdviceRequestEntity reqEntity = new AdviceRequestEntity();
			reqEntity.setContact(et_advice_tel.getText().toString());
			reqEntity.setSuggest(et_advice_content.getText().toString());
			// getId must hold a decimal integer string, since Integer.parseInt throws
			// NumberFormatException otherwise.
			reqEntity.setUser_id(Integer.parseInt(BaseApplication.mUser.getId()));
			StartLoading(this, "正在加载中...");
			new RequestAdvice(new MyHandler() {
				@Override
				public void dispatchMessage(Message msg) {
					StopLoading();
					Utils.closeWaitingDialog();
					// 0 means success; -100 and -200 carry an obj whose text is shown as is; -300
					// carries a BaseEntity whose message is shown.
					switch (msg.what) {
					case 0:
						new MessageToast(AdviceActivity.this, "提交成功").show();
						finish();
						break;
					case -200:
						showErrorDialog(msg.obj.toString());
						break;
					case -100:
						showErrorDialog(msg.obj.toString());
						break;
					case -300:
						showErrorDialog(((BaseEntity) msg.obj).getMsg().toString());
						break;
					default:
						break;
					}
					// Passed on to MyHandler after local handling so its own dispatch logic still
					// runs.
					super.dispatchMessage(msg);
				}

				public void onLoginTimeOut() {
					super.onLoginTimeOut();
				}
			}, reqEntity).start();
		}
	}
}
