/*
 * Shows one investment plan's details and lets a signed-in user start investing in it. onCreate
 * binds views, reads the plan id and VIP status from the launching Intent, and starts a chain of
 * requests. The first request loads the plan info. On success it fills the header, builds the
 * first tab and requests the investment records. That request then either shows the base rate or,
 * for a signed-in user, asks for the VIP rate. The four tab buttons swap fragments in one
 * container. The invest button checks the sale state and login, fetches the user's ID-card status,
 * then opens the amount dialog or the certification dialog.
 */
package com.cyvitro.cyvitro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.CommonUtils;
import com.cyvitro.cyvitro.common.ExChangeUtil;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flactivity.LoginActivity;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.fragment.FragmentWinPlanDetails_1;
import com.cyvitro.cyvitro.fragment.FragmentWinPlanDetails_2;
import com.cyvitro.cyvitro.fragment.FragmentWinPlanDetails_3;
import com.cyvitro.cyvitro.fragment.FragmentWinPlanDetails_4;
import com.cyvitro.cyvitro.model.AccountSecurityRequestEntity;
import com.cyvitro.cyvitro.model.AccountSecurityResponseData;
import com.cyvitro.cyvitro.model.AccountSecurityResponseEntity;
import com.cyvitro.cyvitro.model.InvestmentRecord;
import com.cyvitro.cyvitro.model.InvestmentRecordResponseData;
import com.cyvitro.cyvitro.model.InvestmentRecordResponseEntity;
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
import com.cyvitro.cyvitro.request.RequestVipInterest;
import com.cyvitro.cyvitro.request.RequestWinPlanInfo;
import com.cyvitro.cyvitro.view.dialog.IDcertificationDailog;
import com.cyvitro.cyvitro.view.dialog.WinPlanInsertDialog;

import java.util.ArrayList;
import java.util.List;

public class WinPlanDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mName;// 项目名称:
	private TextView mTotalAccount;// 总计划投资金额:
	private TextView mIncome;// 年化收益:
	private TextView mPeriod; // 投资期限
	private TextView mRepaymentMethod; // 还款方式
	private TextView mProject;
	private Button mBtnBasicInfo;// 基本信息
	private Button mBtnPic;// 图片和说明
	private Button mBtnFKinfo;// 风控措施
	private Button mBtnRecord;// 投资记录
	private FragmentManager mManager;

	/**
	 * Filled only by getRecord's success handler and handed to the fourth tab's fragment. It is
	 * not cleared here, so every successful getRecord call appends to it.
	 */
	private List<InvestmentRecord> investmentrecordlist = new ArrayList<InvestmentRecord>();
	/**
	 * Null until the plan-info request succeeds. The invest branch of onClick checks for null, but
	 * the tab branches pass it to their fragments as it is.
	 */
	private WinPlanInfo winPlaninfo; // 详情参数
	/**
	 * Read from the Intent extras in init. getwinplan sends no request while it is null.
	 */
	private String win_nid = null;
	/**
	 * Any non-empty value makes getRecord look for the current user's own record and makes
	 * getVipInterest show the rate from that record.
	 */
	private String status;// 判断是否为VIP用户-null表示为普通用户
	/**
	 * Set in getRecord from the append_apr of the current user's record; the last matching record
	 * wins. Read in getVipInterest, which only runs after that loop has finished.
	 */
	private String vip_append_apr; // VIP加息
	private TextView mBtnInvest;// 开始投资
	private String mName2;
	/**
	 * Card status from the account-security response. Only "2" (invest dialog) and "1"
	 * (certification dialog) lead to a dialog in showWinPlanInsertDialog.
	 */
	private String mIdStatu;
	private Users_approve users_approve;
	/**
	 * Passed to WinPlanInsertDialog so the dialog can drive this screen's loading indicator: what
	 * 300 shows it and 400 hides it.
	 */
	private Handler loadinghandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 300:
				WinPlanDetailActivity.this.StartLoading(WinPlanDetailActivity.this, "正在加载中...");
				break;
			case 400:
				WinPlanDetailActivity.this.StopLoading();
				break;

			default:
				break;

			}
		};
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before anything that touches views. mManager is assigned before
		// initData because initFragment uses it once the plan-info response arrives.
		setContentViewWithDefaultTitle(R.layout.wanplan_content_detail);
		initView();
		init();
		mManager = getSupportFragmentManager();
		initData();
		initEvent();
	}

	// 获取值
	private void init() {
		// The status extra may be absent, leaving status null, which counts as an ordinary user
		// everywhere it is read.
		Bundle bundle = getIntent().getExtras();
		win_nid = bundle.getString("win_nid");
		status = bundle.getString("status");

	}

	// 初始化Fragment
	private void initFragment() {
		FragmentTransaction transaction = mManager.beginTransaction();
		transaction.replace(R.id.sanbiao_details_container,
				new FragmentWinPlanDetails_1(this, winPlaninfo));
		transaction.commit();
		mBtnBasicInfo.setSelected(true);
		mBtnPic.setSelected(false);
		mBtnFKinfo.setSelected(false);
		mBtnRecord.setSelected(false);

		// 还款方式
		String repayment_type = BaseApplication.Config.getWin_constant()
				.getRepayment_type();
		// Falls back to fixed texts when the app-wide config gives null or an empty string, for
		// both repayment type and guarantee type.
		if (repayment_type == null || "".equals(repayment_type)) {
			mRepaymentMethod.setText("先息后本");
		} else {
			mRepaymentMethod.setText(repayment_type);
		}
		// 项目保障
		String guarantee_type = BaseApplication.Config.getWin_constant()
				.getGuarantee_type();
		if (guarantee_type == null || "".equals(guarantee_type)) {
			mProject.setText("本息保障计划");
		} else {
			mProject.setText(guarantee_type);
		}

		// 判断是否满额
		if (Integer.parseInt(winPlaninfo.getStatus()) != 4
				|| Utils.isOverdue(Long
						.parseLong(winPlaninfo.getSale_end_time() == null ? "0"
								: winPlaninfo.getSale_end_time()))) {
			mBtnInvest.setText("- 已满额 -");
			mBtnInvest.setBackgroundColor(Color.parseColor("#BCBCBC"));
			mBtnInvest.setClickable(false);
			mBtnInvest.setTextColor(Color.WHITE);
		}

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mName = (TextView) findViewById(R.id.sanbiao_detail_name);
		mTotalAccount = (TextView) findViewById(R.id.sanbiao_detail_totalAccount);
		mIncome = (TextView) findViewById(R.id.sanbiao_detail_income);
		mPeriod = (TextView) findViewById(R.id.sanbiao_detail_period);
		mBtnBasicInfo = (Button) findViewById(R.id.sanbiao_details_btn_basicInfo);
		mBtnPic = (Button) findViewById(R.id.sanbiao_details_btn_pic);
		mBtnFKinfo = (Button) findViewById(R.id.sanbiao_details_btn_FKinfo);
		mBtnRecord = (Button) findViewById(R.id.sanbiao_details_btn_record);
		mBtnInvest = (TextView) findViewById(R.id.sanbiao_details_btn_invest);
		mRepaymentMethod = (TextView) findViewById(R.id.sanbiao_detail_repaymentMethod);
		mProject = (TextView) findViewById(R.id.sanbiao_detail_project);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		getwinplan(); // 获取赢计划详情
	}

	/**
	 * 初始化监听事件
	 */
	private void initEvent() {
		mBtnBasicInfo.setOnClickListener(this);
		mBtnPic.setOnClickListener(this);
		mBtnFKinfo.setOnClickListener(this);
		mBtnRecord.setOnClickListener(this);
		mBtnInvest.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tab branch replaces the single container with a new fragment instance and leaves
		// exactly one of the four buttons selected.
		if (mBtnBasicInfo == v) {
			FragmentTransaction transaction = mManager.beginTransaction();
			transaction.replace(R.id.sanbiao_details_container,
					new FragmentWinPlanDetails_1(this, winPlaninfo));
			transaction.commit();
			mBtnBasicInfo.setSelected(true);
			mBtnPic.setSelected(false);
			mBtnFKinfo.setSelected(false);
			mBtnRecord.setSelected(false);
		} else if (mBtnPic == v) {
			FragmentTransaction transaction = mManager.beginTransaction();
			transaction.replace(R.id.sanbiao_details_container,
					new FragmentWinPlanDetails_2(this, winPlaninfo));
			transaction.commit();
			mBtnBasicInfo.setSelected(false);
			mBtnPic.setSelected(true);
			mBtnFKinfo.setSelected(false);
			mBtnRecord.setSelected(false);
		} else if (mBtnFKinfo == v) {
			FragmentTransaction transaction = mManager.beginTransaction();
			transaction.replace(R.id.sanbiao_details_container,
					new FragmentWinPlanDetails_3(this, winPlaninfo));
			transaction.commit();
			mBtnBasicInfo.setSelected(false);
			mBtnPic.setSelected(false);
			mBtnFKinfo.setSelected(true);
			mBtnRecord.setSelected(false);
		} else if (mBtnRecord == v) {
			FragmentTransaction transaction = mManager.beginTransaction();
			// The records tab receives the shared list object, so it shows whatever getRecord has
			// appended by the time it is opened.
			transaction.replace(R.id.sanbiao_details_container,
					new FragmentWinPlanDetails_4(this, investmentrecordlist));
			transaction.commit();
			mBtnBasicInfo.setSelected(false);
			mBtnPic.setSelected(false);
			mBtnFKinfo.setSelected(false);
			mBtnRecord.setSelected(true);
		} else if (mBtnInvest == v && winPlaninfo != null) {
			// The end time is checked again at click time because the sale can close while the
			// screen is open. An overdue plan only greys the button and does not change its text.
			if (Utils.isOverdue(Long.parseLong(winPlaninfo.getSale_end_time() == null ? "0"
					: winPlaninfo.getSale_end_time()))) {
				mBtnInvest.setBackgroundColor(Color.parseColor("#BCBCBC"));
				mBtnInvest.setClickable(false);
			} else {
				switch (Integer.parseInt(winPlaninfo.getStatus())) {
				case 4:
					// Status 4 is the only status that can start an investment. A quick second tap
					// is dropped by isFastDoubleClick, so only one request or login screen is
					// started.
					if (!CommonUtils.isFastDoubleClick()) {
						// 判断是否登录
						if (BaseApplication.mUser == null) {
							Intent intent = new Intent(this,LoginActivity.class);
							startActivity(intent);
							Toast.makeText(this, "请先登录后再投资!",
									Toast.LENGTH_LONG).show();
						} else {
							// A signed-in user still has to pass the ID-card check. The dialog is
							// opened from that request's success callback.
							checkidcard();
						}
					}
					break;
				case 5:
				// These statuses grey and disable the button on click. Any other non-4 status does
				// nothing here, although initFragment has already greyed such plans.
				case 6:
				case 8:
				case 9:
				case 10:
					mBtnInvest.setBackgroundColor(Color.parseColor("#BCBCBC"));
					mBtnInvest.setClickable(false);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 弹出投资额输入框
	 */
	private void showWinPlanInsertDialog() {
		// The blur radius and down-scale factor are handed to the dialog as arguments. The dialog
		// is shown through the platform FragmentManager rather than the support one used for the
		// tabs.
		if ("2".equals(mIdStatu)) {
			WinPlanInsertDialog dialog = new WinPlanInsertDialog(this,
					win_nid, winPlaninfo.getTypes(), loadinghandler);
			Bundle args = new Bundle();
			args.putInt("bundle_key_blur_radius", 1);
			args.putFloat("bundle_key_down_scale_factor", 3);
			dialog.setArguments(args);
			dialog.debug(false);
			dialog.show(getFragmentManager(), "invest_dialog");
		} else if ("1".equals(mIdStatu)) {
			IDcertificationDailog dialog = new IDcertificationDailog(
					WinPlanDetailActivity.this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	/**
	 * 获取赢计划详情
	 */
	private void getwinplan() {
		// Without an id no request is made, so the loading indicator is never shown and the screen
		// stays empty.
		if (win_nid == null) {
			System.out.println("win_nid未获取");
		} else {
			WinPlanInfoRequest reqEntity = new WinPlanInfoRequest();
			reqEntity.setWinnid(win_nid);
			StartLoading(WinPlanDetailActivity.this, "正在加载中...");
			new RequestWinPlanInfo(new MyHandler() {
				@Override
				public void dispatchMessage(android.os.Message msg) {
					// The loading indicator is left on after success; getRecord's handler stops
					// it. Each error branch stops it itself.
					Utils.closeWaitingDialog();
					switch (msg.what) {
					case 0:
						WinPlanInfoResponseEntity responseEntity = (WinPlanInfoResponseEntity) msg.obj;
						WinPlanInfoResponseData info = responseEntity.getData();
						winPlaninfo = info.getWininfo();
						setmTitle(winPlaninfo.getName());
						mName.setText(winPlaninfo.getName());
						mTotalAccount.setText("￥" + winPlaninfo.getAccount());

						// 标的期限
						String period;
						// Plan types "3" and "4" are measured in days and all other types in
						// months. For example, types "3" with period_day 30 shows "30天", while
						// types "1" with period 6 shows "6个月".
						if ("3".equals(winPlaninfo.getTypes())
								|| "4".equals(winPlaninfo.getTypes())) {
							period = winPlaninfo.getPeriod_day() + "天";
						} else {
							period = winPlaninfo.getPeriod() + "个月";
						}
						mPeriod.setText(period);

						// The first tab and the record request both need winPlaninfo, so they
						// start only here, after it has been assigned.
						initFragment(); // 初始化Fragment
                        getRecord();
						break;
					case -300:
						StopLoading();
						String errorMessage;
						// what -300 carries a BaseEntity whose retCode picks the message shown to
						// the user. -200 and -100 carry an object whose toString text is shown as
						// it is.
						switch (((BaseEntity) msg.obj).getRetCode()) {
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
						WinPlanDetailActivity.this.showNetOff(errorMessage);
						break;
					case -200:
						StopLoading();
						String error = msg.obj.toString();
						WinPlanDetailActivity.this.showNetOff(error);
						break;
					case -100:
						StopLoading();
						error = msg.obj.toString();
						WinPlanDetailActivity.this.showNetOff(error);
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

			}, reqEntity).start();
		}
	}

	/**
	 * 获取赢计划投资记录
	 */
	public void getRecord() {
		if (winPlaninfo.getId() == null) {
			System.out.println("id未获取");
		} else {
			WinPlanRecordRequest reqEntity = new WinPlanRecordRequest();
			// Asks for the first 1000 records in one page. The user id is sent only when someone
			// is signed in.
			reqEntity.setWin_nid(winPlaninfo.getWin_nid());
			reqEntity.setType(1);
			reqEntity.setPagesize(1000);
			if (BaseApplication.mUser != null) {
				reqEntity.setUser_id(BaseApplication.mUser.getId());
			}
			new RequestGetWinPlanRecord(new MyHandler() {
				@Override
				public void dispatchMessage(android.os.Message msg) {
					StopLoading();
					Utils.closeWaitingDialog();
					switch (msg.what) {
					case 0:
						StopLoading();
						InvestmentRecordResponseEntity responseEntity = (InvestmentRecordResponseEntity) msg.obj;
						final InvestmentRecordResponseData info = responseEntity
								.getData();
						if (info != null) {
							if (info.getRetailorderlist() != null) {
								for (int i = 0; i < info.getRetailorderlist()
										.size(); i++) {
									investmentrecordlist.add(info.getRetailorderlist()
											.get(i));
									// The record list is built whether or not the user is VIP. The
									// VIP rate is only taken when status is non-empty and the
									// record's user_id equals the signed-in user's id.
									if (!TextUtils.isEmpty(status)) {
										if (BaseApplication.mUser != null && BaseApplication.mUser.getId()!=null) {
											if (BaseApplication.mUser.getId()
													.equals(info
															.getRetailorderlist()
															.get(i).getUser_id())) {
												vip_append_apr = info
														.getRetailorderlist()
														.get(i).getAppend_apr();
											}
										}
									}
								}
							}
						}

						// 普通用户
						if (BaseApplication.mUser == null	|| BaseApplication.mUser.getId() == null) {
							//加息利率
							float income = Float.parseFloat(winPlaninfo.getInterest_apr());
							float income_append = Float.parseFloat(winPlaninfo.getAppend_apr()==null?"0":winPlaninfo.getAppend_apr());
							
							String d_income = ExChangeUtil.exchangeFloat(income);
							String d_income_append = ExChangeUtil.exchangeFloat(income_append);
							
							if (income_append == 0.0f) {
								mIncome.setText(d_income + "%");
							} else {
								mIncome.setText(d_income+ "%" + "+"+ d_income_append + "%");
							}
						} else {
							// The rate label is left for getVipInterest to fill in. That call runs
							// after the loop, so vip_append_apr is already set.
							getVipInterest(); // vip用户
						}
						break;
					case -300:
						WinPlanDetailActivity.this.StopLoading();
						String errorMessage;
						switch (((BaseEntity) msg.obj).getRetCode()) {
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
						WinPlanDetailActivity.this.showNetOff(errorMessage);
						break;
					case -200:
						StopLoading();
						String error = msg.obj.toString();
						WinPlanDetailActivity.this.showNetOff(error);
						break;
					case -100:
						error = msg.obj.toString();
						WinPlanDetailActivity.this.showNetOff(error);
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

			}, reqEntity).start();

		}
	}
    
	/**
	 * 判断用户资质
	 */
	private void checkidcard() {
		// The user id must be a numeric string. It is parsed to int and turned back into text for
		// the request.
		String suserid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(suserid);
		AccountSecurityRequestEntity accountSecurityRequestEntity = new AccountSecurityRequestEntity();
		accountSecurityRequestEntity.setUserid(userid + "");
		StartLoading(WinPlanDetailActivity.this, "正在加载中...");
		new RequestAccountSecurity(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case 0:
					WinPlanDetailActivity.this.StopLoading();
					AccountSecurityResponseEntity accountSecurityResponseEntity = (AccountSecurityResponseEntity) msg.obj;
					AccountSecurityResponseData newDate = accountSecurityResponseEntity
							.getData();
					users_approve = newDate.getUserinfo().getUsers_approve();
					// When the response has no approval record, the loading indicator is stopped
					// and no dialog opens.
					if (users_approve != null) {
					    mIdStatu = users_approve.getCard_status();
						showWinPlanInsertDialog();
					} else {
						return;
					}
					break;
				case -300:
					WinPlanDetailActivity.this.StopLoading();
					// Here the server's own message is shown, not a message picked from retCode.
					String errorMessage = ((BaseEntity) msg.obj).getMsg()
							.toString();
					WinPlanDetailActivity.this.showNetOff(errorMessage);
					break;
				case -200:
					String error = msg.obj.toString();
					WinPlanDetailActivity.this.showNetOff(error);
					WinPlanDetailActivity.this.StopLoading();
					break;
				case -100:
					error = msg.obj.toString();
					WinPlanDetailActivity.this.showNetOff(error);
					WinPlanDetailActivity.this.StopLoading();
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

		}, accountSecurityRequestEntity).start();

	}

	/**
	 * 获取赢计划VIP加息
	 */
	public void getVipInterest() {
		VipInterestRequestEntity requestEntity = new VipInterestRequestEntity();
		// Depends on BaseApplication.mUser being non-null; getRecord calls this only in that case.
		requestEntity.setUser_id(BaseApplication.mUser.getId());
		requestEntity.setWin_nid(win_nid);
		new RequestVipInterest(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:
					StopLoading();
					VipInterestResponseEntity ResponesEntity = (VipInterestResponseEntity) msg.obj;
					VipInterestResponseData myDate = ResponesEntity.getData();

					String highinterest = myDate.getVipInfo().getHighinterest();
					
					// 加息利率
					float income = Float.parseFloat(winPlaninfo.getInterest_apr());
					// The extra rate is the VIP high interest plus the plan's append_apr, each 0
					// when missing. For example, highinterest "2" and append "1" give 3, shown as
					// the base rate plus "+" and 3 in ExChangeUtil's format.
					float income_append = Float.parseFloat(highinterest==null?"0":highinterest)
							              +Float.parseFloat(winPlaninfo.getAppend_apr()==null?"0":winPlaninfo.getAppend_apr());
					
					String d_income = ExChangeUtil.exchangeFloat(income);
					String d_income_append = ExChangeUtil.exchangeFloat(income_append);
					
					// When the combined extra is exactly 0, only the base rate is shown, even if
					// status is set.
					if (income_append == 0.0f) {
						mIncome.setText(d_income + "%");
					} else {
						if (TextUtils.isEmpty(status)) {
							mIncome.setText(d_income
									+ "%"
									+ "+" + d_income_append + "%");
						} else {
							// 存在VIP利率 并且 已经登陆
							float vip_income_append = Float.parseFloat(vip_append_apr==null?"0":vip_append_apr)
									+ Float.parseFloat(winPlaninfo.getAppend_apr()==null?"0":winPlaninfo.getAppend_apr());
							String d_vip_income_append = ExChangeUtil.exchangeFloat(vip_income_append);
							mIncome.setText(d_income
									+ "%" + "+"
									+ d_vip_income_append + "%");
						}
					}
					break;
				case -300:
					WinPlanDetailActivity.this.StopLoading();
					String errorMessage;
					switch (((BaseEntity) msg.obj).getRetCode()) {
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
					// Business errors from this request open a confirm dialog rather than the
					// net-off view used for the other requests.
					WinPlanDetailActivity.this.showEnsureDialog(errorMessage);
					break;
				case -200:
					String error = msg.obj.toString();
					WinPlanDetailActivity.this.StopLoading();
					WinPlanDetailActivity.this.showNetOff(error);
					break;
				case -100:
					error = msg.obj.toString();
					WinPlanDetailActivity.this.showNetOff(error);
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
		}, requestEntity).start();
	}
}
