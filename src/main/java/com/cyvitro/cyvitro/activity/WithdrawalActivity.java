/*
 * Lets the user withdraw account balance to a bank card, guarded by an SMS verification code. Each
 * onResume clears the card list and calls getMyearn, whose success shows the balance and then
 * calls findcard to fill the card list, so the card request only follows a successful balance
 * request. Tapping the code button calls getCode, and its success starts a 60-second countdown in
 * which a Timer thread posts ticks to the main-thread handler that disables and relabels the
 * button. submit validates amount, card choice and code before sending the withdrawal, and
 * finishes the activity on success.
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.LVWithdrawalAdapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.ExChangeUtil;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Accountlist;
import com.cyvitro.cyvitro.model.Creditcardlist;
import com.cyvitro.cyvitro.model.FindbankcardRequestEntity;
import com.cyvitro.cyvitro.model.FindbankcardResponseData;
import com.cyvitro.cyvitro.model.FindbankcardResponseEntity;
import com.cyvitro.cyvitro.model.GetCodeRequestEntity;
import com.cyvitro.cyvitro.model.MyearnRequestEntity;
import com.cyvitro.cyvitro.model.MyearnResponesEntity;
import com.cyvitro.cyvitro.model.MyearnResponseDate;
import com.cyvitro.cyvitro.model.WithdrawRequestEntity;
import com.cyvitro.cyvitro.request.RequestFindbankcard;
import com.cyvitro.cyvitro.request.RequestGetCode;
import com.cyvitro.cyvitro.request.RequestMyearn;
import com.cyvitro.cyvitro.request.RequestWithdraw;
import com.cyvitro.cyvitro.view.toast.MessageToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WithdrawalActivity extends BaseActivity {

	private ListView lv_withdrawal_1;
	private LVWithdrawalAdapter adapter;
	/**
	 * Cards shown in the list and passed to the adapter; select indexes into it, so it is cleared
	 * in onResume and refilled only by findcard.
	 */
	private List<Creditcardlist> selectlist;

	/**
	 * Index of the chosen card in selectlist, with -1 meaning none chosen. It is not reset on
	 * resume, which is why submit also checks it against the list size.
	 */
	private int select = -1;
	private TextView tv_withdrawal_1;
	private TextView tv_withdrawal_2;
	private EditText et_withdrawal_vercode;
	private EditText et_withdrawal_1;
	private MyearnRequestEntity myearnRequestEntity;

	private WithdrawRequestEntity withdrawRequestEntity;
	private FindbankcardRequestEntity findbankcardRequestEntity;
	private String bankname;
	private String account;
	private String phone;
	private Timer timer;
	private TimerTask timerTask;
	private TextView tv_withdrawal_getvercode;
	/**
	 * Full card list from the last findcard reply, before it is narrowed into selectlist.
	 */
	List<Creditcardlist> cr;

	private double accountmoney = 0.00;
	/**
	 * Seconds left in the code countdown; the Timer task decrements it and startCount resets it to
	 * 60.
	 */
	private int count = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_withdrawal);
		setmTitle("提现");
		findview();
		initView();
	}

	private void findview() {
		tv_withdrawal_1 = (TextView) findViewById(R.id.tv_withdrawal_1);
		tv_withdrawal_2 = (TextView) findViewById(R.id.tv_withdrawal_2);
		et_withdrawal_1 = (EditText) findViewById(R.id.et_withdrawal_1);
		lv_withdrawal_1 = (ListView) findViewById(R.id.lv_withdrawal_1);
		et_withdrawal_vercode = (EditText) findViewById(R.id.et_withdrawal_vercode);
		tv_withdrawal_getvercode = (TextView) findViewById(R.id.tv_withdrawal_getvercode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Emptying the list first keeps cards from an earlier visit from being appended again when
		// findcard refills it.
		selectlist.clear();
		adapter.notifyDataSetChanged();
		// getCode reads phone, so it is refreshed here before any code can be requested.
		phone =BaseApplication.mUser.getMobile();
		getMyearn();
	}

	private void initView() {
		selectlist = new ArrayList<Creditcardlist>();
		adapter = new LVWithdrawalAdapter(this, selectlist);
		lv_withdrawal_1.setAdapter(adapter);
		// Tapping a row records its position and tells the adapter to redraw with that row marked.
		lv_withdrawal_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				select = position;
				adapter.setSelect(select);
				adapter.notifyDataSetChanged();
			}
		});
		tv_withdrawal_2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						submit();
					}
				});
		tv_withdrawal_getvercode
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getCode();
					}
				});
	}

	/**
	 * Checks input in a fixed order and stops at the first failure with a toast or dialog:
	 * non-empty amount, an amount of at least 100 by ExChangeUtil.parseAmount, a nonzero amount, a
	 * card index inside selectlist, then a non-empty code. The request is sent only when every
	 * check passes. Integer.parseInt needs the stored user id to be decimal digits, otherwise it
	 * throws NumberFormatException.
	 */
	private void submit() {
		withdrawRequestEntity = new WithdrawRequestEntity();
		String uid = BaseApplication.mUser.getId();
		int useid = Integer.parseInt(uid);
		withdrawRequestEntity.setUserid(useid);
		String money = et_withdrawal_1.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			new MessageToast(this, "提现金额不能为0").show();
		}else if(ExChangeUtil.parseAmount(money)<100){
			showEnsureDialog("最低提现金额为100元");
		} else {
			if (Double.parseDouble(money) == 0) {
				new MessageToast(this, "提现金额不能为0").show();
			}else{
				withdrawRequestEntity.setAccount(money);
				phone =BaseApplication.mUser.getMobile();
				withdrawRequestEntity.setMobile(phone);
				// select can be stale after a resume that found no cards, for example 0 with an
				// empty list, so the size check stops an out-of-range get.
				if(select==-1 || select>=selectlist.size()){
					new MessageToast(this, "请选择银行卡").show();
				}else{
					String cardid = selectlist.get(select).getId();
					withdrawRequestEntity.setCard_id(cardid);
					if (TextUtils.isEmpty(et_withdrawal_vercode.getText().toString()
							.trim())) {
						new MessageToast(this, "验证码不能为空").show();
					}else{
						withdrawRequestEntity.setVericode(et_withdrawal_vercode
								.getText().toString().trim());
						// SMS code type for withdrawal
						int type  = 5011;
						withdrawRequestEntity.setType(type);
						StartLoading(this, "正在加载中...");
						// The handler runs when the request finishes. A what of 0 is success and
						// closes the screen, -100 and -200 carry a displayable message in obj, and
						// -300 carries a BaseEntity whose retCode picks the dialog text.
						new RequestWithdraw(new MyHandler(){
							@Override
							public void dispatchMessage(Message msg) {
								Utils.closeWaitingDialog();
								StopLoading();
								switch (msg.what) {
								case 0:
									new MessageToast(WithdrawalActivity.this, "提现成功").show();
									finish();
									break;
								case -200:
								case -100:
									showErrorDialog(msg.obj.toString());
									break;
								case -300:
									BaseEntity baseEntity = (BaseEntity) msg.obj;
									String errorInfo = "未知错误";
									int errorCode = baseEntity.getRetCode();
									// Codes not listed here keep the generic unknown-error text.
									switch (errorCode) {
									case 305:
										errorInfo = "提现银行卡不存在";
										break;
									case 304:
										errorInfo = "账户余额不足";
										break;
									case 306:
										errorInfo = "请选择正确的支付方式";
										break;
									case 302:
										errorInfo = "验证码错误次数过多，\n账户已被锁定";
										break;
									case 301:
										errorInfo = "短信验证码错误";
										break;
									case 303:
										errorInfo = "短信验证码错误";
										break;
									case 310:
										errorInfo = "提现金额不合法,金额不能小于100元";
										break;
									case 311:
										errorInfo = "提现模式未启用";
										break;
									default:
										break;
									}
									
									
									showErrorDialog(errorInfo);
									break;
									
								}
								

								super.dispatchMessage(msg);
							}
							@Override
							public void onLoginTimeOut() {
								super.onLoginTimeOut();
							}
							
						}, withdrawRequestEntity).start();
						
					}
					
				}
				

			}

		}
	}

	/**
	 * Loads the user's cards and fills selectlist, pre-selecting row 0 whenever at least one card
	 * is added. It is called only after the balance request succeeds, and its StopLoading ends the
	 * loading indicator that getMyearn started.
	 */
	private void findcard() {
		findbankcardRequestEntity = new FindbankcardRequestEntity();
		String useid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(useid);
		findbankcardRequestEntity.setUserid(userid);
		new RequestFindbankcard(new MyHandler(){
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				StopLoading();
				switch (msg.what) {
				case 0:
					FindbankcardResponseEntity findbankcardResponseEntity =(FindbankcardResponseEntity) msg.obj;
					FindbankcardResponseData myDate = findbankcardResponseEntity
							.getData();
					cr = myDate.getCreditcardlist();
					if(cr!=null&& cr.size() != 0){
						// show only the first quick-pay card, or every card if none is quick-pay
						for (int i = 0; i < cr.size(); i++) {
							// Example: quick flags 0, 1, 1 give a list holding only the second
							// card, while flags 0, 0 reach the last index without a match and add
							// both cards.
							if (cr.get(i).getQuick().equals("1")) {
								selectlist.add(cr.get(i));
								select = 0;
								adapter.setSelect(select);
								adapter.notifyDataSetChanged();
								Utils.setListViewHeightBasedOnChildren(lv_withdrawal_1);
								break ;
							} else if (i == cr.size() - 1) {
								for (int j = 0; j < cr.size(); j++) {
									selectlist.add(cr.get(j));
								}
								select = 0;
								adapter.setSelect(select);
								adapter.notifyDataSetChanged();
								Utils.setListViewHeightBasedOnChildren(lv_withdrawal_1);
								break ;
							}
						}
						
					}
					break;
				case -200:
				case -100:
					// A failed card lookup shows a dialog whose button closes the screen through
					// finishCauseError.
					showErrorDialog(msg.obj.toString(),new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finishCauseError();
						}
					});
					break;
				case -300:
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					showErrorDialog(baseEntity.getMsg().toString(),new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finishCauseError();
						}
					});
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
	 * Requests the balance and shows it in tv_withdrawal_1, falling back to 0 when the account
	 * text is empty. On success it leaves the loading indicator running and chains into findcard;
	 * only the error branches call StopLoading here.
	 */
	public void getMyearn() {
		String suserid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(suserid);
		myearnRequestEntity = new MyearnRequestEntity();
		myearnRequestEntity.setUserid(userid);
		StartLoading(this, "正在加载中...");
		new RequestMyearn(new MyHandler(){
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:
					MyearnResponesEntity myearnResponesEntity =(MyearnResponesEntity) msg.obj;
					MyearnResponseDate myDate = myearnResponesEntity.getData();
					Accountlist list = myDate.getAccountlist();
					if (!TextUtils.isEmpty(list.getAccount())) {
						tv_withdrawal_1.setText("账户余额（元）：" + list.getAccount());
					} else {
						tv_withdrawal_1.setText("账户余额（元）：" + 0);
					}
					findcard();
					break;
				case -200:
				case -100:
					StopLoading();
					showErrorDialog(msg.obj.toString(),new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finishCauseError();
						}
					});
					break;
				case -300:
					StopLoading();
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					showErrorDialog(baseEntity.getMsg().toString(),new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finishCauseError();
						}
					});
					break;
				}
				super.dispatchMessage(msg);
			}
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
			
		}, myearnRequestEntity).start();
	
	}

	/**
	 * Requests an SMS code for the number cached in phone over the configured channel. Success
	 * starts the countdown, and a -300 reply maps retCode to its own message table, which differs
	 * from the withdrawal one.
	 */
	private void getCode() {
		// SMS code type for withdrawal
		int type  = 5011;
		GetCodeRequestEntity requestEntity = new GetCodeRequestEntity();
		requestEntity.setMobile(phone);
		requestEntity.setType(type);
		requestEntity.setSendtype(BaseApplication.Config.getSms_channel());
		
		StartLoading(this, "正在加载中...");
		new RequestGetCode(new MyHandler(){
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				StopLoading();
				switch (msg.what) {
				case 0:
					new MessageToast(WithdrawalActivity.this,"验证码获取成功~").show();
					startCount();
					break;
				case -200:
				case -100:
					showErrorDialog(msg.obj.toString());
					break;	
				case -300:
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					String errorInfo = "未知错误";
					int errorCode = baseEntity.getRetCode();
					switch (errorCode) {
					case 301: // 手机号有误
						errorInfo = "手机号有误";
						break;
					case 302: // 操作过于频繁，稍后再试
						errorInfo = "操作过于频繁，稍后再试";
						break;
					case 303: // 短信发送失败
						errorInfo = "短信发送失败";
						break;
					case 304: // 发送渠道商选择错误
						errorInfo = "发送渠道商选择错误";
						break;
					case 305: // 发送超限，账户被锁定
						errorInfo = "发送超限，账户被锁定";
						break;
					case 306: // 系统错误
						errorInfo = "系统错误";
						break;
					default:
						errorInfo = "未知错误";
						break;
					}
					
					showErrorDialog(errorInfo);
					break;	
				}
				
				

				super.dispatchMessage(msg);
			}
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
			
		}, requestEntity).start();
	}

	/**
	 * Restarts the resend countdown. Any previous Timer is cancelled first so two tasks never
	 * decrement count together. The task fires at once and then every 1000 ms: ticks post what 100
	 * with arg1 equal to count (60, 59, ... 1), and the tick where count has reached 0, about 60
	 * seconds in, posts what 200 and cancels the task.
	 */
	public void startCount() {
		if (timer != null) {
			timer.cancel();
		}
		count = 60;
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				if(count>0){
					handler.obtainMessage(100, count, 0).sendToTarget();
				}else{
					handler.sendEmptyMessage(200);
					cancel();
				}
				// count is written here on the Timer thread, while startCount resets it from the
				// main thread.
				count--;
				
			}
		};
		timer.schedule(timerTask, 0, 1000);
	}
	
	
	/**
	 * Created in a field initializer, so it binds to the looper of the thread constructing the
	 * activity and applies countdown messages to the views there. The isFinishing check skips view
	 * updates once the activity is closing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (!isFinishing()) {
				switch (msg.what) {
				case 100:
					// Removing the listener on each tick keeps the button from requesting another
					// code during the countdown; the what 200 case installs a fresh listener.
					tv_withdrawal_getvercode.setOnClickListener(null);
					tv_withdrawal_getvercode
							.setBackgroundResource(R.drawable.shape_btn_bg_grey2);
					tv_withdrawal_getvercode.setText(msg.arg1 + "秒后获取");
					break;
				case 200:
					tv_withdrawal_getvercode
							.setBackgroundResource(R.drawable.shape_btn_bg_blue1);
					tv_withdrawal_getvercode.setText("获取验证码");
					tv_withdrawal_getvercode
							.setOnClickListener(new View.OnClickListener() {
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
	};

	@Override
	protected void onDestroy() {
		// Stops the countdown thread so it cannot keep posting messages after the activity is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
