/*
 * Asks for a bank card number and looks the card up on the server before moving on to
 * AddBankCardActivity, while showing the real name and ID number passed in as masked, read-only
 * text. onClick checks that the number is not empty and starts the lookup. The handler stops the
 * loading dialog and, on success or the not-found code, opens the next screen with the card
 * number. On success the returned bank info is also passed along as creditCardInfo.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.bean.CreditCardInfoBean;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.model.CreditCardInfoRequestEntity;
import com.cyvitro.cyvitro.model.CreditCardInfoResponseData;
import com.cyvitro.cyvitro.model.CreditCardInfoResponseEntity;
import com.cyvitro.cyvitro.request.RequestCreditCardInfo;
import com.cyvitro.cyvitro.utils.CustomerEditText;

public class AddBankCardUserInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private String name;
	private String creditcard_no;
	private String idCardNum;
	private CustomerEditText ce_really_name;
	private CustomerEditText ce_idcard_num;
	private CustomerEditText ce_bank_num;
	private Button btn_next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title,
				R.layout.fl_activity_add_bankcard_user_info,false);
		setmTitle("添加银行卡");
		getData();
		init();
		setListener();
	}

	/**
	 * realname and cardid may be absent; init then skips masking and leaves both fields editable.
	 */
	public void getData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			name = bundle.getString("realname");
			idCardNum = bundle.getString("cardid");
		}
	}

	public void init() {
		ce_really_name = (CustomerEditText) findViewById(R.id.ce_really_name);
		ce_idcard_num = (CustomerEditText) findViewById(R.id.ce_idcard_num);
		ce_bank_num = (CustomerEditText) findViewById(R.id.ce_bank_num);
		btn_next = (Button) findViewById(R.id.btn_next);

		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCardNum)) {
			setData();
		}
	}

	/**
	 * Keeps the first character of the name and replaces every other one with a star, so a
	 * three-character name becomes its first character plus two stars. The ID shows its first and
	 * last three characters with twelve stars between, and needs at least three characters or
	 * substring throws.
	 */
	public void setData() {
		StringBuffer strbuf = new StringBuffer();
		for (int i = 0; i < name.length(); i++) {
			if (i == 0) {
				strbuf.append(name.charAt(0));
			} else {
				strbuf.append("*");
			}
		}
		ce_really_name.setText(strbuf);
		ce_idcard_num.setText(idCardNum.substring(0, 3)
				+ "************"
				+ idCardNum.substring(idCardNum.length() - 3,
						idCardNum.length()));
		ce_really_name.setFocusable(false);
		ce_idcard_num.setFocusable(false);

	}

	public void setListener() {
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_next) {
			// Kept in a field so the handler can pass it to the next screen.
			creditcard_no = ce_bank_num.getText().toString().trim();
			if (TextUtils.isEmpty(creditcard_no)) {
				showEnsureDialog("银行卡卡号不能为空");
				return;
			} else {
				getCreditCardInfo();
			}
		}
	}

	public void getCreditCardInfo() {
		CreditCardInfoRequestEntity requestEntity = new CreditCardInfoRequestEntity();
		requestEntity.setAccount(creditcard_no);
		StartLoading(this, "正在加载中...");
		new RequestCreditCardInfo(handler, requestEntity).start();
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// -100 has no break and falls through into -200, so both stop loading and show
			// msg.obj's text.
			case -100:
				StopLoading();
			case -200:
				StopLoading();
				showEnsureDialog(msg.obj.toString());
				break;
			case 0:
				StopLoading();
				CreditCardInfoResponseEntity responesEntity = (CreditCardInfoResponseEntity) msg.obj;
				CreditCardInfoResponseData data = responesEntity.getData();
				CreditCardInfoBean bean = data.getBankInfo();
				Bundle bundle = new Bundle();
				bundle.putString("cardNumber", creditcard_no);
				bundle.putSerializable("creditCardInfo", bean);
				openActivity(AddBankCardActivity.class,bundle);
				break;
			case -300:
				StopLoading();
				String errorMessage = "";
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String ret=baseEntity.getRet();
				if(!TextUtils.isEmpty(ret)){
					switch (baseEntity.getRetCode()) {
					case 301:// 参数不完整
						errorMessage = "参数不完整";
						break;
					case 302:// 参数不符合规范
						errorMessage = "参数不符合规范";
						break;
					// This code opens the next screen with only the card number, and errorMessage
					// stays empty, so no dialog is shown.
					case 303://卡不存在，跳到下一页
						Bundle bundle1 = new Bundle();
						bundle1.putString("cardNumber", creditcard_no);
						openActivity(AddBankCardActivity.class,bundle1);
						break;
					case 500:// 系统错误
						errorMessage = "系统错误";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
				} else {
					// With an empty ret this is that same empty value, so no dialog appears.
					errorMessage=baseEntity.getRet();
				}
				if(!TextUtils.isEmpty(errorMessage)){
					showEnsureDialog(errorMessage);
					break;
				}
				// Reached only when errorMessage is empty; returns before the superclass handler
				// runs.
				return;
			}
			super.handleMessage(msg);
		}

	};
}
