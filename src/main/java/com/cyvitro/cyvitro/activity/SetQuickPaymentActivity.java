/*
 * Lets the user turn on quick payment for a bank card already known to the app. The card fields
 * arrive as Intent extras and are copied once into an EditBankCardRequestEntity whose quick flag
 * is set to "1"; the bank name and the card's last four digits are shown. Tapping the rules text
 * opens AgreementActivity. Tapping submit sends RequestEditBankCard only when the agreement
 * checkbox is ticked. A MyHandler turns the reply code into a toast, and it also closes the screen
 * when the code is 0.
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flactivity.AgreementActivity;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.model.EditBankCardRequestEntity;
import com.cyvitro.cyvitro.request.RequestEditBankCard;
import com.cyvitro.cyvitro.view.toast.MessageToast;

public class SetQuickPaymentActivity extends BaseActivity {

	/**
	 * Built once in init() and reused by every submit, so repeated taps send identical fields.
	 */
	private EditBankCardRequestEntity requestEntity;
	private TextView tv_1_set_quickpayment,tv_2_set_quickpayment,tv_3_set_quickpayment,tv_submit_setquickpayment;
	private CheckBox cb_1_set_quickpayment;
	private String account,bank_name,id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_set_quick_payment);
		setmTitle("设置快捷支付");
		// findview() must run first because init() writes text and listeners into the views it
		// binds.
		findview();
		init();
	}


	private void findview() {
		tv_1_set_quickpayment = (TextView) findViewById(R.id.tv_1_set_quickpayment);
		tv_2_set_quickpayment= (TextView) findViewById(R.id.tv_2_set_quickpayment);
		tv_3_set_quickpayment= (TextView) findViewById(R.id.tv_3_set_quickpayment);
		tv_submit_setquickpayment= (TextView) findViewById(R.id.tv_submit_setquickpayment);
		cb_1_set_quickpayment= (CheckBox) findViewById(R.id.cb_1_set_quickpayment);

	}

	/**
	 * Shows the last four digits: an account of length 16 gives substring(12, 16), and one shorter
	 * than 4, such as "123", is shown whole via substring(0, 3).
	 */
	private void init() {
		// getExtras() returns null when the Intent carries no extras, so the caller must always
		// supply this bundle or the next line throws.
		Bundle bd = getIntent().getExtras();
		account=bd.getString("account");
		bank_name =bd.getString("bank_name");//银行名称
		id=bd.getString("id");//银行卡ID
		requestEntity=new EditBankCardRequestEntity();//请求实体
		requestEntity.setAccount(account);
		requestEntity.setId(id);
		requestEntity.setUserid(bd.getString("userid"));
		requestEntity.setType(bd.getString("type"));

		requestEntity.setBankid(bd.getString("bank_id"));
		requestEntity.setBranch(bd.getString("branch"));
		requestEntity.setProvinceid(bd.getString("provinceid"));
		requestEntity.setCityid(bd.getString("cityid"));
		requestEntity.setAreaid(bd.getString("areaid"));
		requestEntity.setArea_name(bd.getString("area_name"));
		// The only field not copied from the extras; every submit from this screen asks for quick
		// payment.
		requestEntity.setQuick("1");
		//设置显示银行卡名称
		tv_1_set_quickpayment.setText(bank_name);
		//设置显示银行卡号后四位
		tv_2_set_quickpayment.setText("尾号"+account.substring(account.length()<4?0:account.length()-4, account.length()));

		//设置点击快捷支付服务规则事件
		tv_3_set_quickpayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bd=new Bundle();
				// AgreementActivity reads the document path from the "FILENAME" key.
				bd.putString("FILENAME", "/More/quick_pay_service_rule");
				openActivity(AgreementActivity.class,bd);
			}
		});
		//设置点击提交按钮
		tv_submit_setquickpayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The request is sent only after the agreement box is ticked; otherwise a toast
				// explains why nothing happened.
				if(cb_1_set_quickpayment.isChecked()){
					setQuickPayment();
				}else{
					new MessageToast(SetQuickPaymentActivity.this, "您未同意快捷支付协议！").show();
				}
			}
		});
	}
	// 设置快捷支付
	private void setQuickPayment() {
		// The waiting dialog shown here is closed first thing in dispatchMessage, whatever the
		// reply code.
		StartLoading(this, "正在加载中...");
		RequestEditBankCard request = new RequestEditBankCard(new MyHandler() {

			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();

				// Code -300 carries a BaseEntity whose message is shown, -200 and -100 carry an
				// object shown through toString(), and 0 finishes the screen; any other code shows
				// nothing here.
				switch (msg.what) {
				case -300:
					new MessageToast(SetQuickPaymentActivity.this,
							((BaseEntity) msg.obj).getMsg()).show();
					break;
				case 0:// 请求成功
					new MessageToast(SetQuickPaymentActivity.this,
							"设置完成!").show();
					SetQuickPaymentActivity.this.finish();
					break;
				case -200:
				case -100:
					new MessageToast(SetQuickPaymentActivity.this,
							msg.obj.toString()).show();
					break;
				}
				// Called after the switch so the base handler still processes every message.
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
