/*
 * Confirmation screen for investing a typed amount into one note. The note id, name and
 * remaining-time text come from the intent extras; the note's rates, bank and waiting amount are
 * then fetched by id, followed by the user's available balance. The invest button stores the
 * trimmed amount in account, validates it in check() and submits it in invest(). The recharge link
 * and the 306 invest error both go through findcard(), which picks the bank-card or recharge
 * screen. Every request answers through a MyHandler: msg.what 0 carries the response entity,
 * -100/-200 a displayable message, and -300 a BaseEntity whose ret code is mapped to a text.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.IdCardCertificationActivity;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.CommonUtils;
import com.cyvitro.cyvitro.common.ExChangeUtil;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Creditcardlist;
import com.cyvitro.cyvitro.model.FindbankcardRequestEntity;
import com.cyvitro.cyvitro.model.FindbankcardResponseData;
import com.cyvitro.cyvitro.model.FindbankcardResponseEntity;
import com.cyvitro.cyvitro.model.HomePage_LC_RequestEntity;
import com.cyvitro.cyvitro.model.NoteInfo;
import com.cyvitro.cyvitro.model.RequestHomePage_LC_ResponseData;
import com.cyvitro.cyvitro.model.RequestHomePage_LC_ResponseEntity;
import com.cyvitro.cyvitro.model.TalesDetailsRequestEntity;
import com.cyvitro.cyvitro.model.TalesDetailsResponseData;
import com.cyvitro.cyvitro.model.TalesDetailsResponseEntity;
import com.cyvitro.cyvitro.model.TalesInvestRequestEntity;
import com.cyvitro.cyvitro.model.TalesInvestResponseData;
import com.cyvitro.cyvitro.model.TalesInvestResponseEntity;
import com.cyvitro.cyvitro.request.RequestFindbankcard;
import com.cyvitro.cyvitro.request.RequestHomePage_LC;
import com.cyvitro.cyvitro.request.RequestTalesDetails;
import com.cyvitro.cyvitro.request.RequestTalesInvest;
import com.cyvitro.cyvitro.utils.CustomerDialog;
import com.cyvitro.cyvitro.utils.CustomerEditText;
import com.cyvitro.cyvitro.view.toast.MessageToast;

import java.util.List;

/**
 * function:投资确认
 */
public class TalesInvestEnsureActivity extends BaseActivity {

	private Button mBtnInvest;
	private TextView mTvBank;
	private TextView mTvInterest;
	private TextView mTvleftPeriod;
	private TextView mTvAccountWait;
	private CustomerEditText mEtAccount;
	/**
	 * Trimmed amount text, set on each invest click before check() and invest() read it.
	 */
	private String account;
	private TextView mTvName;
	private String note_nid;
	private String name;
	private TextView tv_remain_amount;
	private TextView mTvRechange;
	/**
	 * Filled only by a successful details response.
	 */
	private NoteInfo noteInfo;
	/**
	 * Remaining-period text passed in by the caller and shown as is.
	 */
	private String time;
	private RelativeLayout rl_append_apr;
	private TextView tv_add_profit;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_tales_ensureinvest, false);
		setmTitle("投资确认");
		getExtrasDatas();
		initView();
		init();
		initEvent();
	}

	@Override
	protected void onResume() {
		// Refreshes the balance when returning from another screen, such as recharge. On first
		// launch this runs alongside the call made after the details response, so the balance is
		// requested twice.
		getAvailableBalance();//页面重绘时也要获取可用余额
		super.onResume();
	}


	private void getExtrasDatas() {
		// Requires the launching intent to carry extras, since bundle is dereferenced without a
		// null check.
		bundle = getIntent().getExtras();
		note_nid = bundle.getString("note_nid");
		name = bundle.getString("name");
		time = bundle.getString("time");
	}

	private void init() {
		// 显示数据
		mTvName.setText(name);
		getTalesDetails();
	}

	private void initView() {
		mBtnInvest = (Button) findViewById(R.id.btn_invest);
		mEtAccount = (CustomerEditText) findViewById(R.id.et_account);
		mTvBank = (TextView) findViewById(R.id.tv_investensure_bank);
		mTvInterest = (TextView) findViewById(R.id.tv_investensure_interest);
		mTvleftPeriod = (TextView) findViewById(R.id.tv_investensure_leftperiod);
		mTvAccountWait = (TextView) findViewById(R.id.tv_investensure_accountwait);
		mTvName = (TextView) findViewById(R.id.tv_investensure_name);
		tv_remain_amount = (TextView) findViewById(R.id.tv_remain_amount);
		mTvRechange = (TextView) findViewById(R.id.tv_ensure_rechange);
		rl_append_apr = (RelativeLayout) findViewById(R.id.rl_append_apr);
		tv_add_profit = (TextView) findViewById(R.id.tv_add_profit);
	}

	private void initEvent() {
		mBtnInvest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {//投资
				account = mEtAccount.getText().toString().trim();
				if (check())// 判断输入的是否合理
					invest();
			}
		});
		mTvRechange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				findcard();
			}
		});

	}
	
	/**
	 * 查询拼命详情
	 */
	private void getTalesDetails() {
		TalesDetailsRequestEntity requestEntity = new TalesDetailsRequestEntity();
		requestEntity.setNotenid(note_nid);
		// This indicator stays open on success. The balance handler, or the no-user branch of
		// getAvailableBalance, closes it.
		StartLoading(this, "正在拼命加载中");
		new RequestTalesDetails(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				switch (msg.what) {
				case 0:
					TalesDetailsResponseEntity responseEntity = (TalesDetailsResponseEntity) msg.obj;
					TalesDetailsResponseData data = responseEntity.getData();
					// The balance is requested before the views are filled, so the loading
					// indicator is still showing while setDataToView runs.
					noteInfo = data.getNoteinfo();
					getAvailableBalance();//获取可用余额
					setDataToView(noteInfo);
					break;

				case -100:
				case -200:
					StopLoading();
					String message = msg.obj.toString();
					showEnsureDialog(message);
					break;

				case -300:
					StopLoading();
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					String ret = baseEntity.getRet();
					String retMsg = "";
					// Maps the string ret to a text: empty, 500 and any unlisted code give system
					// error, while 301 and 302 give their specific messages.
					if (TextUtils.isEmpty(ret)) {// 如果服务器ret返回为空
						retMsg = "系统错误";
					} else {// 如果有具体ret，解析并提示具体数据
						int retInt = Integer.parseInt(baseEntity.getRet());
						switch (retInt) {

						case 200:
							retMsg = "接口调用正确";
							break;
						case 301:
							retMsg = "参数不全";
							break;
						case 302:
							retMsg = "数据不存在";
							break;
						case 500:
							retMsg = "系统错误";
							break;
						default:
							retMsg = "系统错误";

						}
					}
					showEnsureDialog(retMsg);
					break;
				}
			}
		}, requestEntity).start();

	}
	/**
	 * 校验数据并弹出dialog
	 */
	private boolean check() {
		// Checks run in order and stop at the first hit. An empty amount shows a dialog, a fast
		// repeat click is dropped silently, a missing user or id opens login, and a parsed amount
		// below 1 shows a toast. Only when all pass does the method return true, which invest()
		// relies on to find a user id.
		if (TextUtils.isEmpty(account)) {
			showEnsureDialog("输入金额不能为空");
		} else if (CommonUtils.isFastDoubleClick()) {
			return false;
		} else if (BaseApplication.mUser == null
				|| BaseApplication.mUser.getId() == null) {
			openActivity(LoginActivity.class);
		} else if (ExChangeUtil.parseAmount(account) < 1) {
			Toast.makeText(this, "最小起投金额为1元", Toast.LENGTH_LONG).show();
		} else {
			return true;
		}
		return false;

	}

	/**
	 * 获取可用余额
	 */
	private void getAvailableBalance() {

		HomePage_LC_RequestEntity requestEntity = new HomePage_LC_RequestEntity();
		// No request is sent without a user with a non-empty id. Note that check() tests the id
		// only for null.
		if (BaseApplication.mUser != null
				&& !(TextUtils.isEmpty(BaseApplication.mUser.getId()))) {
			String userId = BaseApplication.mUser.getId();
			requestEntity.setUser_id(userId);

			new RequestHomePage_LC(new MyHandler(){
				@Override
				public void dispatchMessage(Message msg) {
					switch (msg.what) {
					case 0:
						StopLoading();
						RequestHomePage_LC_ResponseEntity responseEntity = (RequestHomePage_LC_ResponseEntity) msg.obj;
						RequestHomePage_LC_ResponseData data = responseEntity.getData();
						String available = data.getAvailable();
						// The raw available string is formatted by Utils.formatAmt and suffixed
						// with the yuan unit.
						String f_available = Utils.formatAmt(available);
						tv_remain_amount.setText(f_available + " 元");
						break;

					case -100:
					case -200:
						StopLoading();
						String message = msg.obj.toString();
						showEnsureDialog(message);
						break;

					case -300:
						StopLoading();
						BaseEntity baseEntity = (BaseEntity) msg.obj;
						String ret = baseEntity.getRet();
						String retMsg = "";
						// Same ret mapping pattern as the details request, but here only 302 and
						// 401 have their own texts and everything else is unknown error.
						if (TextUtils.isEmpty(ret)) {// 如果服务器ret返回为空
							retMsg = "未知错误";
						} else {// 如果有具体ret，解析并提示具体数据
							int retInt = Integer.parseInt(baseEntity.getRet());
							switch (retInt) {
							case 302:
								retMsg = "用户不存在";
								break;
							case 401:
								retMsg = "_sign签名错误";
								break;
							default:
								retMsg = "未知错误";

							}
						}
						showEnsureDialog(retMsg);
						break;

					}
					super.dispatchMessage(msg);
				}

				@Override
				public void onLoginTimeOut() {
					super.onLoginTimeOut();

				}
			},requestEntity).start();
		} else {
			// Closes the indicator that getTalesDetails may have opened, because no response will
			// arrive to do it.
			StopLoading();

		}
	}
	
	/**
	 * 投资请求
	 */
	private void invest() {
		TalesInvestRequestEntity requestEntity = new TalesInvestRequestEntity();
		requestEntity.setUser_id(BaseApplication.mUser.getId());
		requestEntity.setNotenid(note_nid);
		requestEntity.setAccount(account);
		StartLoading(this, "拼命加载中...");
		new RequestTalesInvest(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				String retMsg = "";
				switch (msg.what) {
				case 0:
					StopLoading();
					TalesInvestResponseEntity responseEntity = (TalesInvestResponseEntity) msg.obj;
					// A null response only closes the loading indicator and shows nothing.
					if (responseEntity != null) {
						TalesInvestResponseData data = responseEntity.getData();
						boolean result = data.isResult();
						// When result is false the loading indicator is already closed and a
						// failure message is shown.
						if (result) {
						// 关闭当前页面以下的所有页面
							BaseApplication.getInstance().finishActivityCount(BaseApplication.getList() - 1);
							// The success screen receives the confirmed amount and end time from
							// buyinfo, the note name from the extras, and a fixed source tag.
							Intent intent = new Intent(mContext,
									InvestSuccessActivity.class);
							intent.putExtra("account", data.getBuyinfo().getAccount());
							intent.putExtra("name", name);
							intent.putExtra("source", "tales");
							intent.putExtra("end_time", data.getBuyinfo().getEnd_time());
							startActivity(intent);
						} else {
							showEnsureDialog("投资失败");
						}
					}
					break;

				case -100:
				case -200:
					StopLoading();
					String message = msg.obj.toString();
					showEnsureDialog(message);
					break;

				case -300:
					StopLoading();
					// 具体的错误代码处理
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					// Unlike the other handlers, this one reads the integer ret code directly
					// instead of parsing getRet().
					int ret1 = baseEntity.getRetCode();
					switch (ret1) {
					case 301 :
						retMsg = "参数不全";
						showEnsureDialog(retMsg);
						break;
					case 302 :
						retMsg = "参数不符合规范";
						showEnsureDialog(retMsg);
						break;
					case 303 :
						retMsg = "用户不存在";
						showEnsureDialog(retMsg);
						break;
					case 304 :
						retMsg = "银票不存在";
						showEnsureDialog(retMsg);
						break;
					case 305 :
						retMsg = "银票不可投";
						showEnsureDialog(retMsg);
						break;
					case 306 :
						// Insufficient balance offers cancel, which only dismisses, or recharge,
						// which dismisses and runs the same bank-card lookup as the recharge link.
						final CustomerDialog dialog = new CustomerDialog(TalesInvestEnsureActivity.this);
						dialog.AlertMessageDialog(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								},
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										findcard();
									}
								},
								"余额不足", null, "取消", "去充值");
						break;
					case 307 :
						retMsg = "投资金额超过可投金额";
						showEnsureDialog(retMsg);
						break;
					case 308 :
						retMsg = "投资金额不允许小于最小起投额度";
						showEnsureDialog(retMsg);
						break;
					case 309 :
						retMsg = "投资金额不允许大于最大购买上限";
						showEnsureDialog(retMsg);
						break;
					case 310 :
						retMsg = "投资金额必须是起投金额的整数倍";
						showEnsureDialog(retMsg);
						break;
					case 311 :
						// Missing real-name verification offers a jump to
						// IdCardCertificationActivity.
						final CustomerDialog dialog1 = new CustomerDialog(TalesInvestEnsureActivity.this);
						dialog1.AlertMessageDialog(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog1.dismiss();
									}
								},
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog1.dismiss();
										openActivity(IdCardCertificationActivity.class);
									}
								},
								"您还未实名认证", null, "取消", "去认证");
						break;
					case 500 :
						retMsg = "系统错误";
						showEnsureDialog(retMsg);
						break;
					default:
						retMsg = "未知错误";
						showEnsureDialog(retMsg);
						break;
					}

					break;
				}
				super.dispatchMessage(msg);
			}

		}, requestEntity).start();
	}
	/**
	 * setting data to view
	 * @param noteInfo
	 */
	private void setDataToView(NoteInfo noteInfo) {
		String str = noteInfo.getInterest_apr();
		String append_apr = noteInfo.getAppend_apr();
		// Styles the part after the first dot with text_style. For example, "8.50" has its dot at
		// index 1, so indices 2 to 4, "50", are styled; without a dot indexOf gives -1 and the
		// whole string is styled.
		SpannableString ss = new SpannableString(str);
		ss.setSpan(new TextAppearanceSpan(this, R.style.text_style),
				str.indexOf(".") + 1, str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvInterest.setText(ss, TextView.BufferType.SPANNABLE);//设置年利率
		// The extra-rate row is made visible only for a non-null, non-zero value; otherwise it
		// keeps its layout visibility.
		if(append_apr != null && Float.parseFloat(append_apr) != 0){//判断该拼命是否有年利率加息
			tv_add_profit.setText("+" + append_apr);
			rl_append_apr.setVisibility(View.VISIBLE);
		}
		mTvleftPeriod.setText(time);//设置剩余时间
		mTvBank.setText(noteInfo.getBank());
		// account_wait is parsed as a double before formatting, so it must be numeric.
		mTvAccountWait.setText(Utils.formatAmt(Double.valueOf(Double.parseDouble(noteInfo.getAccount_wait()))));

	}
	/**
	 * 转到充值页面
	 */
	private void findcard() {
		FindbankcardRequestEntity findbankcardRequestEntity = new FindbankcardRequestEntity();
		if (BaseApplication.mUser == null
				|| BaseApplication.mUser.getId() == null) {
			openActivity(LoginActivity.class);
			return;
		}
		String useid = BaseApplication.mUser.getId();
		// The user id is sent as an int and must therefore be a numeric string.
		int userid = Integer.parseInt(useid);
		findbankcardRequestEntity.setUserid(userid);
		StartLoading(this, "正在加载中...");
		new RequestFindbankcard(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				// Both the utility waiting dialog and the activity's loading indicator are closed.
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:
					StopLoading();
					FindbankcardResponseEntity findbankcardResponseEntity = (FindbankcardResponseEntity) msg.obj;
					FindbankcardResponseData myDate = findbankcardResponseEntity.getData();
					List<Creditcardlist> cr = myDate.getCreditcardlist();
					if (cr == null || cr.size() == 0) {
						new MessageToast(TalesInvestEnsureActivity.this,
								"您还没有添加银行卡\n请先添加银行卡").show();
						// The flag is toggled rather than set, so two such trips in a row restore
						// its previous value.
						BaseApplication.BILL_INVEST_ENSURE = !BaseApplication.BILL_INVEST_ENSURE;
						openActivity(MyBankCardActivity.class);
					} else {
						// Opens recharge at the first card whose quick flag is "1". If the last
						// card is reached without one, it falls back to the bank-card screen. For
						// example, flags ["0","1"] reach recharge at i=1, while ["0","0"] hit the
						// last index and open the card screen.
						for (int i = 0; i < cr.size(); i++) {
							if (cr.get(i).getQuick().equals("1")) {
								openActivity(RechargeActivity.class);
								break;
							} else if (i == cr.size() - 1) {
								new MessageToast(mContext, "您还没有快捷支付卡\n请先设置快捷支付卡").show();
								BaseApplication.BILL_INVEST_ENSURE = !BaseApplication.BILL_INVEST_ENSURE;
								openActivity(MyBankCardActivity.class);
							}
						}
					}
					break;

				case -100:
				case -200:
					StopLoading();
					String message = msg.obj.toString();
					showEnsureDialog(message);
					break;
				case -300:
					StopLoading();
					// 具体的错误代码处理
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					// Here the server's own message is shown instead of a mapped code.
					showEnsureDialog(baseEntity.getMsg().toString());
				}
				super.dispatchMessage(msg);
			}
		}, findbankcardRequestEntity).start();
	}

}
