/*
 * Account home screen for the logged-in user. Each time the fragment is resumed while visible, or
 * is unhidden, it requests home data for that user; on the 0 result it stores the real-name flag,
 * sets the unread-message dot, and chains a total-assets request whose handler formats and shows
 * the balances. Two icon grids and the header buttons open other screens, and recharge and
 * withdraw first pass a real-name check and then a bank-card lookup that picks the target screen.
 * Click handlers read fields that the responses fill in, so a click before the first response
 * sends defaults or nulls. A looping banner pager with dot indicators is also defined here.
 */
package com.cyvitro.cyvitro.flfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.ExperienceMoneyActivity;
import com.cyvitro.cyvitro.activity.IdCardCertificationActivity;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flactivity.AccountParticularsActivity;
import com.cyvitro.cyvitro.flactivity.AccountSetActivity;
import com.cyvitro.cyvitro.flactivity.BillFinanceRecorderActivity;
import com.cyvitro.cyvitro.flactivity.CouponListActivity;
import com.cyvitro.cyvitro.flactivity.FinancialBillListActivity;
import com.cyvitro.cyvitro.flactivity.InMessageActivity;
import com.cyvitro.cyvitro.flactivity.MyBankCardActivity;
import com.cyvitro.cyvitro.flactivity.OrderListActivity;
import com.cyvitro.cyvitro.flactivity.RechargeActivity;
import com.cyvitro.cyvitro.flactivity.RedEnvelopeActivity;
import com.cyvitro.cyvitro.flactivity.SanBiaoRecorderActivity;
import com.cyvitro.cyvitro.flactivity.StoreActivity;
import com.cyvitro.cyvitro.flactivity.TotalInfoActivity;
import com.cyvitro.cyvitro.flactivity.WinPlanListDetailsActivity;
import com.cyvitro.cyvitro.flactivity.WinPlanRecorderActivity;
import com.cyvitro.cyvitro.flactivity.WithdrawalActivity;
import com.cyvitro.cyvitro.fladapter.GVHomPage1Adapter;
import com.cyvitro.cyvitro.fladapter.GvData;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.model.Creditcardlist;
import com.cyvitro.cyvitro.model.FindbankcardRequestEntity;
import com.cyvitro.cyvitro.model.FindbankcardResponseData;
import com.cyvitro.cyvitro.model.FindbankcardResponseEntity;
import com.cyvitro.cyvitro.model.HomePageMessage;
import com.cyvitro.cyvitro.model.HomePageMessageData;
import com.cyvitro.cyvitro.model.HomePage_LC_RequestEntity;
import com.cyvitro.cyvitro.model.RequestHomePage_LC_ResponseData;
import com.cyvitro.cyvitro.model.RequestHomePage_LC_ResponseEntity;
import com.cyvitro.cyvitro.model.TotalAssetsEntity;
import com.cyvitro.cyvitro.model.TotalListBean;
import com.cyvitro.cyvitro.model.TotalResponseData;
import com.cyvitro.cyvitro.model.TotalResponseEntity;
import com.cyvitro.cyvitro.model.TotalRevenueBean;
import com.cyvitro.cyvitro.model.WinPlanList;
import com.cyvitro.cyvitro.model.WinPlanListRequestEntity;
import com.cyvitro.cyvitro.model.WinPlanListResponseData;
import com.cyvitro.cyvitro.model.WinPlanListResponseEntity;
import com.cyvitro.cyvitro.request.RequestFindbankcard;
import com.cyvitro.cyvitro.request.RequestHomePage_LC;
import com.cyvitro.cyvitro.request.RequestTotal;
import com.cyvitro.cyvitro.request.RequestWinPlanList;
import com.cyvitro.cyvitro.utils.CommonUtils;
import com.cyvitro.cyvitro.view.MyGridView;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase.Mode;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshScrollView;
import com.cyvitro.cyvitro.view.toast.MessageToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePage3Fragment extends BaseFragment implements OnClickListener {
	private View view;
	private ViewPager viewPager;
	/**
	 * Loop flag for the banner scroll thread; set in onDestroy and read before each sleep.
	 */
	private boolean isStop = false;
	/**
	 * Delay in milliseconds between automatic banner advances: 5000 ms, or 5 s.
	 */
	private long scrollTimeOffset = 5000;
	/**
	 * Index of the dot that is currently enabled, kept so onPageSelected can disable it before
	 * enabling the new one.
	 */
	private int preDotPosition = 0;
	private LinearLayout llDotGroup;
	/**
	 * Banner images; pager positions are reduced modulo its size to pick one.
	 */
	private List<ImageView> imageViewContainer = null;
	private TextView mTvAccount, mTvAvaliableAccount, mTvRecharge,
			mTvWithDraw, tv_uncollected;
	private ImageView mIvTotalInfo, iv_user_info, iv_new_player,
			mIv_page1_message;
	private ImageView mMessagePoint;
	private MyGridView mGv_page3;// 理财专区
	private MyGridView gv_person_invest;
	private PullToRefreshScrollView mRefreshView;
	private GVHomPage1Adapter gv_adapter;
	private DisplayImageOptions options;
	/**
	 * Request codes passed to findcard to choose between the recharge and withdrawal screens.
	 */
	private final int RECHARGE = 1;
	private final int WITHDRAWAL = 2;
	/**
	 * Filled only by the total-assets handler and forwarded to TotalInfoActivity; they stay null
	 * until the first successful response.
	 */
	private TotalListBean totalData;
	private TotalRevenueBean earnData;
	private String account, lock_account;
	/**
	 * False until a home-data response sets it; it gates the bank-card grid item and the recharge
	 * and withdraw buttons.
	 */
	private boolean isRealname;
	private TextView tv_earnings;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(mContext).inflate(
				R.layout.fl_fragment_page3, null);
		// Must run first, because init, refresh and setListener all use the views it looks up.
		getViews();
		init();
		// Only registers the pull listener; data is first loaded from onResume or onHiddenChanged.
		refresh();
		setListener();
		return view;
	}

	private void getViews() {
		mRefreshView = (PullToRefreshScrollView) view.findViewById(R.id.sv_page3);
		iv_user_info = (ImageView) view.findViewById(R.id.iv_user_info);
		mTvAccount = (TextView) view.findViewById(R.id.tv_page3_total);
		mTvAvaliableAccount = (TextView) view.findViewById(R.id.tv_page3_avaiable);
		mTvRecharge = (TextView) view.findViewById(R.id.tv_page3_recharge);
		mTvWithDraw = (TextView) view.findViewById(R.id.tv_page3_withdraw);
		mIvTotalInfo = (ImageView) view.findViewById(R.id.iv_go_total);
		iv_new_player = (ImageView) view.findViewById(R.id.iv_new_player);
		mGv_page3 = (MyGridView) view.findViewById(R.id.gv_page3);
		gv_person_invest = (MyGridView) view
				.findViewById(R.id.gv_person_invest);
		viewPager = ((ViewPager) view.findViewById(R.id.viewpager));
		llDotGroup = (LinearLayout) view.findViewById(R.id.ll_dot_group);
		mMessagePoint = (ImageView) view.findViewById(R.id.iv_page1_messagepoint);
		mIv_page1_message = (ImageView) view.findViewById(R.id.iv_page1_message);
		tv_earnings = (TextView) view.findViewById(R.id.tv_earnings);
		tv_uncollected = (TextView) view.findViewById(R.id.tv_uncollected);

		// These options are shared with the banner pager. The same drawable is shown while
		// loading, for an empty URI and on failure, each load waits 1000 ms, and images are cached
		// in memory.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.banner_failure)
				.showImageForEmptyUri(R.drawable.banner_failure)
				.showImageOnFail(R.drawable.banner_failure)
				.delayBeforeLoading(1000).cacheInMemory(true).build();
	// The header image is loaded only when the app config has banner URLs; otherwise the layout's
	// own image stays.
	if(BaseApplication.Config.getBanner_url()!=null){
		String url = BaseApplication.Config.getBanner_url().getBanner1();
		ImageLoader.getInstance().displayImage(url,iv_new_player,options);
		}
	}

	private void init() {

		// Entry order matters: the item click listeners switch on position, so reordering either
		// list must be matched in setListener.
		ArrayList<GvData> list = new ArrayList<GvData>();
		ArrayList<GvData> list_02 = new ArrayList<GvData>();

		list.add(new GvData(R.drawable.account_mall, "商城", null));
		list.add(new GvData(R.drawable.account_win_plan, "赢计划", null));
		list.add(new GvData(R.drawable.account_bill, "银票", null));
		list.add(new GvData(R.drawable.account_san_biao, "散标", null));
		list.add(new GvData(R.drawable.account_xcm, "小财迷", null));
		list.add(new GvData(R.drawable.account_papa, "啪啪钱包", null));

		gv_adapter = new GVHomPage1Adapter(mContext, list);
		mGv_page3.setAdapter(gv_adapter);
		
		list_02.add(new GvData(R.drawable.account_money_recorder, "交易记录",
				null));
		list_02.add(new GvData(R.drawable.account_my_order, "我的订单", null));
		list_02.add(new GvData(R.drawable.account_bank, "银行卡", null));
		list_02.add(new GvData(R.drawable.account_red, "红包", null));
		list_02.add(new GvData(R.drawable.account_gold, "体验金", null));
		list_02.add(new GvData(R.drawable.account_ticket, "我的优惠券", null));
		// The same field is reassigned, so afterwards it holds only the second grid's adapter.
		gv_adapter = new GVHomPage1Adapter(mContext, list_02);
		gv_person_invest.setAdapter(gv_adapter);
		
	}

	public void setListener() {
		iv_user_info.setOnClickListener(this);
		mTvRecharge.setOnClickListener(this);
		mTvWithDraw.setOnClickListener(this);
		mIvTotalInfo.setOnClickListener(this);
		iv_new_player.setOnClickListener(this);

		mGv_page3.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the order of the first list in init; items 4 and 5 only show a
				// dialog and open nothing.
				switch (position) {
				case 0:
					openActivity(StoreActivity.class);
					break;
				case 1:
					openActivity(WinPlanRecorderActivity.class);
					break;
				case 2:
					openActivity(BillFinanceRecorderActivity.class);
					break;
				case 3:
					openActivity(SanBiaoRecorderActivity.class);
					break;
				case 4:
					showEnsureDialog("敬请期待~");
					break;
				case 5:
					showEnsureDialog("敬请期待~");
					break;

				default:
					break;
				}

			}
		});

		gv_person_invest.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					openActivity(AccountParticularsActivity.class);
					break;
				case 1:
					openActivity(OrderListActivity.class);
					break;
				case 2:
					// The bank-card item needs real-name status; without it a toast is shown and
					// the identity screen opens instead.
					if (isRealname) {
						openActivity(MyBankCardActivity.class);
					} else {
						new MessageToast(getActivity(),
								"您还没有实名认证\n请先实名认证").show();
						openActivity(IdCardCertificationActivity.class);
					}
					break;
				case 3:
					openActivity(RedEnvelopeActivity.class);
					break;
				case 4:
					openActivity(ExperienceMoneyActivity.class);
					break;
				case 5:
					openActivity(CouponListActivity.class);
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// One bundle per click; only the user-info and totals branches put anything in it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.iv_user_info:
			bundle.putBoolean("isRealname", isRealname);
			openActivity(AccountSetActivity.class, bundle);
			break;
		case R.id.iv_go_total:
			// If the totals response has not arrived yet, these values are null and are passed
			// through as null.
			bundle.putSerializable("earnData", earnData);
			bundle.putSerializable("totalData", totalData);
			bundle.putString("account", account);
			bundle.putString("lock_account", lock_account);
			openActivity(TotalInfoActivity.class, bundle);
			break;
			//提现
		case R.id.tv_page3_withdraw:
			if (isRealname) {
				findcard(WITHDRAWAL);
			} else {
				new MessageToast(getActivity(), "您还没有实名认证\n请先实名认证").show();
				openActivity(IdCardCertificationActivity.class);
			}
			break;
			//充值
		case R.id.tv_page3_recharge:
				if (isRealname) {
					findcard(RECHARGE);
				} else {
					new MessageToast(getActivity(), "您还没有实名认证\n请先实名认证").show();
					openActivity(IdCardCertificationActivity.class);
				}
			break;
			//新手
		case R.id.iv_new_player:
			// Debounced so rapid repeated taps do not start several plan requests.
			if (!com.cyvitro.cyvitro.common.CommonUtils.isFastDoubleClick()) {
				getNewPlayerWinplan();
			}
			break;
		}
	}

	private void refresh() {
		// Only a pull from the top triggers a refresh.
		mRefreshView.setMode(Mode.PULL_FROM_START);
		mRefreshView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The current date and time, abbreviated, become the last-updated label shown
				// under the pull header.
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// getHomePageDatas ends the pull spinner itself, on the no-user path, on each
				// error branch and on the 0 result.
				getHomePageDatas();
			}
		});
	}

	/**
	 * Background thread that sleeps scrollTimeOffset and then moves the pager forward one page on
	 * the UI thread. It repeats until isStop is true; the flag is checked only after each sleep,
	 * so one more advance can run after it is set.
	 */
	private void startBannerScrollThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!isStop) {
					SystemClock.sleep(scrollTimeOffset);
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Adding one can go on without wrapping, because getCount is
							// Integer.MAX_VALUE and the adapter maps each position back with a
							// modulo.
							int newindex = viewPager.getCurrentItem() + 1;
							viewPager.setCurrentItem(newindex);
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		// Set before super so the banner loop leaves at its next check.
		isStop = true;
		super.onDestroy();
	}

	/**
	 * Builds the banner: one ImageView and one indicator dot for each URL. Only banner2 is added,
	 * so there is at most one image. Each dot starts disabled and the first one is then enabled to
	 * match item 0.
	 */
	private void initView() {
		viewPager = ((ViewPager) view.findViewById(R.id.viewpager));
		llDotGroup = (LinearLayout) view.findViewById(R.id.ll_dot_group);
		imageViewContainer = new ArrayList<ImageView>();
		viewPager.setAdapter(new BannerAdapter());
		viewPager.setOnPageChangeListener(new BannerPageChangeListener());
		java.util.List<String> images = new ArrayList<String>();
		// 读取网络BANNER
		if(BaseApplication.Config.getBanner_url()!=null){
		images.add(BaseApplication.Config.getBanner_url().getBanner2());
		}
		if (images != null || images.size() > 0) {
			for (int i = 0; i < images.size(); i++) {
				ImageView im = new ImageView(mContext);
				im.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				imageViewContainer.add(im);
				ImageLoader.getInstance()
						.displayImage(images.get(i), im, options);
				View dot = new View(mContext);
				dot.setBackgroundResource(R.drawable.dot_bg_selector);
				// Each dot is 15 by 15 raw pixels with a 10-pixel left margin, not density-scaled.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						15, 15);
				params.leftMargin = 10;
				dot.setEnabled(false);
				dot.setLayoutParams(params);
				llDotGroup.addView(dot);
			}
		}
		// Item 0 shows first, and preDotPosition starts at 0, so the next page selection disables
		// this dot correctly.
		llDotGroup.getChildAt(0).setEnabled(true);
		// 选择第一张
		viewPager.setCurrentItem(0);
	}

	/*
	 * 获取首页数据(理财专区)
	 */
	private void getHomePageDatas() {
		HomePage_LC_RequestEntity requestEntity = new HomePage_LC_RequestEntity();
		/**
		 * 用户id
		 */
		if (BaseApplication.mUser == null) {
			mRefreshView.onRefreshComplete();
			return;
		}
		String userId = BaseApplication.mUser.getId();
		requestEntity.setUser_id(userId);

		new RequestHomePage_LC(new MyHandler() {
			public void dispatchMessage(android.os.Message msg) {
				switch (msg.what) {
				case -100:
					mRefreshView.onRefreshComplete();
					showEnsureDialog(msg.obj.toString());
					break;
				case -200:
					mRefreshView.onRefreshComplete();
					showEnsureDialog(msg.obj.toString());
					break;
				case 0:
					// The totals request is chained here, so totals refresh only after a home-data
					// request returns 0.
					getAccountInfo();
					RequestHomePage_LC_ResponseEntity responseEntity = (RequestHomePage_LC_ResponseEntity) msg.obj;
					RequestHomePage_LC_ResponseData data = responseEntity
							.getData();
					responseDataFromNetAndSetData(data);
					break;
				// For -300 the text depends on the entity. An empty ret gives the fallback text;
				// otherwise retCode 401 and 302 have their own texts and every other code falls
				// back.
				case -300:
					mRefreshView.onRefreshComplete();
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					String errorMessage = "";
					String ret = baseEntity.getRet();
					// An empty ret shows the unknown-error message.
					if (TextUtils.isEmpty(ret)) {
						errorMessage = "未知错误";
					} else {
						switch (((BaseEntity) msg.obj).getRetCode()) {
						case 401:
							errorMessage = "_sign签名错误";
							break;
						case 302:
							errorMessage = "用户不存在";
							break;
						default:
							errorMessage = "未知错误";
							break;
						}
					}
					showEnsureDialog(errorMessage);
					break;
				default:
					break;
				}
				// The base handler runs after the switch for every message, including the branches
				// that are not handled.
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut(){
				super.onLoginTimeOut();
			}
		}, requestEntity).start();
	}

	/**
	 * Requests totals for type ids "1,2" and sends the result to the handler field below; nothing
	 * is sent when logged out.
	 */
	public void getAccountInfo() {
		TotalAssetsEntity entity = new TotalAssetsEntity();
		if (BaseApplication.mUser != null) {
			entity.setUserid(BaseApplication.mUser.getId());
			entity.setType_id("1,2");
			new RequestTotal(handler, entity).start();
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				TotalResponseEntity totalEntity = (TotalResponseEntity) msg.obj;
				TotalResponseData data = totalEntity.getData();
				if (data != null) {
					totalData = data.waitlist;
					earnData = data.earnlist;
					account = data.account;
					lock_account = data.lock_account;
					// earnlist is dereferenced here, so a response with data but no earnlist would
					// throw; a missing waitlist counts as nothing waiting.
					String totalinterest = totalData == null ? null : totalData.totalinterest;
					String total_earned = earnData.total_earned;
					BigDecimal bg_account = null;//可用
					BigDecimal bg_all_account = null;
					BigDecimal bg_lock_account = null;
					BigDecimal bg_totalaccount = null;
					if (!TextUtils.isEmpty(account)) {
						bg_account = new BigDecimal(account);
					} else {
						bg_account = new BigDecimal("0.00");
					}
					if (!TextUtils.isEmpty(lock_account)) {
						bg_lock_account = new BigDecimal(lock_account);
					} else {
						bg_lock_account = new BigDecimal("0.00");
					}
					if (totalData != null && !TextUtils.isEmpty(totalData.totalaccount)) {
						bg_totalaccount = new BigDecimal(totalData.totalaccount);
					} else {
						bg_totalaccount = new BigDecimal("0.00");
					}
					   // Total assets = available + waiting total + locked; e.g. 100.5 + 200 +
					   // 10.25 = 310.75. A sum with more than two decimals is rounded half up.
					   bg_all_account = bg_account.add(bg_totalaccount).add(bg_lock_account).setScale(2, BigDecimal.ROUND_HALF_UP);// 资产总额
					/*
					 * total
					 */
					String total = bg_all_account.toString();
					if (total != null && !TextUtils.isEmpty(total)) {
						// The two-decimal sum is turned into a double for
						// CommonUtils.roundFormatAmt, and the text shown comes from that call.
						Double f_total = Double.parseDouble(total);
						String format_total = CommonUtils
								.roundFormatAmt(f_total);
						mTvAccount.setText(format_total);
					} else {
						mTvAccount.setText("-.--");
					}
					/*
					 * 可用
					 */
					String available = bg_account.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
					if (available != null && !TextUtils.isEmpty(available)) {
						Double available_0 = Double.parseDouble(available);
						String format_available = CommonUtils
								.roundFormatAmt(available_0);
						mTvAvaliableAccount.setText(format_available);
					} else {
						mTvAvaliableAccount.setText("0.00");
					}
					/*
					 * 累计收益
					 */
					if (total_earned != null
							&& !TextUtils.isEmpty(total_earned)
							&& !"0".equals(total_earned)) {
						tv_earnings.setText(Utils.formatAmt(total_earned));
					} else {
						tv_earnings.setText("0.00");
					}
					/*
					 * 待收金额
					 */
					if (TextUtils.isEmpty(totalinterest)
							|| totalinterest == null
							|| "0.00".equals(totalinterest)
							|| "0".equals(totalinterest)) {
						tv_uncollected.setText("0.00");
					} else {
						tv_uncollected.setText(Utils.formatAmt(totalinterest));
					}
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Completes the pull refresh, stores the real-name flag, and rebinds the message icon on every
	 * response so a click always carries the latest list.
	 */
	private void responseDataFromNetAndSetData(RequestHomePage_LC_ResponseData data) {
		mRefreshView.onRefreshComplete();
		isRealname = data.isRealname();
		// 消息
		HomePageMessageData message = data.getMessage();
		final List<HomePageMessage> messageslist = message.getMessageslist();
		mIv_page1_message.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						InMessageActivity.class);
				// The cast requires the list returned by getMessageslist to be Serializable;
				// otherwise the click throws ClassCastException.
				intent.putExtra("messageslist",
						(Serializable) messageslist);
				getActivity().startActivity(intent);
			}
		});
		// The dot shows if any message status is not "2". For statuses ["2","1"], i=0 hides the
		// dot and i=1 shows it and stops; for ["2","2"] it stays hidden.
		if (messageslist == null || messageslist.size() == 0) {
			mMessagePoint.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < messageslist.size(); i++) {
				if (!"2".equals(messageslist.get(i).getStatus())) {
					mMessagePoint.setVisibility(View.VISIBLE);
					break;
				} else {
					mMessagePoint.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * An endless pager. getCount is Integer.MAX_VALUE and each position is reduced modulo the
	 * image count; for example, with 3 images position 7 shows image 1.
	 */
	private class BannerAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			position = position % imageViewContainer.size();
			final View view = imageViewContainer.get(position);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Bundle bundle = new Bundle();
					bundle.putString("position", "0");
					openActivity(FinancialBillListActivity.class, bundle);
				}
			});
			// The same ImageView serves many positions, so it is detached from its old parent
			// first. addView throws IllegalStateException for a child that already has a parent.
			ViewParent vp = view.getParent();
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(view);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// views are reused and detached in instantiateItem
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is the view itself, so an identity check is enough.
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}
	}

	private class BannerPageChangeListener implements
			ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// The dot index follows the image index; with one image every position maps to dot 0.
			int newPositon = position % imageViewContainer.size();
			llDotGroup.getChildAt(preDotPosition).setEnabled(false);
			llDotGroup.getChildAt(newPositon).setEnabled(true);
			preDotPosition = newPositon;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * Reloads when the fragment becomes visible. There is no user check here because
	 * getHomePageDatas returns early when no one is logged in.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!isHidden()) {
			getHomePageDatas();
		}
	}

	/**
	 * Shows a loading dialog and requests the user's bank cards. On the 0 result, no cards sends
	 * the user to the bank-card screen. Otherwise the first card whose quick flag is "1" opens
	 * recharge or withdrawal according to type. If no card has the flag, the check at the last
	 * card shows a toast and opens the bank-card screen.
	 */
	private void findcard(final int type) {
		final FindbankcardRequestEntity findbankcardRequestEntity = new FindbankcardRequestEntity();
		// Needs a logged-in user whose id is numeric; Integer.parseInt throws on anything else.
		String useid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(useid);

		StartLoading(getActivity(), "正在加载中...");
		findbankcardRequestEntity.setUserid(userid);
		new RequestFindbankcard(new MyHandler() {
			@Override
			public void dispatchMessage(android.os.Message msg) {
				// The waiting dialog is closed for every message, before each branch also calls
				// StopLoading.
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case -300:
					StopLoading();
					showEnsureDialog(((BaseEntity) msg.obj).getMsg().toString());
					break;
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -200:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case 0:
					StopLoading();
					FindbankcardResponseEntity findbankcardResponseEntity = (FindbankcardResponseEntity) msg.obj;
					FindbankcardResponseData myDate = findbankcardResponseEntity
							.getData();
					List<Creditcardlist> cr = myDate.getCreditcardlist();
					if (cr == null || cr.size() == 0) {
						new MessageToast(getActivity(), "您还没有添加银行卡\n请先添加银行卡")
								.show();
						openActivity(MyBankCardActivity.class);
					} else {

						// Example: quick flags ["0","1"] with RECHARGE. At i=0 the card has no
						// flag and is not last; at i=1 it matches, opens RechargeActivity and
						// leaves the loop.
						for (int i = 0; i < cr.size(); i++) {
							if (cr.get(i).getQuick().equals("1")) {
								if (type == RECHARGE) {
									openActivity(RechargeActivity.class);
									break;
								} else if (type == WITHDRAWAL) {
									openActivity(WithdrawalActivity.class);
								}
								// Leaves at the first matching card, so at most one screen opens.
								break;
							} else {
								// Reached only when no earlier card matched, since a match leaves
								// the loop.
								if (i == cr.size() - 1) {// 最后一张卡,而且没有快捷支付
									if (type == RECHARGE) {
										new MessageToast(getActivity(),
												"您还没有快捷支付卡\n请先设置快捷支付卡").show();
										openActivity(MyBankCardActivity.class);
									} else if (type == WITHDRAWAL) {
										new MessageToast(getActivity(),
												"您还没有快捷支付卡\n请先设置快捷支付卡").show();
										openActivity(MyBankCardActivity.class);
									}
								}
							}
						}
					}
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

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when the fragment is visible and a user is logged in.
		if (!isHidden()) {
			if (BaseApplication.mUser != null) {
				getHomePageDatas();
			}
		}
	}

	/**
	 * Requests plans of types "2,4" with statuses "4,5,6,8,10", ordered by status ascending and
	 * then sale_end_time descending. It opens details for the first plan returned, if its win_nid
	 * is not empty. An empty or null list opens nothing.
	 */
	public void getNewPlayerWinplan() {
		WinPlanListRequestEntity reqEntity = new WinPlanListRequestEntity();
		String type = "2,4";
		reqEntity.setType(type);
		reqEntity.setStatus("4,5,6,8,10");
		String str = "{\"status\":\"asc\",\"sale_end_time\":\"desc\"}";
		// The parsed JSONObject is discarded, and str is sent unchanged whether or not it parses.
		try {
			new JSONObject(str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		reqEntity.setOrder(str);
		new RequestWinPlanList(new MyHandler() {
			public void dispatchMessage(android.os.Message msg) {
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case -100:
					// Any exception while showing the toast is printed and swallowed, so the
					// handler still reaches super.dispatchMessage.
					try {
						Toast.makeText(getActivity(), msg.obj.toString(),
								Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case -200:
					try {
						Toast.makeText(getActivity(), msg.obj.toString(),
								Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 0:
					WinPlanListResponseEntity responseEntity = (WinPlanListResponseEntity) msg.obj;
					WinPlanListResponseData newplaylistdata = responseEntity
							.getData();
					if (newplaylistdata.getWinlist() == null || newplaylistdata.getWinlist().isEmpty()) {
						break;
					}
					WinPlanList winPlanList = newplaylistdata.getWinlist()
							.get(0);
					String win_nid = winPlanList.getWin_nid();
					if (!TextUtils.isEmpty(win_nid)) {
						Bundle bundle = new Bundle();
						bundle.putString("win_nid", win_nid);
						openActivity(WinPlanListDetailsActivity.class, bundle);
					}
					break;
				case -300:
					String errorMessage = "";
					// Unlike the home-data handler, this does not check ret first. Codes 500, 302
					// and 301 have their own texts and every other code falls back.
					switch (((BaseEntity) msg.obj).getRetCode()) {
					case 500:
						errorMessage = "系统错误";
						break;
					case 302:
						errorMessage = "参数不完整";
						break;
					case 301:
						errorMessage = "开始时间不能大于结束时间";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
					showEnsureDialog(errorMessage);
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
