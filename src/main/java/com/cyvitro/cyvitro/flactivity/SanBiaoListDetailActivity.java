/*
 * Shows one loan listing, fetched by the nid passed in the launching intent, and gates its
 * purchase flow. onCreate inflates the layout, reads nid, sends the detail request, then binds
 * views and click listeners. On success the request's handler stores the first returned listing in
 * bean, and updateView fills the labels and starts a background thread that animates the progress
 * bar through the handler field. Tapping buy runs checkInfo, which needs status 4 and a logged-in
 * user; checkIdCard then queries the verification state, and goToInvest either opens the
 * confirmation screen or prompts for verification.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.IdCardCertificationActivity;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AccountSecurityRequestEntity;
import com.cyvitro.cyvitro.model.AccountSecurityResponseData;
import com.cyvitro.cyvitro.model.AccountSecurityResponseEntity;
import com.cyvitro.cyvitro.model.MarkDetailInfo;
import com.cyvitro.cyvitro.model.MarkDetailInfoRequest;
import com.cyvitro.cyvitro.model.MarkDetailInfoResponseData;
import com.cyvitro.cyvitro.model.MarkDetailInfoResponseEntity;
import com.cyvitro.cyvitro.model.Users_approve;
import com.cyvitro.cyvitro.request.RequestAccountSecurity;
import com.cyvitro.cyvitro.request.RequestMarkDetailInfo;
import com.cyvitro.cyvitro.utils.CommonUtils;
import com.cyvitro.cyvitro.utils.CustomerDialog;

import java.math.BigDecimal;
import java.util.List;

/**
 * 标的详情
 */
public class SanBiaoListDetailActivity extends BaseActivity implements
		OnClickListener {

	private TextView tv_expect_profit;// 预期年化
	private TextView tv_loan_period;// 贷款周期
	private TextView tv_account;// 总金额
	private TextView tv_min_account;// 最小认购金额
	// 进度
	private TextView tv_already_percent;// 进度百分比
	private TextView tv_remain_account;// 剩余金额
	private TextView tv_sanbiao_name;// 标的名
	private ProgressBar pb_value;// 已完成百分比

	private RelativeLayout rel_guarantee;// 本金保障
	private RelativeLayout rel_sanbiao_introduce;// 产品介绍
	private RelativeLayout rel_invest_recorder;// 投资记录

	/**
	 * Stays null until the detail request succeeds, so every click path that reads it has to cope
	 * with null.
	 */
	private MarkDetailInfo bean;// 标的信息
	private Button btn_buy;// 购买按钮

	/**
	 * Raw status copied from bean in updateView; "4" means open for purchase and "9" means
	 * repayment finished.
	 */
	private String state;
	private String nid;
	/**
	 * Only element 0 is used; it becomes bean.
	 */
	private List<MarkDetailInfo> markdetailinfolist;

	/**
	 * Percentage the animation climbs to; it keeps its initial 100 when the listing has no
	 * account_scale, but no animation is started in that case.
	 */
	private int total_progress = 100;

	/**
	 * Order matters: the content view must be set before findViewById, and nid must be read before
	 * getMarkInfo uses it. updateView touches the views bound in initView, so it must not run
	 * before initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadXml();
		getIntentData();
		getMarkInfo();
		initView();
		setListener();
	}

	public void loadXml() {
		setContentViewWithBackTextTitle(R.layout.fl_title,
				R.layout.fl_activity_sanbiao_list_detail, false);
		setmTitle("借款信息详情");
	}

	/**
	 * With no extras nid stays null, and getMarkInfo then sends no request.
	 */
	public void getIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			nid = bundle.getString("nid");
		}
	}

	public void initView() {

		tv_expect_profit = (TextView) findViewById(R.id.tv_expect_profit);
		tv_loan_period = (TextView) findViewById(R.id.tv_loan_period);
		tv_loan_period = (TextView) findViewById(R.id.tv_loan_period);
		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_min_account = (TextView) findViewById(R.id.tv_min_account);
		tv_already_percent = (TextView) findViewById(R.id.tv_already_percent);

		tv_remain_account = (TextView) findViewById(R.id.tv_remain_account);

		tv_sanbiao_name = (TextView) findViewById(R.id.tv_sanbiao_name);

		rel_guarantee = (RelativeLayout) findViewById(R.id.rel_guarantee);
		rel_sanbiao_introduce = (RelativeLayout) findViewById(R.id.rel_sanbiao_introduce);
		rel_invest_recorder = (RelativeLayout) findViewById(R.id.rel_invest_recorder);

		pb_value = (ProgressBar) findViewById(R.id.pb_value);

		btn_buy = (Button) findViewById(R.id.btn_buy);

	}

	public void setListener() {
		rel_guarantee.setOnClickListener(this);
		rel_sanbiao_introduce.setOnClickListener(this);
		rel_invest_recorder.setOnClickListener(this);

		btn_buy.setOnClickListener(this);

	}

	/**
	 * If bean is still null, the product-introduction tap still opens its screen with a null
	 * extra, while the record and buy taps do nothing.
	 */
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		if (v == rel_guarantee) {//本金保障
			Bundle bd = new Bundle();
			bd.putString("FILENAME", "/About/safety");
			openActivity(AgreementActivity.class,bd);
		} else if (v == rel_sanbiao_introduce) {//产品介绍
			bundle.putSerializable("bean", bean);
			openActivity(SanBiaoIntroduceActivity.class, bundle);
		} else if (v == rel_invest_recorder) {//投资记录
			if (bean != null) {
				bundle.putString("id", bean.getId());
				openActivity(SanBiaoInvestRecorderActivity.class, bundle);
			}
		} else if (v == btn_buy) {//购买
			checkInfo();
		}
	}

	/**
	 * Runs only after a successful detail response. It sets the buy button for the status, then
	 * formats the amounts; a non-numeric amount or rate string would throw from the parse calls.
	 */
	public void updateView() {
		state = bean.getStatus();
		if ("4".equals(state)) {
			btn_buy.setVisibility(View.VISIBLE);
			btn_buy.setBackgroundResource(R.drawable.btn_click_selector);
			btn_buy.setOnClickListener(this);
		} else if ("9".equals(state)) {
			btn_buy.setVisibility(View.VISIBLE);
			btn_buy.setText("回款结束");
			btn_buy.setBackgroundResource(R.drawable.shape_btn_unable);
			btn_buy.setOnClickListener(null);
		}else {
			btn_buy.setVisibility(View.VISIBLE);
			btn_buy.setText("已告罄");
			btn_buy.setBackgroundResource(R.drawable.shape_btn_unable);
			btn_buy.setOnClickListener(null);
		}

		tv_loan_period.setText(bean.getPeriod());

		// A null append rate counts as zero, so interest "10.5" with append "1.5" sums to 12.0 and
		// is shown as "12.0".
		float income = Float.parseFloat(bean.getInterest_apr())
				+ Float.parseFloat(bean.getAppend_apr() == null ? "0" : bean
						.getAppend_apr());
		tv_expect_profit.setText(income + "");

		// 借款金额
		String str_account = bean.getAccount();
		if (!TextUtils.isEmpty(str_account)) {
			double d_account = Double.parseDouble(str_account);
			tv_account.setText(CommonUtils.roundFormatAmt(d_account));

		} else {
			tv_account.setText("0.00");
		}

		// 最小认购金额
		String str_min = bean.getMin_buy();
		// Both an empty and a non-positive minimum fall back to the default of 50.00.
		if (!TextUtils.isEmpty(str_min)) {
			double d_min = Double.parseDouble(str_min);
			if (d_min > 0) {
				tv_min_account.setText(CommonUtils.roundFormatAmt(d_min));
			} else {
				tv_min_account.setText("50.00");
			}
		} else {
			// 当最小投标金额没设时，默认给50
			tv_min_account.setText("50.00");
		}

		// 投标进度百分比
		String str_scale = bean.getAccount_scale();
		if (!TextUtils.isEmpty(str_scale)) {
			// The scale is a fraction: "0.856" moves to 85.6 and intValue truncates it to 85.
			total_progress = new BigDecimal(str_scale).movePointRight(2).intValue();

			updateProgress();

		}
		tv_already_percent.setText(TextUtils.isEmpty(str_scale) ? bean
				.getAccount_scale() + "%" : total_progress + "%");

		// 剩余金额
		String str_remain = bean.getAccount_wait();
		if (!TextUtils.isEmpty(str_remain)) {
			double d_remain = Double.parseDouble(str_remain);
			tv_remain_account.setText(CommonUtils.roundFormatAmt(d_remain));
		} else {
			tv_remain_account.setText("0.00");
		}

		// 标名
		tv_sanbiao_name.setText(bean.getName());

	}

	/**
	 * 更新进度条
	 */
	private void updateProgress() {
		// The loop runs on a worker thread and never touches the ProgressBar itself; each step
		// posts a "size" message, capped at total_progress, for the handler to apply.
		new Thread() {
			@SuppressWarnings("static-access")
			public void run() {
				for (int size = 0; size < total_progress + 36; size++) {
					try {
						Message msg = new Message();
						msg.what = 1;
						msg.getData().putInt("size", Math.min(size, total_progress));

						handler.sendMessage(msg);
						sleep(10);
						// Together with the loop's size++, each pass adds 36. With total_progress
						// 100 the bar receives 0, 36, 72 and then 100 in place of 108.
						size += 35;
					} catch (Exception e) {
						handler.obtainMessage(-1).sendToTarget();
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	/**
	 * Built with the no-argument constructor while the activity is created, so it uses the main
	 * thread's Looper and setProgress runs on the UI thread. Message 1 carries the progress value;
	 * -1 reports a failure from the worker loop.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int size = msg.getData().getInt("size");
				pb_value.setProgress(size);

				break;
			case -1:
				Toast.makeText(SanBiaoListDetailActivity.this, "进度更新失败",
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};



	public void checkInfo() {
		// Nothing happens until bean has loaded. A numeric status is needed, and any status other
		// than 4 disables the buy button.
		if (bean == null) {
			return;
		}
		if (Integer.parseInt(bean.getStatus()) == 4) {// 可投标
			if (!com.cyvitro.cyvitro.common.CommonUtils.isFastDoubleClick()) {//防止快速点击
				
				// A null mUser means no one is logged in; checkIdCard reads mUser's id, so it is
				// reached only past this check.
				if (BaseApplication.mUser == null) {// 判断是否登录
					openActivity(LoginActivity.class);
					Toast.makeText(SanBiaoListDetailActivity.this, "请先登录后再投资!", Toast.LENGTH_LONG).show();
				} else {// 判断是否实名
					checkIdCard();

				}
			}
		} else {
			btn_buy.setBackgroundResource(R.drawable.shape_btn_unable);
			btn_buy.setOnClickListener(null);
		}
	}

	/**
	 * 进行相关跳转、并将必要的值传递至下一个页面
	 */
	public void goToInvest() {

		// status is filled by checkIdCard just before this call. "2" forwards bean to the
		// confirmation screen, "1" asks for verification, and any other value does nothing.
		if ("2".equals(status)) {// 已实名认证
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("bean", bean);
			openActivity(SanBiaoInvestEnsureActivity.class, bundle1);

		} else if ("1".equals(status)) {// 未实名认证
			// 弹出对话框---取消、进行实名认证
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
					// 跳转到实名认证页面
					openActivity(IdCardCertificationActivity.class);
					dialog.dismiss();
				}
			}, "必须先进行实名认证", "", "返回", "认证");
		}

	}

	/**
	 * 获取标详情信息
	 */
	public void getMarkInfo() {

		// Without nid no request is made and no loading indicator is shown.
		if (this.nid != null) {
			MarkDetailInfoRequest requestEntity = new MarkDetailInfoRequest();

			requestEntity.setNid(nid);
			StartLoading(this, "正在加载中...");
			new RequestMarkDetailInfo(new MyHandler() {
				@Override
				public void onLoginTimeOut() {
					super.onLoginTimeOut();
				}

				@Override
				public void dispatchMessage(Message msg) {
					switch (msg.what) {
					// -200 has no body and falls through to -100, so both show msg.obj's text
					// after hiding the loader.
					case -200:

					case -100:
						StopLoading();
						showEnsureDialog(msg.obj.toString());
						break;
					case 0:
						StopLoading();
						MarkDetailInfoResponseEntity responseEntity = (MarkDetailInfoResponseEntity) msg.obj;
						MarkDetailInfoResponseData info = responseEntity
								.getData();
						markdetailinfolist = info.getPublishinfo();
						// Reads the first listing only; an empty list would throw here.
						bean = markdetailinfolist.get(0);
						updateView();
						break;
					case -300:
						StopLoading();
						String errorMessage = "";
						// When ret is empty, the dialog shows "未知错误".
						if (TextUtils.isEmpty(((BaseEntity) msg.obj).getRet())) {
							errorMessage = "未知错误";
						} else {
							switch (Integer
									.parseInt(((BaseEntity) msg.obj).getRet()
											.toString())) {
							// 301：参数不全
							case 301:
								errorMessage = "参数不全";
								break;
							default:
								errorMessage = "未知错误";
								break;
							}
						}
						showEnsureDialog(errorMessage);
						break;
					}
					// Runs after every handled code, so the parent MyHandler also sees each
					// message.
					super.dispatchMessage(msg);
				}

			}, requestEntity).start();
		}

	}

	/**
	 * Set by checkIdCard's success branch and read by goToInvest; status holds the card status
	 * string.
	 */
	private Users_approve users_approve;
	private String status;

	/**
	 * 查询实名认证状态
	 */
	public void checkIdCard() {

		AccountSecurityRequestEntity requestEntity = new AccountSecurityRequestEntity();
		// mUser is non-null here because checkInfo only calls this method after testing it.
		requestEntity.setUserid(BaseApplication.mUser.getId());
		StartLoading(this, "正在加载中...");
		new RequestAccountSecurity(new MyHandler() {
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}

			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case -200:

				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case 0:
					StopLoading();
					AccountSecurityResponseEntity accountSecurityResponseEntity = (AccountSecurityResponseEntity) msg.obj;
					AccountSecurityResponseData newDate = accountSecurityResponseEntity
							.getData();
					users_approve = newDate.getUserinfo().getUsers_approve();
					// Without approval data the callback returns early, skipping both goToInvest
					// and the parent dispatchMessage call.
					if (users_approve != null) {
						status = users_approve.getCard_status();
						goToInvest();
					} else {
						// 无认证信息时不交给父类处理
						return;
					}
					break;
				case -300:
					StopLoading();
					// Unlike getMarkInfo, the raw ret code is shown as is rather than mapped to a
					// message.
					showEnsureDialog(((BaseEntity) msg.obj).getRet().toString());
					break;
				}
				super.dispatchMessage(msg);
			}
		}, requestEntity).start();
	}

}
