/*
 * Shows the detail screen of one plan item, picked by the win_nid, status and source extras, and
 * lets a logged-in, ID-verified user start an investment. Loading runs as a chain of async
 * requests: getTime stores the server time, then getWinPlanDetails fills the views through
 * setDataToView, then getRecord and, for a logged-in user, getVipInterest work out the rate text.
 * The buy button runs its own chain: checkInfo, then checkIdCard, then goToInvest. The fields
 * time, winPlaninfo, vip_append_apr and isRealname carry results from one step to the next, so the
 * call order matters.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.IdCardCertificationActivity;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.CommonUtils;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AccountSecurityRequestEntity;
import com.cyvitro.cyvitro.model.AccountSecurityResponseData;
import com.cyvitro.cyvitro.model.AccountSecurityResponseEntity;
import com.cyvitro.cyvitro.model.InvestmentRecord;
import com.cyvitro.cyvitro.model.InvestmentRecordResponseData;
import com.cyvitro.cyvitro.model.InvestmentRecordResponseEntity;
import com.cyvitro.cyvitro.model.RequestTimeResponseData;
import com.cyvitro.cyvitro.model.RequestTimeResponseEntity;
import com.cyvitro.cyvitro.model.Users_approve;
import com.cyvitro.cyvitro.model.VipInterestRequestEntity;
import com.cyvitro.cyvitro.model.VipInterestResponseData;
import com.cyvitro.cyvitro.model.VipInterestResponseEntity;
import com.cyvitro.cyvitro.model.WinPlanInfo;
import com.cyvitro.cyvitro.model.WinPlanInfoRequest;
import com.cyvitro.cyvitro.model.WinPlanInfoResponseData;
import com.cyvitro.cyvitro.model.WinPlanInfoResponseEntity;
import com.cyvitro.cyvitro.model.WinPlanRecordRequest;
import com.cyvitro.cyvitro.request.RequestAccountSecurity;
import com.cyvitro.cyvitro.request.RequestGetWinPlanRecord;
import com.cyvitro.cyvitro.request.RequestTime;
import com.cyvitro.cyvitro.request.RequestVipInterest;
import com.cyvitro.cyvitro.request.RequestWinPlanInfo;
import com.cyvitro.cyvitro.utils.CustomerDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each click in onClick is routed by comparing the clicked view, by identity, against the stored
 * view fields.
 */
public class WinPlanListDetailsActivity extends BaseActivity implements
		OnClickListener {
	private Button mBtnBuy;
	private TextView mTvRight;
	private ImageView mIvProgress_1, mIvProgress_2, mIvProgress_3,
			mIvProgress_4;
	private ImageView mIvLine_1, mIvLine_2, mIvLine_3;
	private RelativeLayout mRlInvestRecord, mRlProductIntroduction,
			mRlProtect;
	private TextView mTvRepayment, mTvPeriod, mTvAccoutWait, mTvMinBuy,
			mTvInterest, mTvTime_1, mTvTime_2, mTvTime_3, mTvTime_4,
			mTvPeriodText;
	private ProgressBar progressBar;
	/**
	 * Index handed to FinancialBillListActivity when "更多标的" is tapped. switchWinPlan sets it: for
	 * type 1, a period of 1, 3, 6 or 12 maps to 1 through 4, and every other case gives 0.
	 */
	private int position;
	/** 标的页传过来的项目id */
	private String win_nid, time, status, source;
	private Users_approve users_approve;
	/**
	 * Card status copied from the account security response. goToInvest acts only on "2"
	 * (continue) or "1" (ask for verification); any other value does nothing.
	 */
	private String isRealname;
	/**
	 * Append rate taken from the logged-in user's own record in getRecord. getVipInterest reads it
	 * later, so it is only filled when getRecord has already run.
	 */
	private String vip_append_apr;
	/**
	 * Integer percent the progress bar animates to. setDataToView overwrites it from account_scale
	 * before updateProgress runs.
	 */
	private int total_progress = 100;

	/**
	 * Every record from a getRecord response is appended here in response order.
	 */
	private List<InvestmentRecord> investmentrecordlist = new ArrayList<InvestmentRecord>();
	private WinPlanInfo winPlaninfo;
	/**
	 * Created on the activity's thread, so the background thread in updateProgress can change the
	 * bar through it. what 1 sets the bar to "size"; what -1 shows a failure toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progressBar.setProgress(msg.getData().getInt("size"));
				break;
			case -1:
				Toast.makeText(WinPlanListDetailsActivity.this, "进度更新失败",
						Toast.LENGTH_LONG).show();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title,
				R.layout.fl_activity_winplandetail, true);
		// The right-hand title text is the "more items" link; switchWinPlan and checkSource decide
		// whether it is visible.
		mTvRight = (TextView) findViewById(R.id.tv_save);
		mTvRight.setText("更多标的");
		// Placeholder title; setDataToView replaces it with the plan name.
		setmTitle("加载中");
		// init must run before getTime, because the request chain needs win_nid. initView must
		// also run first, so the views exist when responses arrive and setListener can attach to
		// them.
		init();
		initView();
		getTime();
		setListener();
	}

	/**
	 * Handles the RequestTime result. On success it stores the server time and only then starts
	 * the details request, so setDataToView always runs after time has been set.
	 */
	Handler timeHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				StopLoading();
				RequestTimeResponseEntity timeEntity = (RequestTimeResponseEntity) msg.obj;
				RequestTimeResponseData data = timeEntity.getData();
				// Parsed later as a double and compared with sale_end_time. While it is null, the
				// current System.currentTimeMillis() is used instead.
				time = data.time;
				getWinPlanDetails();
				break;
			case -300:
				StopLoading();
			case 500:
				StopLoading();
				String errorMessage = "系统错误";
				showEnsureDialog(errorMessage);
				break;
			case -200:
			case -100:
				StopLoading();
				showNetOff(msg.obj.toString());
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * status and source stay null when the extras are absent. checkSource and getRecord treat null
	 * the same as any non-matching value.
	 */
	private void init() {
		Bundle bundle = getIntent().getExtras();
		win_nid = bundle.getString("win_nid");
		status = bundle.getString("status");
		source = bundle.getString("source");
	}

	private void initView() {
		mTvInterest = (TextView) findViewById(R.id.tv_winplan_details_interest);
		mTvRepayment = (TextView) findViewById(R.id.tv_winplan_details_repaymentmethod);
		mTvPeriod = (TextView) findViewById(R.id.tv_winplan_details_period);
		mTvPeriodText = (TextView) findViewById(R.id.tv_winplan_details_period_text);
		mTvAccoutWait = (TextView) findViewById(R.id.tv_winplan_details_leftaccount);
		mTvMinBuy = (TextView) findViewById(R.id.tv_winplan_details_minbuy);
		mTvTime_1 = (TextView) findViewById(R.id.tv_winplan_details_time_1);
		mTvTime_2 = (TextView) findViewById(R.id.tv_winplan_details_time_2);
		mTvTime_3 = (TextView) findViewById(R.id.tv_winplan_details_time_3);
		mTvTime_4 = (TextView) findViewById(R.id.tv_winplan_details_time_4);
		mRlProductIntroduction = (RelativeLayout) findViewById(R.id.rl_winplan_details_introduce);

		mRlInvestRecord = (RelativeLayout) findViewById(R.id.rl_winplan_details_investrecord);
		mRlProtect = (RelativeLayout) findViewById(R.id.rl_winplan_details_protect);
		mBtnBuy = (Button) findViewById(R.id.btn_winplan_details_buy);
		progressBar = (ProgressBar) findViewById(R.id.pb_value);

		mIvProgress_1 = (ImageView) findViewById(R.id.iv_progress_1);
		mIvProgress_2 = (ImageView) findViewById(R.id.iv_progress_2);
		mIvProgress_3 = (ImageView) findViewById(R.id.iv_progress_3);
		mIvProgress_4 = (ImageView) findViewById(R.id.iv_progress_4);

		mIvLine_1 = (ImageView) findViewById(R.id.iv_line_1);
		mIvLine_2 = (ImageView) findViewById(R.id.iv_line_2);
		mIvLine_3 = (ImageView) findViewById(R.id.iv_line_3);

	}

	/**
	 * The buy listener set here is the default. checkStatu later keeps it or removes it depending
	 * on the plan status.
	 */
	public void setListener() {
		mRlInvestRecord.setOnClickListener(this);
		mRlProductIntroduction.setOnClickListener(this);
		mRlProtect.setOnClickListener(this);
		mBtnBuy.setOnClickListener(this);
		mTvRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mRlInvestRecord) {
			Bundle bundle = new Bundle();
			bundle.putString("id", win_nid);
			openActivity(WinPlanInvestRecorderActivity.class, bundle);
		} else if (v == mRlProductIntroduction) {
			Bundle bundle = new Bundle();
			// Passes the whole loaded plan object; winPlaninfo stays null until the details
			// response has arrived.
			bundle.putSerializable("bean", winPlaninfo);
			openActivity(WinPlanIntroduceActivity.class, bundle);
		} else if (v == mRlProtect) {
			Bundle bd = new Bundle();
			bd.putString("FILENAME", "/About/safety");
			openActivity(AgreementActivity.class, bd);
		} else if (v == mBtnBuy) {
			checkInfo();
		} else if (v == mTvRight) {
			Bundle bundle = new Bundle();
			// Passes the index computed by switchWinPlan from the plan's type and period.
			bundle.putInt("position", position);
			openActivity(FinancialBillListActivity.class, bundle);
		}

	}

	/***
	 * 检测逻辑
	 */
	public void checkInfo() {
		// A null status counts as "0". Only status 4 continues the buy flow: a user who is not
		// logged in goes to login, otherwise checkIdCard verifies identity. Any other status greys
		// the button out and detaches its listener.
		int statu = Integer.parseInt(winPlaninfo.getStatus() == null ? "0"
				: winPlaninfo.getStatus());

		if (statu == 4) {
			// 非快速连点时才继续
			if (!CommonUtils.isFastDoubleClick()) {
				if (BaseApplication.mUser == null) {
					openActivity(LoginActivity.class);
					Toast.makeText(this, "请先登录后再投资!", Toast.LENGTH_LONG)
							.show();
				} else {
					checkIdCard();
				}
			}
		} else {
			mBtnBuy.setBackgroundResource(R.drawable.shape_btn_unable);
			mBtnBuy.setOnClickListener(null);
		}
	}

	/***
	 * 去出借
	 */
	public void goToInvest() {
		// "2" opens the confirm screen with the plan id and name. "1" shows a dialog whose left
		// button only closes it and whose right button opens ID certification.
		if ("2".equals(isRealname)) {
			Bundle bundle = new Bundle();
			bundle.putString("win_nid", winPlaninfo.getWin_nid());
			bundle.putString("name", winPlaninfo.getName());

			openActivity(WinPlanInvestEnsureActivity.class, bundle);
		} else if ("1".equals(isRealname)) {
			final CustomerDialog dialog = new CustomerDialog(this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.AlertMessageDialog(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}, new OnClickListener() {

				@Override
				public void onClick(View v) {
					openActivity(IdCardCertificationActivity.class);
					dialog.dismiss();
				}
			}, "必须先进行实名认证", "", "返回", "认证");
		}

	}

	/***
	 * 设置数据到view上
	 * 
	 * @param winPlaninfo
	 */
	private void setDataToView(WinPlanInfo winPlaninfo) {
		// switchWinPlan runs first so position and the "more" link are set before the rest of the
		// view is filled.
		switchWinPlan(winPlaninfo);
		setmTitle(winPlaninfo.getName());
		mTvRepayment.setText(BaseApplication.Config.getWin_constant()
				.getRepayment_type());

		// Types "3" and "4" show the term in days from period_day; every other type shows months
		// from period.
		if ("3".equals(winPlaninfo.getTypes())
				|| "4".equals(winPlaninfo.getTypes())) {
			mTvPeriodText.setText("产品期限(天)");
			String period_day = winPlaninfo.getPeriod_day();
			if (period_day != null && !"".equals(period_day)) {
				mTvPeriod.setText(period_day);

			} else {
				mTvPeriod.setText("--");
			}
		} else {
			mTvPeriodText.setText("产品期限(月)");
			String period = winPlaninfo.getPeriod();
			if (period != null || !"".equals(period)) {
				mTvPeriod.setText(period);

			} else {
				mTvPeriod.setText("--");
			}

		}

		String account_wait = winPlaninfo.getAccount_wait();
		if (account_wait != null && !"".equals(account_wait)) {
			// The amount string is parsed as a double and formatted by roundFormatAmt; a null or
			// empty value shows "--".
			String f_account_wait = com.cyvitro.cyvitro.utils.CommonUtils.roundFormatAmt(Double
					.parseDouble(account_wait));
			mTvAccoutWait.setText(f_account_wait);
		} else {
			mTvAccoutWait.setText("--");
		}

		String min_buy = winPlaninfo.getMin_buy();
		if (min_buy != null && !"".equals(min_buy)) {
			String f_min_buy = com.cyvitro.cyvitro.utils.CommonUtils.roundFormatAmt(Double
					.parseDouble(min_buy));
			mTvMinBuy.setText(f_min_buy);
		} else {
			mTvMinBuy.setText("--");
		}

		// time
		String reverify_time = winPlaninfo.getReverify_time();
		// Timestamps are stored in seconds and multiplied by 1000 for Date, so "1500000000"
		// becomes 1500000000000 ms. The text uses the device's default time zone. Times 1 and 2
		// both come from reverify_time.
		if (reverify_time != null && !"".equals(reverify_time)) {
			String f_reverify_time = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss").format(
					new Date(Long.parseLong(reverify_time) * 1000)).toString();
			mTvTime_1.setText(f_reverify_time);
		} else {
			mTvTime_1.setText("--");
		}
		if (reverify_time != null && !"".equals(reverify_time)) {
			String f_reverify_time = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss").format(
					new Date(Long.parseLong(reverify_time) * 1000)).toString();
			mTvTime_2.setText(f_reverify_time);
		} else {
			mTvTime_2.setText("--");
		}

		String sale_end_time_0 = winPlaninfo.getSale_end_time();
		if (sale_end_time_0 != null && !"".equals(sale_end_time_0)) {
			String f_sale_end_time0 = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss").format(
					new Date(Long.parseLong(sale_end_time_0) * 1000))
					.toString();
			mTvTime_3.setText(f_sale_end_time0);
		} else {
			mTvTime_3.setText("--");
		}

		String endtime = winPlaninfo.getEndtime();
		if (endtime != null && !"".equals(endtime)) {
			String f_endtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date(Long.parseLong(endtime) * 1000))
					.toString();
			mTvTime_4.setText(f_endtime);
		} else {
			mTvTime_4.setText("--");
		}

		int status = Integer
				.parseInt(winPlaninfo.getStatus() == null ? "0" : winPlaninfo
						.getStatus());

		Double nowtime = Double.parseDouble(time == null ? System
				.currentTimeMillis() + "" : time + "");

		// Sets the four step images and three lines. Status 4 before the sale end highlights step
		// 2; status 10 makes every step yellow with step 4 enlarged; status 5, 6 or a time past
		// the sale end enlarges step 3; any other case is all grey. Status 10 is tested before the
		// time comparison, so a finished plan past its end still shows step 4. Status 4 with
		// nowtime exactly equal to sale_end_time fails both comparisons and is shown grey. With no
		// sale end time the images are left unchanged.
		if (winPlaninfo.getSale_end_time() != null) {

			Double sale_end_time = Double.parseDouble(winPlaninfo
					.getSale_end_time());

			if (status == 4 && nowtime < sale_end_time) {

				mIvProgress_1.setImageResource(R.drawable.yellow_1);
				mIvProgress_2.setImageResource(R.drawable.yellow_2_big);
				mIvProgress_3.setImageResource(R.drawable.grey_3);
				mIvProgress_4.setImageResource(R.drawable.grey_4);

				mIvLine_1.setImageResource(R.drawable.yellow_line);
				mIvLine_2.setImageResource(R.drawable.grey_line);
				mIvLine_3.setImageResource(R.drawable.grey_line);
			} else if (status == 10) {

				mIvProgress_1.setImageResource(R.drawable.yellow_1);
				mIvProgress_2.setImageResource(R.drawable.yellow_2);
				mIvProgress_3.setImageResource(R.drawable.yellow_3);
				mIvProgress_4.setImageResource(R.drawable.yellow_4_big);

				mIvLine_1.setImageResource(R.drawable.yellow_line);
				mIvLine_2.setImageResource(R.drawable.yellow_line);
				mIvLine_3.setImageResource(R.drawable.yellow_line);

			} else if (status == 5 || status == 6 || nowtime > sale_end_time) {

				mIvProgress_1.setImageResource(R.drawable.yellow_1);
				mIvProgress_2.setImageResource(R.drawable.yellow_2);
				mIvProgress_3.setImageResource(R.drawable.yellow_3_big);
				mIvProgress_4.setImageResource(R.drawable.grey_4);

				mIvLine_1.setImageResource(R.drawable.yellow_line);
				mIvLine_2.setImageResource(R.drawable.yellow_line);
				mIvLine_3.setImageResource(R.drawable.grey_line);

			} else {
				mIvProgress_1.setImageResource(R.drawable.grey_1);
				mIvProgress_2.setImageResource(R.drawable.grey_2);
				mIvProgress_3.setImageResource(R.drawable.grey_3);
				mIvProgress_4.setImageResource(R.drawable.grey_4);

				mIvLine_1.setImageResource(R.drawable.grey_line);
				mIvLine_2.setImageResource(R.drawable.grey_line);
				mIvLine_3.setImageResource(R.drawable.grey_line);
			}
		}

		String str_scale = winPlaninfo.getAccount_scale();
		if (!TextUtils.isEmpty(str_scale)) {
			// The scale is treated as a fraction: "0.4567" becomes 45.67, and intValue truncates
			// it to 45.
			total_progress = new BigDecimal(str_scale).movePointRight(2).intValue();
			updateProgress();
		}
		// The button state uses the same status and time rules as the step images above.
		checkStatu(status, mBtnBuy);

	}

	/***
	 * 如果是从首页点击的话要显示更多标的
	 */
	private void checkSource() {
		// Only the value "index" shows the "more" link; any other source, including null, hides
		// it.
		if ("index".equals(source)) {
			mTvRight.setVisibility(View.VISIBLE);
		} else {
			mTvRight.setVisibility(View.GONE);
		}
	}

	/**
	 * Both types and period are parsed with Integer.parseInt, so a null or non-numeric value
	 * throws. Types 2 and 4 and unknown types always hide the "more" link; types 1 and 3 leave
	 * that choice to checkSource.
	 */
	private void switchWinPlan(WinPlanInfo winPlaninfo) {
		position = 0;
		int type = Integer.parseInt(winPlaninfo.getTypes());
		int period = Integer.parseInt(winPlaninfo.getPeriod());
		switch (type) {
		case 1:
			checkSource();
			if (period == 1) {
				position = 1;
			} else if (period == 3) {
				position = 2;
			} else if (period == 6) {
				position = 3;
			} else if (period == 12) {
				position = 4;
			}
			break;
		case 2:
			mTvRight.setVisibility(View.GONE);
			break;
		case 3:
			checkSource();
			position = 0;
			break;
		case 4:
			mTvRight.setVisibility(View.GONE);
			break;
		default:
			mTvRight.setVisibility(View.GONE);
			position = 0;
			break;
		}
	}

	/***
	 * 更新进度条
	 */
	private void updateProgress() {
		// i grows by 36 per pass (35 in the body plus the loop's ++). For a target of 45 this
		// sends 0 and 36, and then the final message sends 45. For 100 it sends 0, 36 and 72, then
		// 100.
		new Thread() {
			public void run() {
				for (int i = 0; i <= total_progress; i++) {
					try {
						Message msg = new Message();
						msg.what = 1;
						msg.getData().putInt("size", i);
						handler.sendMessage(msg);
						// The 10 ms pause spaces the steps out so they show as an animation. An
						// interrupt lands in the catch block and posts a -1 message.
						sleep(10);
						i = i + 35;
					} catch (Exception e) {
						handler.obtainMessage(-1).sendToTarget();
						e.printStackTrace();
					}
				}
				// The last step sends the exact target, so the bar ends at the sold percentage.
				Message last = new Message();
				last.what = 1;
				last.getData().putInt("size", total_progress);
				handler.sendMessage(last);
			};
		}.start();
	}

	/***
	 * 获取标的详情
	 */
	private void getWinPlanDetails() {
		// Without win_nid no details request is sent, and the screen keeps its placeholder title.
		if (win_nid != null) {
			WinPlanInfoRequest reqEntity = new WinPlanInfoRequest();
			reqEntity.setWinnid(win_nid);

			new RequestWinPlanInfo(new MyHandler() {

				public void dispatchMessage(android.os.Message msg) {

					switch (msg.what) {
					case 0:
						// On success the plan is stored and drawn, and only then is getRecord
						// called, because getRecord reads winPlaninfo.
						WinPlanInfoResponseEntity responseEntity = (WinPlanInfoResponseEntity) msg.obj;
						WinPlanInfoResponseData info = responseEntity.getData();
						winPlaninfo = info.getWininfo();
						setDataToView(winPlaninfo);
						getRecord();
						break;
					case -300:
						StopLoading();
						String errorMessage;
						// Maps the server return code to text: 301 means bad parameters, 302 means
						// no data, and any other code is unknown.
						int code = ((BaseEntity) msg.obj).getRetCode();
						switch (code) {
						case 301:
							errorMessage = "参数不符合规范";
							break;
						case 302:
							errorMessage = "未查找到数据";
							break;
						default:
							errorMessage = "未知错误";
							break;
						}
						showNetOff(errorMessage);
						break;
					case -200:
						StopLoading();
						showNetOff(msg.obj.toString());

						break;
					case -100:
						// 系统异常，访问失败
						StopLoading();
						showNetOff(msg.obj.toString());
						break;
					}
					super.dispatchMessage(msg);
				};
			}, reqEntity).start();
		}
	}

	/***
	 * 获取出借记录，防止有会员的加息
	 */
	public void getRecord() {
		// The request is guarded on getId but sends win_nid. The page size of 1000 fetches the
		// whole record list at once, and user_id is added only for a logged-in user.
		if (winPlaninfo.getId() != null) {
			WinPlanRecordRequest reqEntity = new WinPlanRecordRequest();
			reqEntity.setWin_nid(winPlaninfo.getWin_nid());
			reqEntity.setType(1);
			reqEntity.setPagesize(1000);
			if (BaseApplication.mUser != null) {
				reqEntity.setUser_id(BaseApplication.mUser.getId());
			}

			new RequestGetWinPlanRecord(new MyHandler() {

				@Override
				public void dispatchMessage(Message msg) {
					Utils.closeWaitingDialog();
					switch (msg.what) {
					case 0:
						StopLoading();

						InvestmentRecordResponseEntity responseEntity = (InvestmentRecordResponseEntity) msg.obj;
						InvestmentRecordResponseData info = responseEntity
								.getData();

						if (info != null && info.getRetailorderlist() != null) {

							for (int i = 0; i < info.getRetailorderlist()
									.size(); i++) {

								investmentrecordlist.add(info
										.getRetailorderlist().get(i));

								// When the status extra is non-empty and a user is logged in,
								// every record owned by that user sets vip_append_apr, so the last
								// matching record wins.
								if (!TextUtils.isEmpty(status)
										&& (BaseApplication.mUser != null && BaseApplication.mUser
												.getId() != null)) {
									// 判断是不是登录用户
									if (BaseApplication.mUser.getId().equals(
											info.getRetailorderlist().get(i)
													.getUser_id())) {
										vip_append_apr = info
												.getRetailorderlist().get(i)
												.getAppend_apr();
									}
								}
							}
						}

						// A logged-in user gets the rate text from getVipInterest. Otherwise it is
						// built here from interest_apr plus append_apr, where null counts as 0. An
						// append of 0 shows only the base rate. Otherwise the text is the two
						// rounded values joined by "+", and text_style covers the "+" and
						// everything after it.
						if (BaseApplication.mUser != null
								&& BaseApplication.mUser.getId() != null) {
							// 查询用户是否为会员
							getVipInterest();
							break;
						} else {
							float income = Float.parseFloat(winPlaninfo
									.getInterest_apr());
							float income_append = Float
									.parseFloat(winPlaninfo.getAppend_apr() == null ? "0"
											: winPlaninfo.getAppend_apr());

							if (income_append == 0) {
								mTvInterest
										.setText(com.cyvitro.cyvitro.utils.CommonUtils.round(income) + "");
							} else {
								String interest = com.cyvitro.cyvitro.utils.CommonUtils.round(income) + "+"
										+ com.cyvitro.cyvitro.utils.CommonUtils.round(income_append);
								SpannableString ss = new SpannableString(
										interest);
								ss.setSpan(
										new TextAppearanceSpan(
												WinPlanListDetailsActivity.this,
												R.style.text_style), interest
												.indexOf("+"), interest
												.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								mTvInterest.setText(ss, BufferType.SPANNABLE);
							}

						}

						break;
					case -300:
						StopLoading();
						String errorMessage;
						// Return code 301 means the item does not exist and 302 means missing
						// parameters; any other code is unknown.
						int code = ((BaseEntity) msg.obj).getRetCode();
						switch (code) {
						case 301:
							errorMessage = "该标的不存在";
							break;
						case 302:
							errorMessage = "参数不全";
							break;
						default:
							errorMessage = "未知错误";
							break;
						}
						showNetOff(errorMessage);
						break;
					case -200:
						StopLoading();
						showNetOff(msg.obj.toString());
						break;
					case -100:
						// 系统异常，访问失败
						StopLoading();
						showNetOff(msg.obj.toString());
						break;
					}
					super.dispatchMessage(msg);
				}

				public void onLoginTimeOut() {

					super.onLoginTimeOut();
				};
			}, reqEntity).start();
		}
	}

	/***
	 * 获取会员信息
	 */
	public void getVipInterest() {
		// Reads BaseApplication.mUser without a null check, so it depends on getRecord having
		// confirmed a logged-in user first.
		VipInterestRequestEntity requestEntity = new VipInterestRequestEntity();
		requestEntity.setUser_id(BaseApplication.mUser.getId());
		requestEntity.setWin_nid(win_nid);
		new RequestVipInterest(new MyHandler() {
			@Override
			public void dispatchMessage(android.os.Message msg) {
				Utils.closeWaitingDialog();

				switch (msg.what) {
				case 0:
					StopLoading();

					VipInterestResponseEntity ResponesEntity = (VipInterestResponseEntity) msg.obj;
					VipInterestResponseData myDate = ResponesEntity.getData();
					String highinterest = myDate.getVipInfo().getHighinterest();

					float income = Float.parseFloat(winPlaninfo
							.getInterest_apr());
					// The extra rate is highinterest plus append_apr, each null counted as 0. For
					// example, highinterest "0.5" and append "1" give 1.5, so the "+" form is
					// shown.
					float income_append = Float.parseFloat(highinterest == null ? "0"
							: highinterest)
							+ Float.parseFloat(winPlaninfo.getAppend_apr() == null ? "0"
									: winPlaninfo.getAppend_apr());

					if (income_append == 0) {
						mTvInterest.setText(com.cyvitro.cyvitro.utils.CommonUtils.round(income) + "");

					} else {
						// With a non-empty status extra, the extra shown is vip_append_apr plus
						// append_apr instead of highinterest; with vip_append_apr null and append
						// "1" it shows 1. The zero test above still uses the highinterest sum, so
						// when both of those are 0 only the base rate is shown.
						if (!TextUtils.isEmpty(status) ? true : false) {
							float vip_income_append = Float
									.parseFloat(vip_append_apr == null ? "0"
											: vip_append_apr)
									+ Float.parseFloat(winPlaninfo
											.getAppend_apr() == null ? "0"
											: winPlaninfo.getAppend_apr());

							String interest = com.cyvitro.cyvitro.utils.CommonUtils.round(income) + "+"
									+ com.cyvitro.cyvitro.utils.CommonUtils.round(vip_income_append);
							SpannableString ss = new SpannableString(interest);
							ss.setSpan(
									new TextAppearanceSpan(
											WinPlanListDetailsActivity.this,
											R.style.text_style), interest
											.indexOf("+"),
									interest.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							mTvInterest.setText(ss, BufferType.SPANNABLE);

						} else {
							String interest = com.cyvitro.cyvitro.utils.CommonUtils.round(income) + "+"
									+ com.cyvitro.cyvitro.utils.CommonUtils.round(income_append);
							SpannableString ss = new SpannableString(interest);
							ss.setSpan(
									new TextAppearanceSpan(
											WinPlanListDetailsActivity.this,
											R.style.text_style), interest
											.indexOf("+"),
									interest.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							mTvInterest.setText(ss, BufferType.SPANNABLE);
						}

					}

					break;

				// 判断响应码
				case -300:
					StopLoading();
					String errorMessage;
					int code = ((BaseEntity) msg.obj).getRetCode();
					// Return codes 301, 302, 303 and 500 each get their own message, and the
					// result is shown in the ensure dialog rather than through showNetOff.
					switch (code) {
					case 301:
						errorMessage = "参数不符合规范";
						break;
					case 302:
						errorMessage = "用户不存在";
						break;
					case 303:
						errorMessage = "赢计划不存在";
						break;
					case 500:
						errorMessage = "系统错误";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
					showEnsureDialog(errorMessage);
					break;
				case -200:
					StopLoading();
					StopLoading();
					showNetOff(msg.obj.toString());
					break;
				case -100:
					// 系统异常，访问失败
					StopLoading();
					showNetOff(msg.obj.toString());
					break;
				}
				super.dispatchMessage(msg);

			}

		}, requestEntity).start();
	}

	/***
	 * 获取服务器时间
	 */
	public void getTime() {
		// RequestTime is sent with no request entity, and its result goes to timeHandler, which
		// stops the loading indicator.
		StartLoading(this, "正在加载中...");
		new RequestTime(timeHandler, null).start();
	}

	/***
	 * 判断是否通过了实名认证 把功能分拆出来
	 */

	public void checkIdCard() {
		// Called only from checkInfo after mUser has been checked, so getId is not read on a null
		// user here.
		AccountSecurityRequestEntity requestEntity = new AccountSecurityRequestEntity();
		requestEntity.setUserid(BaseApplication.mUser.getId());
		StartLoading(this, "正在加载中...");
		new RequestAccountSecurity(new MyHandler() {
			@Override
			public void dispatchMessage(android.os.Message msg) {
				switch (msg.what) {
				case 0:
					StopLoading();
					AccountSecurityResponseEntity accountSecurityResponseEntity = (AccountSecurityResponseEntity) msg.obj;
					AccountSecurityResponseData newDate = accountSecurityResponseEntity
							.getData();
					users_approve = newDate.getUserinfo().getUsers_approve();
					// With no approval data the method returns before super.dispatchMessage, and
					// no navigation happens.
					if (users_approve != null) {
						isRealname = users_approve.getCard_status();
						goToInvest();
					} else {
						return;
					}
					break;
				case -300:
					StopLoading();
					// For -300 the message shown is the server's ret value, not a mapped return
					// code.
					String errorMessage = ((BaseEntity) msg.obj).getRet()
							.toString();
					showEnsureDialog(errorMessage);
					break;
				case -200:
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				}
				super.dispatchMessage(msg);
			};

			public void onLoginTimeOut() {

				super.onLoginTimeOut();
			};

		}, requestEntity).start();

	}

	/***
	 * 检测标状态
	 * 
	 * @param btnBuy
	 */
	private void checkStatu(int status, Button btnBuy) {

		// Uses the same branch order as the step images in setDataToView. Status 4 before the end,
		// or any status not listed, enables "立即加入"; status 10 disables it as fully repaid; status
		// 5, 6 or a time past the end disables it as sold out. With no sale end time, the listener
		// set in setListener stays in place.
		Double nowtime = Double.parseDouble(time == null ? System
				.currentTimeMillis() + "" : time + "");

		if (winPlaninfo.getSale_end_time() != null) {

			Double sale_end_time = Double.parseDouble(winPlaninfo
					.getSale_end_time());

			if (status == 4 && nowtime < sale_end_time) {
				btnBuy.setBackgroundResource(R.drawable.btn_click_selector);
				btnBuy.setText("立即加入");
				btnBuy.setOnClickListener(this);
			} else if (status == 10) {
				btnBuy.setBackgroundResource(R.drawable.shape_btn_unable);
				btnBuy.setText("回款完毕");
				btnBuy.setOnClickListener(null);
			} else if (status == 5 || status == 6 || nowtime > sale_end_time) {
				btnBuy.setBackgroundResource(R.drawable.shape_btn_unable);
				btnBuy.setText("已告罄");
				btnBuy.setOnClickListener(null);
			} else {
				btnBuy.setBackgroundResource(R.drawable.btn_click_selector);
				btnBuy.setText("立即加入");
				btnBuy.setOnClickListener(this);
			}
		}

	}
}
