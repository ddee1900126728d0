/*
 * Shows the detail screen for one plan, picked by the win_nid extra. onCreate reads the extras,
 * builds the views, starts two looping arrow fades and requests the plan info. When that request
 * succeeds, setDataToView fills the labels and sets the invest button from the status. It then
 * fetches the interest figures and starts a background thread that steps whichever circular
 * progress view is visible toward the plan's scale. winPlanInfo, set only by the info callback, is
 * shared by the click handler, the interest handler and that thread.
 */
package com.cyvitro.cyvitro.flactivity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.VipInterestRequestEntity;
import com.cyvitro.cyvitro.model.VipInterestResponseData;
import com.cyvitro.cyvitro.model.VipInterestResponseEntity;
import com.cyvitro.cyvitro.model.WinPlanInfo;
import com.cyvitro.cyvitro.model.WinPlanInfoRequest;
import com.cyvitro.cyvitro.model.WinPlanInfoResponseData;
import com.cyvitro.cyvitro.model.WinPlanInfoResponseEntity;
import com.cyvitro.cyvitro.request.RequestVipInterest;
import com.cyvitro.cyvitro.request.RequestWinPlanInfo;
import com.cyvitro.cyvitro.utils.TasksCompletedView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 赢计划详情主页
 * 
 */
public class WinPalnDetailsMainActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Faded in opposite phase by showArrowAnimation.
	 */
	private ImageView mIvArrowDown1, mIvArrowDown2;
	private TextView mTvLockTime, mTvPeriod, mTvMinBuy, mTvRepayMethod,
			mTvExitTime, mTvBank;
	/**
	 * Only one of these is shown at a time: completedProgress for status "8", loadProgress
	 * otherwise.
	 */
	private TasksCompletedView loadProgress,completedProgress;
	/**
	 * Target for the progress thread: 100 from initVariable until setDataToView replaces it with
	 * the truncated account scale.
	 */
	private int mTotalProgress;
	/**
	 * Advanced in steps of 4 by ProgressRunable on its own thread.
	 */
	private int mCurrentProgress;
	private RelativeLayout rel_check_details;
	private Button btn_invest;
	private TextView tv_bill_inte1, tv_bill_inte2,tv_bill_addapr;
	/**
	 * Both come from the intent extras and are passed on to the details and invest screens.
	 */
	private String win_nid,name;
	/**
	 * Null until the first successful info response, so onClick ignores detail taps before then.
	 */
	private WinPlanInfo winPlanInfo;
	private TextView period_text;
	private Bundle bundle;
	/**
	 * Kept so onDestroy can cancel the endless animators.
	 */
	private ObjectAnimator mArrowAnim1;
	private ObjectAnimator mArrowAnim2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the title needs name from the extras, the animation and listeners need
		// the views from init, and the request runs last.
		getExtrasDatas();
		loadXml();
		initVariable();
		init();
		showArrowAnimation();
		setListener();
		getWinPlanDetails();
	}

	/**
	 * 获取Intent传递过来的参数
	 */
	private void getExtrasDatas() {
		bundle = getIntent().getExtras();
		win_nid = bundle.getString("win_nid");
		name = bundle.getString("name");
	}

	private void loadXml() {
		setContentViewWithBackTextTitle(R.layout.fl_title,
				R.layout.fl_activity_windetails_main, false);
		setmTitle(name);
	}

	private void init() {
		loadProgress = (TasksCompletedView) findViewById(R.id.period_load);
		completedProgress = (TasksCompletedView) findViewById(R.id.period_completed);
		rel_check_details = (RelativeLayout) findViewById(R.id.rel_check_details);
		btn_invest = (Button) findViewById(R.id.btn_invest);
		mIvArrowDown1 = (ImageView) findViewById(R.id.iv_arrow_1);
		mIvArrowDown2 = (ImageView) findViewById(R.id.iv_arrow_2);

		mTvLockTime = (TextView) findViewById(R.id.tv_locktime);
		mTvPeriod = (TextView) findViewById(R.id.tv_peroid);
		mTvMinBuy = (TextView) findViewById(R.id.tv_minbuy);
		mTvRepayMethod = (TextView) findViewById(R.id.tv_repaymethod);
		mTvExitTime = (TextView) findViewById(R.id.tv_exittime);
		mTvBank = (TextView) findViewById(R.id.tv_bank);
		tv_bill_inte1 = (TextView) findViewById(R.id.tv_bill_inte1);
		tv_bill_inte2 = (TextView) findViewById(R.id.tv_bill_inte2);
		tv_bill_addapr = (TextView) findViewById(R.id.tv_bill_addapr);
		period_text = (TextView) findViewById(R.id.tv_period_text);
	}

	private void initVariable() {
		mTotalProgress = 100;
		mCurrentProgress = 0;
	}

	private void setListener() {
		rel_check_details.setOnClickListener(this);
		btn_invest.setOnClickListener(this);
	}

	// 箭头闪烁动画
	private void showArrowAnimation() {
		// The first arrow fades 0→1 and the second 1→0, each over 500 ms and reversing forever, so
		// one arrow is bright while the other is dim.
		ObjectAnimator oa1 = ObjectAnimator.ofFloat(mIvArrowDown1, "alpha",
				new float[] { 0.0f, 1.0f });
		oa1.setDuration(500);
		oa1.setRepeatCount(ValueAnimator.INFINITE);
		oa1.setRepeatMode(ValueAnimator.REVERSE);
		oa1.start();

		ObjectAnimator oa2 = ObjectAnimator.ofFloat(mIvArrowDown2, "alpha",
				new float[] { 1.0f, 0.0f });
		oa2.setDuration(500);
		oa2.setRepeatCount(ValueAnimator.INFINITE);
		oa2.setRepeatMode(ValueAnimator.REVERSE);
		oa2.start();
		mArrowAnim1 = oa1;
		mArrowAnim2 = oa2;
	};

	@Override
	protected void onDestroy() {
		// Infinite animators run until cancelled; cancelling stops them updating the views after
		// the screen is gone.
		if (mArrowAnim1 != null) {
			mArrowAnim1.cancel();
		}
		if (mArrowAnim2 != null) {
			mArrowAnim2.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 进度条拼命运动中。。。。
	 *
	 */
	class ProgressRunable implements Runnable {

		@Override
		public void run() {
			// The limit is checked before adding 4, so the last value can pass it: a total of 100
			// ends exactly at 100 after 25 steps (about 2.5 s), while a total of 57 stops at 60.
			while (mCurrentProgress < mTotalProgress) {
				mCurrentProgress += 4;
				// Status "8" matches the view that setDataToView made visible.
				if("8".equals(winPlanInfo.getStatus())){
					completedProgress.setProgress(mCurrentProgress);
				}else{
					loadProgress.setProgress(mCurrentProgress);
				}
				try {
					Thread.sleep(100);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}

	// 事件回调函数
	@Override
	public void onClick(View v) {
		// 查看详情
		if (v == rel_check_details) {
			// Details need the status, so taps are ignored until the plan info has loaded.
			if (winPlanInfo == null) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("win_nid", win_nid);
			bundle.putString("name", name);
			bundle.putString("statu", winPlanInfo.getStatus());
			openActivity(WinPlanDetailsActivity.class, bundle);
		}
		// 立即投资
		else if (v == btn_invest) {
			// Without a logged-in user id the user is sent to the login screen instead of the
			// invest screen.
			if (BaseApplication.mUser == null
					|| BaseApplication.mUser.getId() == null) {
				Toast.makeText(mContext, "请先登录后再投资 ! ", Toast.LENGTH_SHORT)
						.show();
				openActivity(LoginActivity.class);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("win_nid", win_nid);
				bundle.putString("name", name);
				openActivity(WinPlanInvestEnsureActivity.class, bundle);
			}

		}
	}

	private void getWinPlanDetails() {
		WinPlanInfoRequest requestEntity = new WinPlanInfoRequest();
		requestEntity.setWinnid(win_nid);
		// The loading dialog is stopped in the error branches below; on success it is stopped
		// inside getVipInterest.
		StartLoading(this, "正在拼命加载中...");
		new RequestWinPlanInfo(new MyHandler() {
			public void dispatchMessage(android.os.Message msg) {
				super.dispatchMessage(msg);
				String errorStr = "未知错误";
				// -300 carries a BaseEntity with a return code, -200 and -100 carry a message
				// object, 0 carries the response entity.
				switch (msg.what) {
				case -300:
					StopLoading();
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					// Return codes other than 301 and 302 keep the default unknown-error text.
					switch (baseEntity.getRetCode()) {
					case 301:
						errorStr = "参数不符合规范";
						break;
					case 302:
						errorStr = "未查找到数据";
						break;
					}
					showEnsureDialog(errorStr);
					break;
				case -200:
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				// No StopLoading here; setDataToView → getVipInterest stops it on both of its
				// paths.
				case 0:
					WinPlanInfoResponseEntity responseEntity = (WinPlanInfoResponseEntity) msg.obj;

					WinPlanInfoResponseData info = responseEntity.getData();
					winPlanInfo = info.getWininfo();
					// 设置界面数据
					setDataToView(winPlanInfo);
					break;
				}
			}

			;
		}, requestEntity).start();
	}

	private void setDataToView(WinPlanInfo winPlanInfo) {
		// 获取利息
		getVipInterest();
		// 期限：类型3、4按天，其余按月
		String string;
		// Types "3" and "4" show period_day with a day unit; every other type shows period with a
		// month unit.
		if("3".equals(winPlanInfo.getTypes()) || "4".equals(winPlanInfo.getTypes())){
			string = winPlanInfo.getPeriod_day();
			period_text.setText("天");
		} else {
			string = winPlanInfo.getPeriod();
			period_text.setText("个月");
		}
		mTvPeriod.setText(string);

		mTvBank.setText("保障方式 : 本息保障计划");

		// An empty or null lock time shows placeholder text instead.
		if (winPlanInfo.getLock_time() == null
				|| "".equals(winPlanInfo.getLock_time()))
			mTvLockTime.setText("字段为空");
		else
			mTvLockTime.setText(winPlanInfo.getLock_time());

		// The scale is parsed as a double and truncated, e.g. "57.9" becomes 57.
		mTotalProgress = (int) Double.parseDouble(winPlanInfo
				.getAccount_scale());
		mTvMinBuy.setText(winPlanInfo.getMin_buy() + "元");

		if (winPlanInfo.getEnd_time() == null
				|| "".equals(winPlanInfo.getEnd_time()))
			mTvExitTime.setText("字段为空");
		else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// end_time is taken as seconds and multiplied by 1000 for Date, then formatted in the
			// device time zone, e.g. "86400" is 1970-01-02 in UTC.
			mTvExitTime.setText(sdf.format(new Date(Long.parseLong(winPlanInfo
					.getEnd_time()) * 1000)));
		}
		mTvRepayMethod.setText("先息后本");
		
		// 检测状态
		checkStatu(Integer.parseInt(winPlanInfo.getStatus()), btn_invest);
		
		// Both views' visibility is set each time, so only the one matching the status shows.
		if("8".equals(winPlanInfo.getStatus())){
			completedProgress.setVisibility(View.VISIBLE);
			loadProgress.setVisibility(View.GONE);
			completedProgress.setInnerText(Utils.formatAmt(winPlanInfo
					.getAccount_wait()));
			completedProgress.invalidate();
		} else{
			completedProgress.setVisibility(View.GONE);
			loadProgress.setVisibility(View.VISIBLE);
			loadProgress.setInnerText(Utils.formatAmt(winPlanInfo
					.getAccount_wait()));
			loadProgress.invalidate();
		}
		// mCurrentProgress is not reset here, so the thread continues from its current value
		// toward the new mTotalProgress.
		new Thread(new ProgressRunable()).start();
	}

	private void setInterestToView(String inte, String inte2) {
		Log.i("inte", inte);
		// Callers pass Float strings, which contain a dot, e.g. "8.5" splits into "8" and "5";
		// intes[1] depends on that.
		String[] intes = inte.split("\\.");
		Log.i("lengh", intes.length + "");
		tv_bill_inte1.setText(intes[0]+".");
		// A non-zero extra rate is appended after a plus sign, e.g. "5" and "1.2" give "5+1.2",
		// with "+1.2" coloured orange from the plus sign to the end.
		if (inte2 != null&&Float.parseFloat(inte2)!=0) {
			tv_bill_addapr.setVisibility(View.VISIBLE);
			String string = intes[1] + "+" + inte2;
			SpannableString spanText = new SpannableString(string);
			spanText.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.bill_orange1)),
					string.indexOf("+"), spanText.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			tv_bill_inte2.setText(spanText);
		} else {
			// INVISIBLE hides the add-rate label but keeps its layout space.
			tv_bill_addapr.setVisibility(View.INVISIBLE);
			tv_bill_inte2.setText(intes[1]);
		}

	}

	public void getVipInterest() {
		VipInterestRequestEntity requestEntity = new VipInterestRequestEntity();
		// Reads the user id from mUser; without a logged-in user only the plan's own rates are shown.
		if (BaseApplication.mUser == null
				|| BaseApplication.mUser.getId() == null) {
			StopLoading();
			// Going through Float normalises the text so it has a dot, e.g. "8" becomes "8.0"; a
			// null append rate counts as 0.
			setInterestToView(Float.parseFloat(winPlanInfo.getInterest_apr()) + "",
					Float.parseFloat(winPlanInfo.getAppend_apr() == null ? "0"
							: winPlanInfo.getAppend_apr()) + "");
			return;
		}
		requestEntity.setUser_id(BaseApplication.mUser.getId());
		requestEntity.setWin_nid(win_nid);

		new RequestVipInterest(new MyHandler() {
			public void dispatchMessage(Message msg) {
				// The waiting dialog is closed before any branch runs.
				Utils.closeWaitingDialog();
				String errorStr = "未知错误";
				switch (msg.what) {
				case -300:
					StopLoading();
					BaseEntity errorResponse = (BaseEntity) msg.obj;
					switch (errorResponse.getRetCode()) {
					case 301:
						errorStr = "参数不符合规范";
						break;
					case 302:
						errorStr = "用户不存在";
						break;
					case 303:
						errorStr = "赢计划不存在";
						break;
					case 500:
						errorStr = "系统错误";
						break;
					}
					showEnsureDialog(errorStr);
					break;
				case -200:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case 0:
					StopLoading();
					VipInterestResponseEntity ResponesEntity = (VipInterestResponseEntity) msg.obj;
					VipInterestResponseData myDate = ResponesEntity.getData();
					// The base rate stays as is; the VIP high interest is added to the plan's
					// append rate, e.g. "1.0" plus "0.5" shows "+1.5".
					float income = Float.parseFloat(winPlanInfo
							.getInterest_apr());
					float income_append = Float.parseFloat(myDate.getVipInfo()
							.getHighinterest())
							+ Float.parseFloat(winPlanInfo.getAppend_apr() == null ? "0"
									: winPlanInfo.getAppend_apr());
					setInterestToView(income + "", income_append + "");
					StopLoading();
					break;
				default:
					break;
				}
				// Unlike the plan-info handler, this one calls super after handling the message.
				super.dispatchMessage(msg);
			}

			// Only forwards to the base handler.
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, requestEntity).start();
	}

	// 检测投资状态显示对应的按钮
	private void checkStatu(int statu, Button button) {
		// Status 4 and any unknown status enable investing; 5 and 8 grey the button and remove its
		// listener, so taps do nothing.
		switch (statu) {
		case 4:
			button.setBackgroundResource(R.drawable.btn_click_selector);
			button.setText("立即投资");
			button.setOnClickListener(this);
			break;
		case 5:
			button.setBackgroundResource(R.drawable.shape_btn_unable);
			button.setText("已告罄");
			button.setOnClickListener(null);
			break;
		case 8:
			button.setBackgroundResource(R.drawable.shape_btn_unable);
			button.setText("回款完毕");
			button.setOnClickListener(null);
			break;
		default:
			button.setBackgroundResource(R.drawable.btn_click_selector);
			button.setText("立即投资");
			button.setOnClickListener(this);
			break;
		}
	}
}
