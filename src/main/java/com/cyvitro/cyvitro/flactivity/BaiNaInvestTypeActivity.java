/*
 * Lets the user pick a period of 3, 6 or 12 and a profit type for an order, asks the server for
 * the amount that choice costs, and shows it beside the account balance. On confirm, the order
 * data goes on to BaiNaEnsureInvestActivity only if the balance covers the amount. onCreate calls
 * loadXml, getData, init and setListener in that order. Each request answers through
 * MyHandler.dispatchMessage, with msg.what 0 on success and -100, -200 or -300 on failure. Those
 * handlers write invest_amount, sum, account_balance and amountLoaded, which check() reads. The
 * recharge link runs an identity-status request, then a bank-card lookup, before opening the
 * recharge screen.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.IdCardCertificationActivity;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.bean.BaiNaInvestAmount;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AccountSecurityRequestEntity;
import com.cyvitro.cyvitro.model.AccountSecurityResponseData;
import com.cyvitro.cyvitro.model.AccountSecurityResponseEntity;
import com.cyvitro.cyvitro.model.Accountlist;
import com.cyvitro.cyvitro.model.BaiNaInvestAmountRequestEntity;
import com.cyvitro.cyvitro.model.BaiNaInvestTypeResponseData;
import com.cyvitro.cyvitro.model.BainaInfo;
import com.cyvitro.cyvitro.model.Creditcardlist;
import com.cyvitro.cyvitro.model.FindbankcardRequestEntity;
import com.cyvitro.cyvitro.model.FindbankcardResponseData;
import com.cyvitro.cyvitro.model.FindbankcardResponseEntity;
import com.cyvitro.cyvitro.model.MyearnRequestEntity;
import com.cyvitro.cyvitro.model.MyearnResponesEntity;
import com.cyvitro.cyvitro.model.MyearnResponseDate;
import com.cyvitro.cyvitro.model.RequestBaiNaInvestResponseEntity;
import com.cyvitro.cyvitro.model.Users_approve;
import com.cyvitro.cyvitro.request.RequestAccountSecurity;
import com.cyvitro.cyvitro.request.RequestBaiNaInvestType;
import com.cyvitro.cyvitro.request.RequestFindbankcard;
import com.cyvitro.cyvitro.request.RequestMyearn;
import com.cyvitro.cyvitro.view.toast.MessageToast;

import java.util.List;

/**
 * 百纳标投资
 * 
 */
public class BaiNaInvestTypeActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Goods id from the intent, forwarded unchanged as "goods_id".
	 */
	private String nid;
	private String price;
	/**
	 * Read from the extra named "goodsFright". It is sent as the express fee in every amount
	 * request and passed on as "goodsFreight".
	 */
	private String goodsFreight;// 商品运费
	private String orderRemarks;// 备注
	private String receiver_name;
	private String receiver_phone;
	private String receiver_district;
	private String receiver_address;
	/**
	 * Passed through to the next screen as a Serializable, untouched here.
	 */
	private BainaInfo goodsTmp;

	private TextView tv_three;
	private TextView tv_six;
	private TextView tv_twelve;
	private TextView profit_ok;
	private TextView profit_no;
	private TextView tv_invest_amount;
	private TextView tv_account_balance;
	private TextView tv_recharge;
	private Button btn_next;

	/**
	 * Formatted text of invest_amount shown in tv_invest_amount.
	 */
	private String amount;
	private String balance;
	/**
	 * Set only by a successful amount reply and compared with account_balance in check().
	 */
	private double invest_amount;
	private double account_balance;
	private double capital;
	private double interest;
	/**
	 * Set to capital + interest. For example, capital 1000.0 and interest 30.0 give 1030.0, which
	 * is forwarded as text.
	 */
	private double sum;
	/**
	 * False from the moment an amount request is sent until its success reply, so check() never
	 * proceeds on an amount it has not received.
	 */
	private boolean amountLoaded;

	/**
	 * Starts at "3" to match tv_three, which init shows as the selected, disabled option.
	 */
	private String period_type = "3";// 3期 6期 12期
	/**
	 * Starts at "1" to match profit_ok, which init shows as selected.
	 */
	private String profit_type = "1";// 到期收益还本付息 1 按月付息、到期还本 2

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadXml must set the content view before init calls findViewById. getData must run
		// before init, because init's amount request reads price and goodsFreight.
		loadXml();
		getData();
		init();
		setListener();
	}

	/***
	 * 加载布局文件
	 */
	public void loadXml() {
		setContentViewWithBackTextTitle(R.layout.fl_title,
				R.layout.fl_activity_baina_invest_type, false);
		setmTitle("投资类型");
	}

	/**
	 * 获取intent携带的数据
	 */
	public void getData() {
		// The starting intent must carry extras; otherwise bundle is null and the first getString
		// throws a NullPointerException.
		Bundle bundle = getIntent().getExtras();
		nid = bundle.getString("nid");
		price = bundle.getString("price");
		goodsFreight = bundle.getString("goodsFright");
		orderRemarks = bundle.getString("orderRemarks");
		receiver_name = bundle.getString("name");
		receiver_phone = bundle.getString("phone");
		receiver_district = bundle.getString("addressDistrict");
		receiver_address = bundle.getString("addressDetails");
		goodsTmp = (BainaInfo) bundle.getSerializable("goodsTmp");

	}

	/***
	 * 初始化页面
	 */
	public void init() {
		tv_three = (TextView) findViewById(R.id.tv_three);
		tv_six = (TextView) findViewById(R.id.tv_six);
		tv_twelve = (TextView) findViewById(R.id.tv_twelve);
		profit_ok = (TextView) findViewById(R.id.profit_ok);
		profit_no = (TextView) findViewById(R.id.profit_no);
		tv_invest_amount = (TextView) findViewById(R.id.tv_invest_amount);
		tv_account_balance = (TextView) findViewById(R.id.tv_account_balance);
		tv_recharge = (TextView) findViewById(R.id.tv_recharge);
		btn_next = (Button) findViewById(R.id.btn_next);

		// A selected option is shown disabled with white text. Being disabled, it takes no clicks,
		// so tapping the current choice sends no extra request.
		tv_three.setEnabled(false);
		tv_three.setTextColor(getResources().getColor(R.color.white));
		profit_ok.setEnabled(false);
		profit_ok.setTextColor(getResources().getColor(R.color.white));

		// Both requests run on every entry. Until the amount answers, check() asks for it again
		// instead of going on; account_balance stays 0.0 until its own answer.
		getInvestAmount(period_type, profit_type);
		getAccountBalance();
	}

	/***
	 * 注册监听
	 */
	public void setListener() {
		tv_recharge.setOnClickListener(this);
		tv_three.setOnClickListener(this);
		tv_six.setOnClickListener(this);
		tv_twelve.setOnClickListener(this);
		profit_ok.setOnClickListener(this);
		profit_no.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each period or profit case sets its own field, disables the chosen view, re-enables its
		// siblings, then requests the amount with both current types. The shown amount therefore
		// follows every change of choice.
		switch (v.getId()) {
		case R.id.btn_next:
			check();
			break;
		case R.id.tv_recharge:
			//判断用户是否实名认证
			checkidcardforRecharge(RECHARGE);
			break;
		case R.id.tv_three:
			period_type = "3";
			tv_three.setEnabled(false);
			tv_three.setTextColor(getResources().getColor(R.color.white));
			tv_six.setEnabled(true);
			tv_six.setTextColor(getResources().getColor(R.color.tv_invest_type));
			tv_twelve.setEnabled(true);
			tv_twelve.setTextColor(getResources().getColor(
					R.color.tv_invest_type));
			getInvestAmount(period_type, profit_type);
			break;
		case R.id.tv_six:
			period_type = "6";
			tv_three.setEnabled(true);
			tv_three.setTextColor(getResources()
					.getColor(R.color.tv_invest_type));
			tv_six.setEnabled(false);
			tv_six.setTextColor(getResources().getColor(R.color.white));
			tv_twelve.setEnabled(true);
			tv_twelve.setTextColor(getResources().getColor(
					R.color.tv_invest_type));
			getInvestAmount(period_type, profit_type);
			break;
		case R.id.tv_twelve:
			period_type = "12";
			tv_three.setEnabled(true);
			tv_three.setTextColor(getResources()
					.getColor(R.color.tv_invest_type));
			tv_six.setEnabled(true);
			tv_six.setTextColor(getResources().getColor(R.color.tv_invest_type));
			tv_twelve.setEnabled(false);
			tv_twelve.setTextColor(getResources().getColor(R.color.white));
			getInvestAmount(period_type, profit_type);
			break;
		case R.id.profit_ok:
			profit_type = "1";
			profit_ok.setEnabled(false);
			profit_ok.setTextColor(getResources().getColor(R.color.white));
			profit_no.setEnabled(true);
			profit_no.setTextColor(getResources()
					.getColor(R.color.tv_invest_type));
			getInvestAmount(period_type, profit_type);
			break;
		case R.id.profit_no:
			profit_type = "2";
			profit_ok.setEnabled(true);
			profit_ok.setTextColor(getResources()
					.getColor(R.color.tv_invest_type));
			profit_no.setEnabled(false);
			profit_no.setTextColor(getResources().getColor(R.color.white));
			getInvestAmount(period_type, profit_type);
			break;
		}
	}

	/**
	 * 按钮确定前进行判断
	 */
	private void check() {
		// No successful amount yet (first reply pending or failed, or a new choice awaiting its
		// reply): next re-sends the request and stops, and the user must press again after the
		// reply.
		if (!amountLoaded) {
			getInvestAmount(period_type, profit_type);
			return;
		}
		// account_balance stays 0.0 without a balance reply or when the account text is empty. Any
		// positive amount then shows the top-up dialog; for example, 500.0 > 0.0.
		if (invest_amount > account_balance) {
			showEnsureDialog("您的账户余额不足，请充值");
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("goods_id", nid);
			bundle.putString("price", price);
			bundle.putString("goodsFreight", goodsFreight);
			bundle.putString("receiver_name", receiver_name);
			bundle.putString("receiver_phone", receiver_phone);
			bundle.putString("receiver_district", receiver_district);
			bundle.putString("receiver_address", receiver_address);
			bundle.putString("periodType", period_type);
			bundle.putString("profitType", profit_type);
			// String concatenation uses Double's default text, so 1030.0 becomes "1030.0", not the
			// formatted amount.
			bundle.putString("sum", sum + "");
			bundle.putString("orderRemarks", orderRemarks);
			bundle.putSerializable("goodsTmp", goodsTmp);
			openActivity(BaiNaEnsureInvestActivity.class, bundle);
		}
	}

	/**
	 * 获取投资金额
	 */
	private void getInvestAmount(String period, String profit) {
		// Cleared before sending so check() waits for this reply rather than using values from the
		// previous choice.
		amountLoaded = false;
		BaiNaInvestAmountRequestEntity request = new BaiNaInvestAmountRequestEntity();
		request.setPeriod_type(period);
		request.setProfit_type(profit);
		request.setExpress(goodsFreight);
		request.setPrice(price);
		// Each of the four handled reply codes closes this loading dialog.
		StartLoading(this, "正在加载中...");
		new RequestBaiNaInvestType(new MyHandler() {
			@Override
			public void dispatchMessage(android.os.Message msg) {
				switch (msg.what) {
				case 0: {
					StopLoading();
					RequestBaiNaInvestResponseEntity bean = (RequestBaiNaInvestResponseEntity) msg.obj;
					BaiNaInvestTypeResponseData data = bean.getData();
					BaiNaInvestAmount amount = data.getAmount();
					// Double.parseDouble throws on a null or non-numeric string, which would
					// happen before amountLoaded is set.
					invest_amount = Double.parseDouble(amount
							.getInvest_amount());
					capital = Double.parseDouble(amount.getCapital());
					interest = Double.parseDouble(amount.getInterest());
					sum = capital + interest;
					amountLoaded = true;
					// Qualified with the class name because the local BaiNaInvestAmount named
					// amount hides the String field.
					BaiNaInvestTypeActivity.this.amount = Utils
							.formatAmt(invest_amount);
					tv_invest_amount
							.setText(BaiNaInvestTypeActivity.this.amount + "元");
				}
					break;
				case -200: {
					StopLoading();
					showEnsureDialog(msg.obj.toString());
				}
					break;
				case -100: {
					StopLoading();
					showEnsureDialog("连接异常，请检测网络连接 ");
				}
					break;
				case -300: {
					StopLoading();
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					String errorMsg = "";
					// A -300 reply carries a BaseEntity. An empty ret shows the server's msg.
					// Otherwise ret is parsed as an int and mapped to fixed text, and any code not
					// listed shows 未知错误. parseInt throws if ret is not numeric.
					if (TextUtils.isEmpty(baseEntity.getRet())) {// 返回状态相应码为空
						errorMsg = baseEntity.getMsg();
					} else {
						switch (Integer.parseInt(baseEntity.getRet())) {
						case 301:
							errorMsg = "参数不全";
							break;
						case 302:
							errorMsg = "参数不符合规范";
							break;
						case 500:
							errorMsg = "系统错误";
							break;
						case 303:
							errorMsg = "收益类型错误";
							break;
						case 304:
							errorMsg = "投资期限错误";
							break;
						case 305:
							errorMsg = "商品价格错误";
							break;
						case 306:
							errorMsg = "快递费错误";
							break;
						default:
							errorMsg = "未知错误";
							break;
						}
					}
					showEnsureDialog(errorMsg);
				}
				default:
					break;
				}
				super.dispatchMessage(msg);
			}

		}, request).start();

	}
	
	/**
	 * Passed as the type argument when recharge is tapped.
	 */
	private final int RECHARGE = 1;
	
	/**
	 * 获取账户余额
	 */
	private void getAccountBalance() {
		// With no logged-in user or id, it returns without a request: tv_account_balance keeps its
		// current text and account_balance stays 0.0.
		if (BaseApplication.mUser == null || BaseApplication.mUser.getId() == null) {
			return;
		}
		String suserid = BaseApplication.mUser.getId();
		// The user id must be a decimal integer string, or parseInt throws NumberFormatException.
		int userid = Integer.parseInt(suserid);
		MyearnRequestEntity myearnRequestEntity = new MyearnRequestEntity();
		myearnRequestEntity.setUserid(userid);
		new RequestMyearn(new MyHandler() {

			@Override
			public void dispatchMessage(android.os.Message msg) {
				switch (msg.what) {

				case 0: {
					MyearnResponesEntity responesEntity = (MyearnResponesEntity) msg.obj;
					MyearnResponseDate data = responesEntity.getData();
					Accountlist account = data.getAccountlist();
					// An empty account shows "0.00" and leaves account_balance unchanged. The
					// break leaves the switch, but super.dispatchMessage still runs.
					if (TextUtils.isEmpty(account.getAccount())) {
						tv_account_balance.setText("0.00");
						break;
					}
					// Only a non-empty account string updates account_balance, which check()
					// compares against the invest amount.
					account_balance = Double.parseDouble(account.getAccount());
					balance = Utils.formatAmt(account_balance);
					tv_account_balance.setText(balance);
				}
					break;
				case -300:
					// This request starts no loading dialog, so none of its cases call
					// StopLoading.
					showEnsureDialog(((BaseEntity) msg.obj).getMsg());
					break;

				case -200:
					showEnsureDialog(msg.obj.toString());
					break;
				case -100:
					showEnsureDialog(msg.obj.toString());
					break;
				default:
					break;
				}
				super.dispatchMessage(msg);
			};

			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			};
		}, myearnRequestEntity).start();
	}

	// 判断是都实名认证

	private void checkidcardforRecharge(int type) {

		// Same guard as the balance request. It returns before StartLoading, so no dialog is left
		// open.
		if (BaseApplication.mUser == null || BaseApplication.mUser.getId() == null) {
			return;
		}
		String suserid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(suserid);
		final AccountSecurityRequestEntity accountSecurityRequestEntity = new AccountSecurityRequestEntity();
		accountSecurityRequestEntity.setUserid(userid + "");
		StartLoading(this, "正在加载中...");
		new RequestAccountSecurity(new MyHandler() {
			@Override
			public void dispatchMessage(android.os.Message msg) {

				switch (msg.what) {
				case 0: // 加载数据成功
					StopLoading();
					AccountSecurityResponseEntity accountSecurityResponseEntity = (AccountSecurityResponseEntity) msg.obj;
					AccountSecurityResponseData newDate = accountSecurityResponseEntity.getData();
					Users_approve users_approve = newDate.getUserinfo().getUsers_approve();
					// Status "1" shows a toast and opens IdCardCertificationActivity. Status "2"
					// continues to findcard. Any other status, or a null users_approve, does
					// nothing after the loading dialog closes.
					if (users_approve != null) {
						String card_status = users_approve.getCard_status();
						if ("1".equals(card_status)) {// 1：实名认证提交（未通过）
							new MessageToast(BaiNaInvestTypeActivity.this, "您还没有实名认证\n请先实名认证").show();
							openActivity(IdCardCertificationActivity.class);// 跳转实名认证
						} else if ("2".equals(card_status)) {
							// Reached only after the null checks above passed, so findcard's read
							// of mUser again has a user with an id.
							findcard();
						}
					}

					break;
				case -300: // 加载数据失败
					StopLoading();
					String errorMsg = ((BaseEntity) msg.obj).getMsg();
					showEnsureDialog(errorMsg.toString());
					break;
				case -200:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;

				}

				super.dispatchMessage(msg);

			}

			public void onLoginTimeOut() {
				StopLoading();
				super.onLoginTimeOut();
			};
		}, accountSecurityRequestEntity).start();
	}

	// 判断是都绑定银行卡

	private void findcard() {
		FindbankcardRequestEntity findbankcardRequestEntity = new FindbankcardRequestEntity();
		String useid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(useid);
		findbankcardRequestEntity.setUserid(userid);
		new RequestFindbankcard(new MyHandler() {
			public void dispatchMessage(android.os.Message msg) {
				// Closes Utils' waiting dialog for every reply; the handled cases also call
				// StopLoading.
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0: // 加载数据成功
					StopLoading();
					FindbankcardResponseEntity findbankcardResponseEntity = (FindbankcardResponseEntity) msg.obj;
					FindbankcardResponseData myDate = findbankcardResponseEntity
							.getData();
					List<Creditcardlist> cr = myDate.getCreditcardlist();
					// A null or empty card list sends the user to MyBankCardActivity to add a
					// card.
					if (cr == null || cr.size() == 0) {
						new MessageToast(BaiNaInvestTypeActivity.this, "您还没有添加银行卡\n请先添加银行卡").show();
						openActivity(MyBankCardActivity.class);// 跳转银行卡管理
					} else {
						// Opens RechargeActivity for the first card whose quick flag is "1", then
						// stops. Only on the last card with no match does it toast and open
						// MyBankCardActivity. Example: flags ["0","1"] match at i=1 and open
						// recharge; flags ["0","0"] reach i=1 as the last card and open the card
						// page.
						for (int i = 0; i < cr.size(); i++) {

							// A card whose getQuick() is null makes equals throw a
							// NullPointerException.
							boolean quickType = cr.get(i).getQuick().equals("1");
							if (quickType) {
								openActivity(RechargeActivity.class);// 跳转充值页面
								break;
							} else {
								if (i == cr.size() - 1) {
									new MessageToast(mContext,
											"您还没有快捷支付卡\n请先设置快捷支付卡").show();
									openActivity(MyBankCardActivity.class);// 跳转银行卡管理
								}
							}
						}
					}
					break;
				case -300: // 加载数据失败
					StopLoading();

					String errorMsg = ((BaseEntity) msg.obj).getMsg();
					showEnsureDialog(errorMsg.toString());
					break;
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -200:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				}
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			};
		}, findbankcardRequestEntity).start();
	}
}
