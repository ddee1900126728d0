/*
 * Confirms an investment in one loan project: it shows the project's rate, period and remaining
 * amount, the user's available balance, and an amount input. onCreate loads the layout, reads the
 * MarkDetailInfo extra "bean", and resolves the current user id. It then requests the user's
 * account; only a successful reply fills the balance and calls updateView, so project fields stay
 * blank until then. Tapping recharge queries bank cards and opens recharge, or the bank-card
 * screen when no quick-pay card exists. Tapping invest runs checkInvest's amount rules and then
 * submitInvest, which posts the order and maps server error codes to messages.
 */
package com.cyvitro.cyvitro.flactivity;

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

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.CommonUtils;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Accountlist;
import com.cyvitro.cyvitro.model.Creditcardlist;
import com.cyvitro.cyvitro.model.FindbankcardRequestEntity;
import com.cyvitro.cyvitro.model.FindbankcardResponseData;
import com.cyvitro.cyvitro.model.FindbankcardResponseEntity;
import com.cyvitro.cyvitro.model.MarkDetailInfo;
import com.cyvitro.cyvitro.model.MarkSubmitRequestEntity;
import com.cyvitro.cyvitro.model.MyearnRequestEntity;
import com.cyvitro.cyvitro.model.MyearnResponesEntity;
import com.cyvitro.cyvitro.model.MyearnResponseDate;
import com.cyvitro.cyvitro.request.RequestFindbankcard;
import com.cyvitro.cyvitro.request.RequestMarkSubmit;
import com.cyvitro.cyvitro.request.RequestMyearn;
import com.cyvitro.cyvitro.utils.CustomerEditText;
import com.cyvitro.cyvitro.view.dialog.InvestPromptDailog;
import com.cyvitro.cyvitro.view.toast.MessageToast;

import java.util.List;

public class SanBiaoInvestEnsureActivity extends BaseActivity implements View.OnClickListener
{

	private TextView tv_sanbiao_name;
	private TextView tv_sanbiao_interest;
	private TextView tv_sanbiao_append;
	private TextView tv_sanbiao_period;
	private TextView tv_wait_account;
	private TextView tv_remain_account;
	private TextView tv_recharge;
	private CustomerEditText et_account;
	private Button btn_invest;
	/**
	 * Available balance text from the last successful account response, or null before it arrives.
	 */
	private String avalidAccount;
	private MarkDetailInfo bean;
	private String userId;
	/**
	 * Numeric form of userId, sent in all three requests.
	 */
	private int user_id;
	/**
	 * Trimmed text of the amount field, set by checkInvest and later sent as the investment
	 * amount.
	 */
	private String investAccount;
	private RelativeLayout rel_sanbiao_interest;
	/**
	 * Parsed amounts reused by checkInvest; an empty string parses as 0.
	 */
	private float f_invest_account = 0;
	private float f_wait_account = 0;
	private float f_max_account = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		loadXml();
		getIntentData();
		initView();
		// initView must run first because the account request needs user_id.
		getAvalidAccount();
		setListener();
	}

	/**
	 * 加载xml
	 */
	public void loadXml()
	{
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_sanbiao_invest_ensure, false);
		setmTitle("投资确认");
	}

	/**
	 * 获取意图数据
	 */
	public void getIntentData()
	{
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{

			bean = (MarkDetailInfo) bundle.getSerializable("bean");

		}
	}

	/**
	 * 获取界面控件
	 */
	public void initView()
	{
		tv_sanbiao_name = (TextView) findViewById(R.id.tv_sanbiao_name);
		tv_sanbiao_interest = (TextView) findViewById(R.id.tv_sanbiao_interest);
		tv_sanbiao_append = (TextView) findViewById(R.id.tv_sanbiao_append);
		tv_sanbiao_period = (TextView) findViewById(R.id.tv_sanbiao_period);
		tv_wait_account = (TextView) findViewById(R.id.tv_wait_account);
		tv_remain_account = (TextView) findViewById(R.id.tv_remain_account);
		tv_recharge = (TextView) findViewById(R.id.tv_recharge);
		et_account = (CustomerEditText) findViewById(R.id.et_account);
		rel_sanbiao_interest = (RelativeLayout) findViewById(R.id.rel_sanbiao_interest);
		btn_invest = (Button) findViewById(R.id.btn_invest);

		userId = BaseApplication.mUser.getId();
		// Integer.parseInt throws NumberFormatException if the stored id is not numeric.
		user_id = Integer.parseInt(userId);
	}

	/**
	 * 设置点击事件
	 */
	public void setListener()
	{
		tv_recharge.setOnClickListener(this);
		btn_invest.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v == tv_recharge)
		{
			// Repeated fast taps are ignored so only one card lookup starts.
			if (!CommonUtils.isFastDoubleClick())
			{
				findcard();
			}
		}
		else if (v == btn_invest)
		{
			if(checkInvest())
			{
				submitInvest();
			}
		}
	}

	/**
	 * 判断投资金额
	 */
	public boolean checkInvest()
	{
		boolean bool = true;
		investAccount = et_account.getText().toString().trim();
		String maxAccount = bean.getMax_buy();
		String waitAccount = bean.getAccount_wait();
		if(!TextUtils.isEmpty(investAccount))
		{
			f_invest_account = Float.parseFloat(investAccount);
		}
		else
		{
			f_invest_account = 0;
		}
		if(!TextUtils.isEmpty(waitAccount))
		{
			f_wait_account = Float.parseFloat(waitAccount);
		}
		else
		{
			f_wait_account = 0;
		}
		if(!TextUtils.isEmpty(maxAccount))
		{
			f_max_account = Float.parseFloat(maxAccount);
		}
		else
		{
			f_max_account = 0;
		}
		// Below 50 remaining, the amount must equal the remaining sum exactly. With 30 remaining,
		// entering 20 shows "只能投30.0元", because a float concatenates with ".0". Entering 30
		// passes.
		if (f_wait_account < 50)
		{
			// 剩余可投不足起投额时必须一次投完
			if (f_wait_account == 0 || f_invest_account != f_wait_account)
			{
				String message;
				if(f_wait_account == 0)
				{
					message = "没有剩余可投了";
				}
				else
				{
					message = "只能投" + f_wait_account + "元";
				}
				showEnsureDialog(message);
				bool = false;
			}
		}
		else
		{
			// At 50 or more remaining, amounts under 50 or blank fail. For example, with 1000
			// remaining, entering 40 shows "50元起投".
			if (TextUtils.isEmpty(investAccount) || f_invest_account < 50)
			{
				showEnsureDialog("50元起投");
				bool = false;
			}
			else
			{
				// A missing or zero max_buy means no upper limit is checked.
				if (maxAccount == null || f_max_account == 0 || "".equals(maxAccount))
				{
					
				}
				else
				{
					// With max_buy 500, entering 600 fails and the message quotes max_buy as raw
					// text.
					if (f_invest_account > f_max_account)
					{
						showEnsureDialog("投资金额上限为" + maxAccount + "元");
						bool = false;
					}
					else
					{
						if(TextUtils.isEmpty(investAccount) || f_wait_account != f_invest_account)
						{
							
						}
					}
				}
			}
		}
		
		return bool;
	}

	/**
	 * 更新界面数据
	 */
	public void updateView()
	{
		if (bean != null)
		{
			tv_sanbiao_name.setText(bean.getName());
			String interestApr = bean.getInterest_apr();
			String append_apr = bean.getAppend_apr();
			// Styles everything after the first "." (the decimal part) with text_style. With no
			// "." indexOf gives -1, so the span starts at 0 and covers the whole rate.
			SpannableString ss = new SpannableString(interestApr);
			ss.setSpan(new TextAppearanceSpan(this, R.style.text_style), interestApr.indexOf(".") + 1, interestApr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_sanbiao_interest.setText(ss, TextView.BufferType.SPANNABLE);
			// The extra-rate row is made visible only for a non-null, non-zero append_apr, and its
			// value is rounded before display.
			if (append_apr != null && Float.parseFloat(append_apr) != 0)
			{
				double d_value = Double.parseDouble(append_apr);
				double value = com.cyvitro.cyvitro.utils.CommonUtils.round(d_value);
				tv_sanbiao_append.setText("+" + value);
				rel_sanbiao_interest.setVisibility(View.VISIBLE);

			}
			tv_sanbiao_period.setText(bean.getPeriod());
			String waitAccount = bean.getAccount_wait();
			// An empty remaining amount displays as 0.00 instead of being parsed.
			if(!TextUtils.isEmpty(waitAccount))
			{
				double d_sun_account = Double.parseDouble(waitAccount);
				tv_wait_account.setText(com.cyvitro.cyvitro.utils.CommonUtils.roundFormatAmt(d_sun_account));
			}
			else
			{
				tv_wait_account.setText("0.00");
			}
		}
	}

	/**
	 * 获取可用金额
	 */
	public void getAvalidAccount()
	{
		MyearnRequestEntity requestEntity = new MyearnRequestEntity();
		requestEntity.setUserid(user_id);
		new RequestMyearn(new MyHandler()
		{
			@Override
			public void dispatchMessage(android.os.Message msg)
			{
				// No loading dialog is started for this request; the wait dialog is closed on
				// every reply.
				Utils.closeWaitingDialog();
				switch (msg.what)
				{
				// Only code 0 is handled; other replies leave the balance and project fields
				// unfilled.
				case 0:
					MyearnResponesEntity myearnResponesEntity = (MyearnResponesEntity) msg.obj;
					MyearnResponseDate myDate = myearnResponesEntity.getData();
					Accountlist list = myDate.getAccountlist();
					avalidAccount = list.getAccount();
					if (!TextUtils.isEmpty(avalidAccount))
					{
						double d_account = Double.parseDouble(avalidAccount);
						tv_remain_account.setText(com.cyvitro.cyvitro.utils.CommonUtils.roundFormatAmt(d_account) + "元");
					}
					else
					{
						tv_remain_account.setText("0.00元");
					}

					updateView();
					break;
				default:
					break;
				}
				super.dispatchMessage(msg);
			};

			@Override
			public void onLoginTimeOut()
			{
				super.onLoginTimeOut();
			};

		}, requestEntity).start();
	}

	/**
	 * 获取用户银行卡
	 */
	public void findcard()
	{
		FindbankcardRequestEntity requestEntity = new FindbankcardRequestEntity();
		requestEntity.setUserid(user_id);

		StartLoading(this, "正在加载中...");
		new RequestFindbankcard(new MyHandler()
		{
			@Override
			public void dispatchMessage(android.os.Message msg)
			{
				Utils.closeWaitingDialog();
				switch (msg.what)
				{
				case -300:
					StopLoading();
					showEnsureDialog(((BaseEntity) msg.obj).getMsg().toString());
					break;
				case -200:
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case 0:
					StopLoading();
					FindbankcardResponseEntity findbankcardResponseEntity = (FindbankcardResponseEntity) msg.obj;
					FindbankcardResponseData myDate = findbankcardResponseEntity.getData();
					List<Creditcardlist> creditCards = myDate.getCreditcardlist();
					if (creditCards == null || creditCards.size() == 0)
					{
						new MessageToast(SanBiaoInvestEnsureActivity.this, "您还没有添加银行卡\n请先添加银行卡").show();
						// Flips the shared BaseApplication flag before opening the bank-card
						// screen; the same flip happens on the no-quick-pay path.
						BaseApplication.SANBIAO_INVEST_ENSURE = !BaseApplication.SANBIAO_INVEST_ENSURE;
						openActivity(MyBankCardActivity.class);
					}
					else
					{
						// 有快捷支付卡时去充值，否则去设置银行卡
						for (int i = 0; i < creditCards.size(); i++)
						{
							if (creditCards.get(i).getQuick().equals("1"))
							{
								openActivity(RechargeActivity.class);
								break;
							}
							if (i == creditCards.size() - 1)
							{
								new MessageToast(mContext, "您还没有快捷支付卡\n请先设置快捷支付卡").show();
								BaseApplication.SANBIAO_INVEST_ENSURE = !BaseApplication.SANBIAO_INVEST_ENSURE;
								openActivity(MyBankCardActivity.class);

							}
						}
					}
					break;
				default:
					break;
				}
				super.dispatchMessage(msg);
			};

			@Override
			public void onLoginTimeOut()
			{
				super.onLoginTimeOut();
			};

		}, requestEntity).start();
	}

	/**
	 * 投资
	 */
	public void submitInvest()
	{
		// Removing the listener blocks repeat submissions while the request is in flight; every
		// reply restores it before handling the result.
		btn_invest.setOnClickListener(null);
		MarkSubmitRequestEntity requestEntity = new MarkSubmitRequestEntity();
		requestEntity.setUserid(user_id);
		requestEntity.setNid(bean.getNid());
		requestEntity.setAccount(investAccount);

		StartLoading(this, "正在加载中...");
		new RequestMarkSubmit(new MyHandler()
		{
			@Override
			public void dispatchMessage(Message msg)
			{
				int code = msg.what;
				StopLoading();
				btn_invest.setOnClickListener(SanBiaoInvestEnsureActivity.this);
				switch (code)
				{
				case 0:
					Bundle bundle = new Bundle();
					bundle.putString("money", investAccount);
					bundle.putString("nid", bean.getNid());
					bundle.putString("name", bean.getName());
					openActivity(SanBiaoInvestSuccessActivity.class, bundle);
					// After opening the success screen, passes the activity list count minus one
					// to finishActivityCount.
					BaseApplication.getInstance().finishActivityCount(BaseApplication.getList() - 1);
					break;
				case -300:
					String msgStr = "";
					// With no ret value, the server's own message is shown; otherwise the numeric
					// code picks a fixed message, and unlisted codes read "未知错误".
					String str = ((BaseEntity) msg.obj).getRet();
					if (TextUtils.isEmpty(str))
					{
						msgStr = ((BaseEntity) msg.obj).getMsg().toString();
					}
					else
					{
						switch (((BaseEntity) msg.obj).getRetCode())
						{
						case 301:
							msgStr = "参数不全";
							break;
						case 302:
							msgStr = "该标不存在";
							break;
						case 303:
							msgStr = "该标不可投";
							break;
						case 305:
							msgStr = "账户余额不足";
							break;
						case 306:
							msgStr = "用户不存在";
							break;
						case 307:
							msgStr = "剩余可投金额不足";
							break;
						case 308:
							msgStr = "投资金额不允许小于最小起投额度";
							break;
						case 309:
							msgStr = "累计投资金额不允许大于最大购买上限";
							break;
						case 310:
							msgStr = "可投金额小于起投金额，必须一次性购买";
							break;
						case 311:
							msgStr = "投资金额必须是整数";
							break;
						case 312:
							msgStr = "投资金额必须是1000的整数倍";
							break;
						default:
							msgStr = "未知错误";
						}
					}
					showEnsureDialog(msgStr);
					break;
				// Codes -200 and -100 show the reply text in an InvestPromptDailog that touching
				// outside does not dismiss.
				case -200:
					String tips = msg.obj.toString();
					InvestPromptDailog dialog = new InvestPromptDailog(mContext, tips);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					break;
				case -100:
					tips = msg.obj.toString();
					InvestPromptDailog dialog1 = new InvestPromptDailog(mContext, tips);
					dialog1.setCanceledOnTouchOutside(false);
					dialog1.show();
					break;
				default:
					break;
				}
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut()
			{
				super.onLoginTimeOut();
			};
		}, requestEntity).start();

	}
}
