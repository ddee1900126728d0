/*
 * Lets the user top up their account. On open it loads the user's bank cards, shows the first card
 * flagged quick with its bank, last four digits and any per-bank limit text from Config, and then
 * fetches the current balance. While an amount is typed, a preview line shows the balance plus
 * that amount. Submitting passes the user id, amount, mode code and chosen card id to WebActivity
 * for a result. If that returns result 1 for request 1, this screen sets result 9 and closes.
 * Request errors show a dialog whose button closes the screen through finishCauseError.
 */
package com.cyvitro.cyvitro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flactivity.WebActivity;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Accountlist;
import com.cyvitro.cyvitro.model.Creditcardlist;
import com.cyvitro.cyvitro.model.FindbankcardRequestEntity;
import com.cyvitro.cyvitro.model.FindbankcardResponseData;
import com.cyvitro.cyvitro.model.FindbankcardResponseEntity;
import com.cyvitro.cyvitro.model.MyearnRequestEntity;
import com.cyvitro.cyvitro.model.MyearnResponesEntity;
import com.cyvitro.cyvitro.model.MyearnResponseDate;
import com.cyvitro.cyvitro.model.PaymentQuota;
import com.cyvitro.cyvitro.model.RechargeRequestEntity;
import com.cyvitro.cyvitro.request.RequestFindbankcard;
import com.cyvitro.cyvitro.request.RequestMyearn;
import com.cyvitro.cyvitro.view.toast.MessageToast;

import java.math.BigDecimal;
import java.util.List;

/**充值
 */
public class RechargeActivity extends BaseActivity {

	/**
	 * tv_recharge_1 shows the balance preview, 2 and 3 the card's bank and last digits, 4 is the
	 * submit button, 5 the limit hint, and ll_recharge_1 the card panel.
	 */
	private TextView tv_recharge_1;
	private TextView tv_recharge_2;
	private TextView tv_recharge_3;
	private TextView tv_recharge_4;
	private TextView tv_recharge_5;
	private EditText et_recharge_1;
	private LinearLayout ll_recharge_1;
	
	/**
	 * Only receives the mode code set in creditway.
	 */
	RechargeRequestEntity rechargeRequestEntity=new RechargeRequestEntity();

	MyearnRequestEntity myearnRequestEntity;
	FindbankcardRequestEntity findbankcardRequestEntity=new FindbankcardRequestEntity();
	private String money;
	private String url;
	private String suserid;
	private String mode_code;
	/**
	 * cardid stays empty when no quick card exists, and that empty value is still passed on
	 * submit.
	 */
	private String cardid="";
	/**
	 * Starts at "0" so the preview can be computed before the balance arrives; replaced by the
	 * server's decimal string.
	 */
	private String account="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_recharge);
		setmTitle("充值");
		initView();
		// findcard starts the chain; the balance request is issued from its success path.
		findcard();
	}

	private void initView(){
		tv_recharge_1=(TextView)findViewById(R.id.tv_recharge_1);
		tv_recharge_2=(TextView)findViewById(R.id.tv_recharge_2);
		tv_recharge_3=(TextView)findViewById(R.id.tv_recharge_3);
		tv_recharge_4=(TextView)findViewById(R.id.tv_recharge_4);
		tv_recharge_5=(TextView)findViewById(R.id.tv_recharge_5);
		et_recharge_1=(EditText)findViewById(R.id.et_recharge_1);
		ll_recharge_1=(LinearLayout)findViewById(R.id.ll_recharge_1);
		
		et_recharge_1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Recomputed from the stored balance on every change instead of being accumulated,
				// e.g. account "120.50" and input "30" shows 150.50; an empty field counts as 0.
				BigDecimal bd = new BigDecimal(account);
				tv_recharge_1.setText("充值后余额（元）："+bd.add(new BigDecimal(TextUtils.isEmpty(
						et_recharge_1.getText().toString())?"0":et_recharge_1.getText().toString())));
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		tv_recharge_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chongzhi();
			}
		});
		creditway();
	}
	/**
	 * 默认连连充值方式
	 */
	private void creditway(){
		mode_code = "llydpay";
		rechargeRequestEntity.setMode_code(mode_code);
	}
	/**
	 * 我的理财
	 */
	public void getMyearnlist(){
		
		// The user id string is parsed to an int for the request; a non-numeric id makes
		// Integer.parseInt throw NumberFormatException.
		String suserid=BaseApplication.mUser.getId();
		int userid=Integer.parseInt(suserid);
		
		myearnRequestEntity = new MyearnRequestEntity();
		myearnRequestEntity.setUserid(userid);
		
		new RequestMyearn(new MyHandler(){

			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				StopLoading();
				
				switch (msg.what) {
				case 0:
					MyearnResponesEntity myearnResponesEntity=(MyearnResponesEntity) msg.obj;
					MyearnResponseDate myDate=myearnResponesEntity.getData();
					Accountlist list = myDate.getAccountlist();
					// An empty account from the server keeps the previous value, so the preview
					// never parses an empty string.
					if(!TextUtils.isEmpty(list.getAccount())){
						account=list.getAccount();
					}
					tv_recharge_1.setText("充值后余额（元）："+Utils.tooString(String.valueOf(account)));
					break;
				case -200:
				case -100:
					showErrorDialog(msg.obj.toString(), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finishCauseError();
						}
					});
					break;
				case -300:
					String error = "";
					// ret codes 301, 302, 303 and 500 map to specific messages; anything else gets
					// the unknown-error text.
					switch (Integer.parseInt((((BaseEntity) (msg.obj)).getRet())
							.toString())) {
					case 301:
						error = "参数不符合规范";
						break;
					case 302:
						error = "用户不存在";
						break;
					case 303:
						error = "未查找到数据";
						break;
					case 500:
						error = "系统错误";
						break;
					default:
						error = "未知错误";
						break;
					}
					showErrorDialog(error, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finishCauseError();
						}
					});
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
		},myearnRequestEntity).start();
	}
	
	/**
	 * 查询银行卡列表
	 */
	private void findcard(){
		
		// A fresh entity replaces the one from the field initializer on every call.
		findbankcardRequestEntity = new FindbankcardRequestEntity();
		String useid=BaseApplication.mUser.getId();
		int userid=Integer.parseInt(useid);
		findbankcardRequestEntity.setUserid(userid);
		
		// Error paths below stop this indicator directly; on success it stays up until the balance
		// handler in getMyearnlist calls StopLoading.
		StartLoading(this,"正在加载中...");
		
		new RequestFindbankcard(new MyHandler(){
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				

				switch (msg.what) {
				case 0:
					// 急速充值
					FindbankcardResponseEntity findbankcardResponseEntity = (FindbankcardResponseEntity) msg.obj;
					FindbankcardResponseData myDate=findbankcardResponseEntity.getData();
					List<Creditcardlist>  cr = myDate.getCreditcardlist();
					// With no cards at all, the quick-pay panel is hidden.
					if (cr == null || cr.size() == 0) {
					    ll_recharge_1.setVisibility(View.GONE);
					} else {
                            // The loop stops at the first card whose quick flag is "1"; non-quick
                            // cards hide the panel, so after the loop it is visible only if a
                            // quick card was found.
                            for (int i = 0; i < cr.size(); i++) {
                                if (cr.get(i).getQuick().equals("1")) {
                                    ll_recharge_1.setVisibility(View.VISIBLE);
                                    cardid = cr.get(i).getId();
                                    tv_recharge_2.setText(cr.get(i).getBank_name());
                                    // Shows the last four characters, e.g. "6222001234567890"
                                    // (length 16) gives substring(12, 16) = "7890"; an account of
                                    // four or fewer characters starts at 0 and is shown whole.
                                    tv_recharge_3.setText("尾号 "
                                            + cr.get(
                                            i).getAccount()
                                            .substring(
                                                    cr.get(
                                                            i)
                                                            .getAccount()
                                                            .length() - 4 > 0 ? cr
                                                            .get(
                                                                    i)
                                                            .getAccount()
                                                            .length() - 4 : 0, cr.get(
                                                            i)
                                                            .getAccount()
                                                            .length()));
                                    // The limit entry is looked up by bank name in the Config map;
                                    // without an entry the hint text is left as it was.
                                    PaymentQuota info = (PaymentQuota) BaseApplication.Config.getLl_payment_quota().get(
                                            cr.get(i).getBank_name());
                                    if(info!=null){
                                        tv_recharge_5.setText("充值额度提示：" +cr.get(i).getBank_name() + "单笔限额" + info.getOnce() + "元，" +
                                                "每日限额" + info.getDay() + "元，每月限额" + info.getMonth() + "元。大额充值请使用电脑登录示例平台官网操作。官网地址http://www.finance-portal.example");
                                    }
                                    getMyearnlist();
                                    break;
                                } else {
                                    ll_recharge_1.setVisibility(View.GONE);
                                }
                            }
					    }
					// 获取用户余额
					getMyearnlist();
					break;
				case -300:
					StopLoading();
					showErrorDialog(((BaseEntity) (msg.obj)).getMsg().toString(), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finishCauseError();
						}
					});
					break;
				case -200:
				case -100:
					StopLoading();
					showErrorDialog(msg.obj.toString(), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finishCauseError();
						}
					});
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
		}, findbankcardRequestEntity).start();
	} 
	
	/**
	 * 充值
	 */
	private void chongzhi(){
		money=et_recharge_1.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			new MessageToast(this, "金额不能为空").show();
		}else{
			// The zero check compares the trimmed text to "0" exactly.
			if(money.equals("0")){
				new MessageToast(this, "金额不能为零").show();
			}else{
				Bundle bd=new Bundle();
				String userid=BaseApplication.mUser.getId();
				bd.putString("userid", userid);
				// Long.parseLong normalizes the amount, e.g. "0100" becomes "100"; text that is
				// not a whole number, such as "10.5", makes it throw NumberFormatException.
				bd.putString("money", Long.parseLong(money)+"");
				// The mode is set to the fixed code again here, independent of what creditway
				// stored.
				mode_code="llydpay";
				bd.putString("mode", mode_code);
				bd.putString("card_id", cardid);
				Intent intent=new Intent(this, WebActivity.class);
				intent.putExtras(bd);
				// Request code 1 is the one onActivityResult checks.
				startActivityForResult(intent, 1);
			}
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request or result code leaves this screen open.
		if (requestCode==1&&resultCode==1) {
			setResult(9);
			finish();
		}
	};
}
