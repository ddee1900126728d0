/*
 * A home-screen fragment that builds a header, a five-tile grid, a notice bar and a
 * forward-looping image banner, and reloads account data whenever it is shown. On resume, on being
 * unhidden, or after a pull-to-refresh, message 1 is posted to myHandler, which calls
 * getHomePageDatas. When a user id is present, that request fills the level and notice, starts
 * getTotalAccount (whose reply goes to the second handler and sets both amounts), and calls
 * getRealName for real-name users. Two background threads share the fragment's views: one
 * collapses the notice after 20 seconds, and one advances the banner every scrollTimeOffset ms
 * until onDestroy sets isStop. Both hand their view work to the UI thread. The host activity must
 * implement OnHomePageFragmentSwitchedListener, because onAttach casts it.
 */
package com.cyvitro.cyvitro.flfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.IdCardCertificationActivity;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.common.Logger;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flactivity.FinancialActivity;
import com.cyvitro.cyvitro.flactivity.LoginActivity;
import com.cyvitro.cyvitro.flactivity.NoticeActivity;
import com.cyvitro.cyvitro.flactivity.SecurityGunranteeActivity;
import com.cyvitro.cyvitro.flactivity.WinPlanListDetailsActivity;
import com.cyvitro.cyvitro.fladapter.GVHomPage1Adapter;
import com.cyvitro.cyvitro.fladapter.GvData;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.model.AccountSecurityRequestEntity;
import com.cyvitro.cyvitro.model.AccountSecurityResponseData;
import com.cyvitro.cyvitro.model.AccountSecurityResponseEntity;
import com.cyvitro.cyvitro.model.Article;
import com.cyvitro.cyvitro.model.HomePage_LC_RequestEntity;
import com.cyvitro.cyvitro.model.PublicNoticeData;
import com.cyvitro.cyvitro.model.RequestHomePage_LC_ResponseData;
import com.cyvitro.cyvitro.model.RequestHomePage_LC_ResponseEntity;
import com.cyvitro.cyvitro.model.TotalAssetsEntity;
import com.cyvitro.cyvitro.model.TotalListBean;
import com.cyvitro.cyvitro.model.TotalResponseData;
import com.cyvitro.cyvitro.model.TotalResponseEntity;
import com.cyvitro.cyvitro.model.Users_approve;
import com.cyvitro.cyvitro.model.WinPlanList;
import com.cyvitro.cyvitro.model.WinPlanListRequestEntity;
import com.cyvitro.cyvitro.model.WinPlanListResponseData;
import com.cyvitro.cyvitro.model.WinPlanListResponseEntity;
import com.cyvitro.cyvitro.okhttp.OkHttpUtils;
import com.cyvitro.cyvitro.request.RequestAccountSecurity;
import com.cyvitro.cyvitro.request.RequestHomePage_LC;
import com.cyvitro.cyvitro.request.RequestTotal;
import com.cyvitro.cyvitro.request.RequestWinPlanList;
import com.cyvitro.cyvitro.utils.CommonUtils;
import com.cyvitro.cyvitro.utils.CustomerDialog;
import com.cyvitro.cyvitro.view.MyGridView;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase.Mode;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页第1个Fragment
 */
public class HomePage1Fragment extends BaseFragment{
	/**
	 * Block that getHomePageDatas shows when a user id is present and hides when it is not.
	 */
	private LinearLayout mLLView;
	/** 下拉、上拉刷新集合 **/
	private PullToRefreshScrollView mRefreshView;
	/** 用户头像 **/
	private ImageView mIv_page1_portrait;
	/** 用户名 **/
	private TextView mTv_page1_name;
	/** 电话号 **/
	private TextView mTv_page1_tel;
	/** 会员等级 */
	private TextView mTvlevel;
	/** 可用余额 **/
	private TextView mTv_page1_money1;
	/** 总资产 **/
	private TextView mTv_page1_money2;
	/** 自定义List来实现九宫格 **/
	private MyGridView mGv_page1;
	/** 公告部分 **/
	private LinearLayout mLl_page1_notice;
	/** 公告标题 **/
	private TextView mTv_page1_text;
	/** 公告时间 **/
	private TextView mTv_page1_noticetime;
	/** 公告关闭按钮 **/
	private ImageView mIv_page1_closenotice;
	/**
	 * Header area whose click listener is replaced on every data load. It opens the login screen
	 * when logged out, switches fragments for real-name users, and opens ID certification
	 * otherwise.
	 */
	private LinearLayout mLLUserArea;
	/**
	 * Kept as a field so the click listener built in noviceInvest can dismiss the dialog it was
	 * passed to.
	 */
	private CustomerDialog oneDialog;
	/**
	 * Filled from the first notice article by responseDataFromNetAndSetData and sent as extras to
	 * NoticeActivity. These stay null until a load returns at least one article.
	 */
	private String title;
	private String content;
	private String date;
	private List<Article> articlelist;
	/**inflate*/
	private View view;
	/**设置适配器给Gridview*/
	private GVHomPage1Adapter gv_adapter;
	public static int mWinheight;
	/** 加载图片使用 **/
	private DisplayImageOptions options;
	/**FragmentActivity接口，提供切换Fragment的方法*/
	private OnHomePageFragmentSwitchedListener listener;
	/**
	 * 图片滚动
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private ViewPager viewPager;
	/**
	 * Holds one dot per banner image, in the same order as images, so a dot's index equals page
	 * position modulo the image count.
	 */
	private LinearLayout llDotGroup;
	/** 滚动条停止标示 **/
	private boolean isStop = false;
	/** 图片滚动的时间间隔 **/
	private long scrollTimeOffset = 5000;
	/** 选中的点的索引 **/
	private int preDotPosition = 0;
	int[] location = new int[2];
	/**
	 * 图片imageView
	 */
	private List<ImageView> imageViewContainer = null;
	/** The banner image addresses, from which each page loads an ImageView of its own. */
	private List<String> images;
	/**
	 * Handler开启线程请求，网络请求
	 */
	Handler myHandler = new Handler() {
		// Message 1 is the only reload trigger. Going through this handler lets GetDataTask's
		// background thread ask for a reload, because the handler runs it on the looper of the
		// thread that created the fragment.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				getHomePageDatas();
				break;
			}
		};
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement the interface. The
		// listener is used by grid tile 0 and by the real-name header click.
		listener = (OnHomePageFragmentSwitchedListener)activity;
	};

	@Override
	public View onCreateView(LayoutInflater inflater ,ViewGroup container, Bundle savedInstanceState) {
		// The order matters: getViews fills every field the later steps use, init needs the grid
		// and the inflated view, and refresh needs mRefreshView.
		view = LayoutInflater.from(mContext).inflate(R.layout.fl_fragment_page1, null);
		// 获取控件
		getViews();
		// 初始化控件
		init();
		// 定义公告部分的动画
		initNoticeView();
		// 刷新
		refresh();
		// 设置监听
		setListener();
		return view;
	}

	/**
	 * 功 能：获取控件
	 */
	private void getViews() {
		// The options built at the end of this method are shared by the banner loads in initView
		// and BannerAdapter. One failure drawable covers loading, empty and failed images, and
		// each load waits one second before it starts.
		mRefreshView = (PullToRefreshScrollView) view.findViewById(R.id.sv_page1);
		mIv_page1_portrait = (ImageView) view.findViewById(R.id.iv_page1_portrait);
		mTv_page1_name = (TextView) view.findViewById(R.id.tv_page1_name);
		mTv_page1_tel = (TextView) view.findViewById(R.id.tv_page1_tel);
		mTv_page1_money1 = (TextView) view.findViewById(R.id.tv_page1_money1);
		mTv_page1_money2 = (TextView) view.findViewById(R.id.tv_page1_money2);
		mGv_page1 = (MyGridView) view.findViewById(R.id.gv_page1);
		mLl_page1_notice = (LinearLayout) view.findViewById(R.id.ll_page1_notice);
		mTv_page1_text = (TextView) view.findViewById(R.id.tv_page1_noticetext);
		mTv_page1_noticetime = (TextView) view.findViewById(R.id.tv_page1_noticetime);
		mIv_page1_closenotice = (ImageView) view.findViewById(R.id.iv_page1_closeactivity);
		mLLView = (LinearLayout) view.findViewById(R.id.ll_page1_ll);
		mTvlevel = (TextView) view.findViewById(R.id.tv_page1_lv);
		/** 设置点击事件 **/
		mLLUserArea = (LinearLayout) view.findViewById(R.id.ll_page1_userarea);
		/** 加载图片的一些设置 **/
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.banner_failure).showImageForEmptyUri(R.drawable.banner_failure)
				.showImageOnFail(R.drawable.banner_failure).delayBeforeLoading(1000)
				.cacheInMemory(true).build();
	}

	/**
	 * 功 能：公告部分的动画效果
	 */
	private void initNoticeView() {
		// A plain thread keeps the 20-second wait off the UI thread. Each onCreateView call starts
		// one such thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Waits 20 seconds off the UI thread, then collapses the notice bar unless the
				// fragment was detached meanwhile. View changes must run on the UI thread.
				SystemClock.sleep(20000);
				Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						delayDismiss();
					}
				});
			}
		}).start();
	}
	
	/**
	* 功 能：公告栏收缩控制
	*/
	private void delayDismiss() {
		// The mode bits of 0 are UNSPECIFIED, so both specs let the bar measure to its natural
		// size. That size becomes the starting height of the collapse.
		int mode = View.MeasureSpec.getMode(0);
		int w = View.MeasureSpec.makeMeasureSpec(0, mode);
		int h = View.MeasureSpec.makeMeasureSpec(0, mode);
		mLl_page1_notice.measure(w, h);
		// Fixed before the first step so that every step removes the same amount.
		final int init_height = mLl_page1_notice.getMeasuredHeight();
		final Handler handler = new Handler();
		// 每次收缩初始高度的十分之一，直到隐藏
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				// Each step starts from the bar's current measured size, not from a step counter.
				int width = mLl_page1_notice.getMeasuredWidth();
				int height = mLl_page1_notice.getMeasuredHeight();
				// init_height / 10 is integer division, then 0.5 is added and rounded. For
				// example, 95 gives 9 + 0.5 → 10, and 100 gives 10.5 → 11. A bar under 10 px still
				// steps by round(0.5) = 1, so the loop always ends.
				int avgHeight = Math.round(init_height / 10 + 0.5f);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
				height = height - avgHeight;
				params.height = height;
				// Once the height reaches zero or below, the bar is set GONE so it takes no space,
				// and nothing is posted again.
				if (height <= 0) {
					mLl_page1_notice.setLayoutParams(params);
					handler.removeCallbacks(this);
					mLl_page1_notice.setVisibility(View.GONE);
				} else {
					mLl_page1_notice.setLayoutParams(params);
					// Re-posts itself every 20 ms. With steps of about a tenth, the collapse takes
					// roughly ten steps after the initial 50 ms delay.
					handler.postDelayed(this, 20);
				}
			}
		};
		// 开始收缩
		handler.postDelayed(runnable, 50);
	}

	/**
	 * 功 能：初始化
	 */
	private void init() {
		// 设置九宫格适配器
		ArrayList<GvData> list = new ArrayList<GvData>();

		// The list order fixes the positions setListener switches on: 0 switches fragments, 1 to 3
		// open FinancialActivity, and 4 opens the security page. Reordering tiles means changing
		// that switch as well.
		list.add(new GvData(R.drawable.account_mall, "好利白拿", "东西买了钱还在"));
		list.add(new GvData(R.drawable.account_win_plan, "赢计划", "定期 高收益"));
		list.add(new GvData(R.drawable.account_bill, "银票", "银行到期承兑"));
		list.add(new GvData(R.drawable.account_san_biao, "散标", "等额本息 资金灵活"));
		list.add(new GvData(R.drawable.account_safety, "安全保障", "8度分散机制"));
		
		gv_adapter = new GVHomPage1Adapter(mContext, list);
		mGv_page1.setAdapter(gv_adapter);
		
		// initView looks up viewPager before it can return early, and the scroll thread started
		// next reads that field after its first sleep.
		initView();
		// 开启线程用来图片滚动
		startBannerScrollThread();
	}

	/**
	 * 功 能：监听设置（包括九宫格，和公告栏）
	 */
	public void setListener() {
		/** 给九宫格添加点击事件 **/
		mGv_page1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tile 0 asks the host activity to switch to the page2 fragment. The middle three
				// tiles share one activity and differ only in the position extra.
				switch (position) {
				case 0:
					listener.onFragmentSwitch(R.id.iv_homepage_page2);
					TCAgent.onEvent(getActivity(), "电商投资");
					break;
				case 1:
				case 2:
				case 3:
					Intent intent = new Intent(mContext, FinancialActivity.class);
					// The position is sent as a string, for example "2" for the third tile.
					intent.putExtra("position", position + "");
					startActivity(intent);
					TCAgent.onEvent(getActivity(), "理财界面");
					break;
				case 4:
					TCAgent.onEvent(getActivity(), "安全保障");
					openActivity(SecurityGunranteeActivity.class);
					break;
				}
			}
		});
		/** 点击公告跳转到相应页面 **/
		mLl_page1_notice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The extras are null if no notice article has loaded yet.
				Intent intent = new Intent(getActivity(), NoticeActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("content", content);
				intent.putExtra("date", date);
				startActivity(intent);
			}
		});

		mIv_page1_closenotice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mLl_page1_notice.setVisibility(View.GONE);
			}
		});
	}


	/**
	 * 功 能：刷新
	 */
	private void refresh() {

		/** 下拉刷新和上拉加载数据 **/
		mRefreshView.setMode(Mode.PULL_FROM_START);
		// Only pull-from-start is enabled. Each pull stamps the current date and time as the
		// last-updated label, then starts GetDataTask, which posts the reload message after one
		// second.
		mRefreshView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// 更新数据
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				new GetDataTask().execute();
			}
		});
	}

	/**
	 * 功 能：开启线程用来图片滚动
	 */
	private void startBannerScrollThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Advances one page every scrollTimeOffset ms until onDestroy sets isStop or the
				// fragment is detached. Both are checked only after each sleep, so the loop can
				// last up to one more interval.
				while (!isStop) {
					SystemClock.sleep(scrollTimeOffset);
					Activity activity = getActivity();
					if (activity == null) {
						return;
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Adding one to the current item never wraps, because the adapter's
							// count is Integer.MAX_VALUE. BannerAdapter maps the item back to an
							// image by modulo.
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
		// Setting isStop here ends the banner loop after its current sleep.
		isStop = true;
		super.onDestroy();
	}
	/**
	 * 功 能：图片滚动 当Activity创建的时候，调用该方法
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void initView() {
		// 初始化
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		llDotGroup = (LinearLayout) view.findViewById(R.id.ll_dot_group);

		// 初始化ViewPager里的图片imageviews
		imageViewContainer = new ArrayList<ImageView>();
		images = new ArrayList<String>();
		// Without a banner config, the method returns before adding dots or an adapter, so the
		// pager stays empty.
		if (BaseApplication.Config.getBanner_url() != null) {
			// Only the first and third banner addresses are used, giving two pages per cycle.
			images.add(BaseApplication.Config.getBanner_url().getBanner1());
			images.add(BaseApplication.Config.getBanner_url().getBanner3());
		}else{
			return;
		}
		ImageView im;
		if (images.size() > 0) {
			/** 先for循环动态加载imageview **/
			for (int i = 0; i < images.size(); i++) {
				// These ImageViews are never attached to the pager. Their count is the divisor for
				// the click and page-change modulo, while the pages get fresh views in
				// instantiateItem.
				im = new ImageView(mContext);
				im.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				imageViewContainer.add(im);
				ImageLoader.getInstance().displayImage(images.get(i), im, options);
				/** 动态加载底部的小点（灰色） **/
				View dot = new View(mContext);
				dot.setBackgroundResource(R.drawable.dot_bg_selector);
				// Each dot is 15×15 px with a 10 px left gap, and starts disabled, which the
				// selector draws grey.
				LayoutParams params = new LayoutParams(15, 15);
				params.leftMargin = 10;
				dot.setEnabled(false);// 设置为灰色
				dot.setLayoutParams(params);
				llDotGroup.addView(dot);
			}

			// 把第一个点变为红色（默认）
			llDotGroup.getChildAt(0).setEnabled(true);
			viewPager.setCurrentItem(0);

			// 设置图片的内部类
			viewPager.setAdapter(new BannerAdapter());
			// 给viewPager增加一个点击监听事件
			viewPager.setOnPageChangeListener(new BannerPageChangeListener());
		}
	}

	/**
	 * Banner adapter: each page shows its image in an ImageView of its own.
	 */
	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// A near-unbounded count lets the banner keep scrolling forward from item 0 without
			// reaching an end.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// With two banners, positions 0, 2, 4… show the first image and 1, 3, 5… the second.
			// The pages on both sides of the current one show the same image, so each page gets
			// its own view of it.
			ImageView view = new ImageView(mContext);
			ImageLoader.getInstance().displayImage(images.get(position % images.size()), view, options);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The click target depends on the page's image. For example, with two images,
					// page 7 gives 7 % 2 = 1 and opens the security page, while even pages open
					// the novice dialog.
					switch (position % imageViewContainer.size()) {
					case 0:
						noviceInvest();
						break;
					case 1:
						openActivity(SecurityGunranteeActivity.class);
						break;
					}
				}
			});
			container.addView(view);
			return view;
		}
	}

	private class BannerPageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// For example, with two images, position 5 maps to dot 1. The previous dot is turned
			// off before the new one is turned on, and preDotPosition then remembers the new dot.
			int newPositon = position % imageViewContainer.size();
			// 把当前点enbale为true，上一个点設為false
			llDotGroup.getChildAt(preDotPosition).setEnabled(false);
			llDotGroup.getChildAt(newPositon).setEnabled(true);
			preDotPosition = newPositon;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * Returns null and has no post-execute step. Its only effect is the delayed reload message.
	 */
	class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {
		@Override
		protected LinearLayout doInBackground(Void... params) {
			try {
				// Simulates a background job.
				Thread.sleep(1000);
				// 向首页发送请求，请求首页的总资产和账户余额部分的数据
				myHandler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				Logger.e("msg", "GetDataTask:" + e.getMessage());
			}
			return null;
		}

	}

	/**
	 * Implemented by the host activity, which receives a view id (page2 or page3 here) naming the
	 * fragment to switch to.
	 */
	public interface OnHomePageFragmentSwitchedListener{
		public void onFragmentSwitch(int fragmentId);
	}

	/**
	 * 功 能：viewpager的点击事件
	 */
	public void noviceInvest() {
		// The dialog's close button only dismisses it. The invest button dismisses it and then
		// requests the plan list in getNewPlayerWinplan.
		oneDialog = new CustomerDialog(getActivity());
		oneDialog.newNoviceDialog(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_delete_dialog:
					oneDialog.dismiss();
					break;
				case R.id.tv_invest:
					oneDialog.dismiss();
					getNewPlayerWinplan();
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 功 能：首页数据请求 （包括：登录请求、账户余额、总资产、累积收益、公告部分）
	 */
	private void getHomePageDatas() {
		HomePage_LC_RequestEntity requestEntity = new HomePage_LC_RequestEntity();
		// Treated as logged in only when a user exists and has a non-empty id.
		if (BaseApplication.mUser != null && !TextUtils.isEmpty(BaseApplication.mUser.getId())) {
			mLLView.setVisibility(View.VISIBLE);
			// A null or empty mobile clears the phone text instead of formatting it.
			if(BaseApplication.mUser.getMobile() == null || "".equals(BaseApplication.mUser.getMobile())){
				mTv_page1_tel.setText("");
			}else{
				mTv_page1_tel.setText(Utils.FormatTel(BaseApplication.mUser.getMobile()));	
			}
			String userId = BaseApplication.mUser.getId();
			requestEntity.setUser_id(userId);
			// Negative codes are error outcomes: -100 and -200 carry text to show, and -300
			// carries a BaseEntity whose ret is decoded. Each of them stops the refresh spinner.
			// Code 0 carries the response entity.
			RequestHomePage_LC requestHomePage_LC = new RequestHomePage_LC(new MyHandler() {
				@Override
				public void dispatchMessage(Message msg) {
					
					switch (msg.what) 
					{
					case -100:
						mRefreshView.onRefreshComplete();
						String message = msg.obj.toString();
						showEnsureDialog(message);
						break;
					case -200:
						mRefreshView.onRefreshComplete();
						String data = msg.obj.toString();
						showEnsureDialog(data);
						break;
					case -300:
						mRefreshView.onRefreshComplete();
						// ret 302 means the user does not exist, 401 means a signature error, and
						// any other value shows a generic error. A non-numeric ret makes parseInt
						// throw.
						if(!TextUtils.isEmpty(msg.obj.toString())){
							BaseEntity baseEntity = (BaseEntity)msg.obj;
							Object ret = baseEntity.getRet();
							int parseInt = Integer.parseInt(ret.toString());
							String errorMessage;
							switch (parseInt) {
							case 302:
								errorMessage = "用户不存在";
								break;
							case 401:
								errorMessage = "_sign签名错误";
								break;
							default:
								errorMessage = "未知错误";
								break;
							}
							showEnsureDialog(errorMessage);
						} else {
							return;
						}
						break;
					// The total-assets request starts before the views are filled. The spinner is
					// stopped later, by the non-real-name branch or by getRealName's handler.
					case 0:
						getTotalAccount();
						/** 添加数据 **/
						RequestHomePage_LC_ResponseEntity responseEntity = (RequestHomePage_LC_ResponseEntity) msg.obj;
						/** 获取数据数据模型 **/
						RequestHomePage_LC_ResponseData data2 = responseEntity.getData();
						// 把从网络上获取的数据设置到各个控件上
						responseDataFromNetAndSetData(data2);
						break;
					}
					super.dispatchMessage(msg);
				}

				@Override
				public void onLoginTimeOut() {
					super.onLoginTimeOut();
				}

			}, requestEntity);
			requestHomePage_LC.start();
		} else {
			// Logged-out state: notice and user block hidden, placeholder amounts, and a header
			// click that opens the login screen.
			mLl_page1_notice.setVisibility(View.GONE);
			mLLView.setVisibility(View.GONE);
			mTv_page1_tel.setText("登录");
			// setTextSize with a plain float uses sp units.
			mTv_page1_tel.setTextSize(15);
			mTv_page1_money1.setText("-.--");
			mTv_page1_money2.setText("-.--");
			mRefreshView.onRefreshComplete();
			mLLUserArea.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
				}
			});
		}

	}

	/**
	* 功 能：把从网络上获取的数据设置到各个控件上
	* data2-----表示从网络上获取的数据
	*/
	private void responseDataFromNetAndSetData(RequestHomePage_LC_ResponseData data2) {
		String vipLevel = data2.getVipLevel();
		mTvlevel.setText("LV"+vipLevel);
		boolean isRealname = data2.isRealname();
		// Real-name users get their masked name from getRealName, and the header switches to the
		// page3 fragment.
		if (isRealname) {
			getRealName();
			mLLUserArea.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onFragmentSwitch(R.id.iv_homepage_page3);
				}
			});
		}else{
			// 未实名认证：显示提示，点击进入实名认证界面
			mTv_page1_name.setVisibility(View.VISIBLE);
			mTv_page1_name.setText("未实名认证");
			// Without a user there is no phone to show, so the method returns before the notice is
			// filled.
			if (BaseApplication.mUser == null) {
				return;
			}
			String phone = BaseApplication.mUser.getMobile();
			String formatTel = Utils.FormatTel(phone);
			mTv_page1_tel.setText(formatTel);
			// 实名认证
			mLLUserArea.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					openActivity(IdCardCertificationActivity.class);
				}
			});
			mRefreshView.onRefreshComplete();
		} // else if end

		// 获取公告数据数据模型
		PublicNoticeData publicNotice = data2.getPublicNotice();
		articlelist = publicNotice.getArticlelist();

		// Only the first article is shown; with no article the notice keeps what it showed.
		if (articlelist == null || articlelist.isEmpty()) {
			return;
		}
		title = articlelist.get(0).getTitle();
		content = articlelist.get(0).getContents();
		// 设置时间
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// add_time is read as whole seconds, multiplied by 1000 into milliseconds, and formatted
		// as yyyy-MM-dd in the device's default time zone.
		date = format.format(new Date(Long.parseLong(articlelist.get(0).getAdd_time()) * 1000)).toString();
		mTv_page1_text.setText(title);
		mTv_page1_noticetime.setText(date);
	}
	
	/** 
	 *功 能：得到用户信息
	 */
	private void getRealName(){
		if (BaseApplication.mUser != null) {
			String suserid = BaseApplication.mUser.getId();

			// The id goes through int and back to a string, so for example "0012" is sent as "12",
			// and a non-numeric id throws NumberFormatException.
			int userid = Integer.parseInt(suserid);
			AccountSecurityRequestEntity accountSecurityRequestEntity = new AccountSecurityRequestEntity();
			accountSecurityRequestEntity.setUserid(userid + "");

			RequestAccountSecurity accountSecurityHttp = new RequestAccountSecurity(new MyHandler() {

				@Override
				public void dispatchMessage(Message msg) {
					// The spinner is stopped first, whatever the outcome.
					mRefreshView.onRefreshComplete();
					int what = msg.what;
					switch (what) {
					case -100:
						String message = msg.obj.toString();
						showEnsureDialog(message);
						break;
					case -200:
						String message2 = msg.obj.toString();
						showEnsureDialog(message2);
						break;
					case -300:
						// On -300 the server's own message is shown, without decoding ret.
						String msg2 = ((BaseEntity)msg.obj).getMsg().toString();
						showEnsureDialog(msg2);
						break;
					case 0:
						AccountSecurityResponseEntity accountSecurityResponseEntity = (AccountSecurityResponseEntity) msg.obj;
						AccountSecurityResponseData newDate = accountSecurityResponseEntity.getData();
						Users_approve users_approve = newDate.getUserinfo().getUsers_approve();
						if (users_approve != null) {
							String realname = users_approve.getRealname();
							StringBuffer strbuf = new StringBuffer();
							// Keeps the first character and masks the rest; for example, a
							// three-character name shows its first character followed by two
							// asterisks. An empty name shows nothing.
							for (int i = 0; i < realname.length(); i++) {
								if (i == 0) {
									strbuf.append(realname.charAt(0)); // 如果是用户名，仅显示第一个字符，后面字符用*显示
								} else {
									strbuf.append("*"); // 用*号替换
								}
							}
							mTv_page1_name.setText(strbuf);
							String phone = users_approve.getPhone();
							String formatTel = Utils.FormatTel(phone);
							mTv_page1_tel.setText(formatTel);
						}
						break;
					}
					super.dispatchMessage(msg);
				}

				@Override
				public void onLoginTimeOut() {
					super.onLoginTimeOut();
				}

			}, accountSecurityRequestEntity);

			accountSecurityHttp.start();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fragments switched by hide and show get no onResume when shown again, so onHiddenChanged
		// repeats the same reload whenever the fragment becomes visible.
		if(!isHidden()){
			myHandler.sendEmptyMessage(1);
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!isHidden()){
			myHandler.sendEmptyMessage(1);
		}
	}
	/**
	 * Receives RequestTotal replies. Only code 0 is handled, so other outcomes leave both amounts
	 * as they were.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				TotalResponseEntity totalEntity = (TotalResponseEntity) msg.obj;
				TotalResponseData data = totalEntity.getData();
				
				if (data != null) {
					// A user with nothing waiting may get no waitlist; it counts as 0.00.
					TotalListBean totalData = data.waitlist;
					BigDecimal bg_account;
					// Empty values count as 0.00. A non-numeric value makes the BigDecimal
					// constructor throw.
					if(!TextUtils.isEmpty(data.account)){
						bg_account = new BigDecimal(data.account);
					}else{
						bg_account = new BigDecimal("0.00");
					}

					BigDecimal bg_lock_account;
					if(!TextUtils.isEmpty(data.lock_account)){
						bg_lock_account = new BigDecimal(data.lock_account);
					}else{
						bg_lock_account = new BigDecimal("0.00");
					}

					BigDecimal bg_totalaccount;
					if(totalData != null && !TextUtils.isEmpty(totalData.totalaccount)){
						bg_totalaccount = new BigDecimal(totalData.totalaccount);
					}else{
						bg_totalaccount = new BigDecimal("0.00");
					}
					
					// Total assets are available balance plus the waitlist total plus the locked
					// amount. For example, 100.5 + 200 + 0 gives 300.50. A server value with more
					// than two decimals is rounded half up.
					BigDecimal bg_all_account = bg_account.add(bg_totalaccount).add(bg_lock_account).setScale(2, BigDecimal.ROUND_HALF_UP);

					String total = bg_all_account.toString();// 总资产
					if (total != null && "" != total) {
						// Converted to a double only so that CommonUtils.roundFormatAmt can format
						// it for display.
						Double f_total = Double.parseDouble(total);
						String format_total = CommonUtils.roundFormatAmt(f_total);
						mTv_page1_money2.setText(format_total);
					} else {
						mTv_page1_money2.setText("0.00");

					}
					// The available balance is rounded to two places, half up, on its own; for
					// example, "100.555" becomes 100.56.
					String available = bg_account.setScale(2, BigDecimal.ROUND_HALF_UP).toString();//可用余额
					if (available != null && "" != available) {
						Double available_0 = Double.parseDouble(available);
						String format_available = CommonUtils.roundFormatAmt(available_0);
						mTv_page1_money1.setText(format_available);
					} else {
						mTv_page1_money1.setText("0.00");
					}
				}
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * 首页总资产
	 */
	public void getTotalAccount() {
		// When logged out, no user id is set, and the request is sent with only the fixed type_id
		// of "1".
		TotalAssetsEntity entity = new TotalAssetsEntity();
		if (BaseApplication.mUser != null && !TextUtils.isEmpty(BaseApplication.mUser.getId())) {
			entity.setUserid(BaseApplication.mUser.getId());
		}
		entity.setType_id("1");

		// The reply goes to the handler field, not myHandler.
		RequestTotal httpTotal = new RequestTotal(handler, entity);
		httpTotal.start();
	}

	/**
	* 功 能：跳转到赢计划（定向标列表）
	* 条件：新用户邀标来购买定向标
	*/
	public void getNewPlayerWinplan(){
		WinPlanListRequestEntity reqEntity = new WinPlanListRequestEntity();
		// The type and status filters are sent as comma-separated lists exactly as written. The
		// order asks for status ascending, then sale_end_time descending.
		reqEntity.setType("2,4");
		reqEntity.setStatus("4,5,6,8,10");
		String orderJson = "{\"status\":\"asc\",\"sale_end_time\":\"desc\"}";
		// Parsing only checks the JSON. A failure is printed, and the same string is still sent.
		try {
			// 检查排序参数是否为合法json
			new JSONObject(orderJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		reqEntity.setOrder(orderJson);

		RequestWinPlanList reqWinPlanList = new RequestWinPlanList(new MyHandler() {

			@Override
			public void dispatchMessage(Message msg) {
				// The waiting dialog is closed first, on every outcome.
				Utils.closeWaitingDialog();
				switch (msg.what) {

				case -100:
					// getActivity() returns null once the fragment is detached, and the toast call
					// would then throw; the catch keeps the handler running.
					try {
						Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case -200:
					try {
						Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case -300:
					Object ret = ((BaseEntity) msg.obj).getRet();
					int parseInt = Integer.parseInt(ret.toString()); 
					String errorMessage;
					// Maps ret to a message: 301 means start time after end time, 302 means
					// missing parameters, 500 means system error, and anything else shows a
					// generic error.
					switch (parseInt) {
					case 301:	
						errorMessage = "开始时间不能大于结束时间";
						break;
					case 302:	
						errorMessage = "参数不完整";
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
				case 0:
					WinPlanListResponseEntity responseEntity = (WinPlanListResponseEntity) msg.obj;
					WinPlanListResponseData newplaylistdata = responseEntity.getData();
					// An empty or missing plan list ends here with no screen opened.
					if (newplaylistdata.getWinlist() == null || newplaylistdata.getWinlist().isEmpty()) {
						break;
					}
					// Only the first plan in the list is opened, and only if it has a non-empty
					// win_nid.
					String win_nid = ((WinPlanList) newplaylistdata.getWinlist().get(0)).getWin_nid();
					if(!TextUtils.isEmpty(win_nid)){
						Bundle bundle = new Bundle();
						bundle.putString("win_nid", win_nid);
						openActivity(WinPlanListDetailsActivity.class, bundle);
					}
					break; 
				}
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}

		}, reqEntity);
		
		reqWinPlanList.start();
	}
	
	/**
	 * Posts a fixed four-field form to the shop error address. A failure is ignored, and on
	 * success the status and body are printed to standard output.
	 */
	public void okHttpRequest(){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("error_code", "404");
		map.put("error_info", "123456");
		map.put("source", "1");
		map.put("token", "abcdef");
		OkHttpUtils.getInstance()._postAsyn(ConnectionType.SHOPERROR_URL(),  
			new com.squareup.okhttp.Callback() {

					@Override
					public void onFailure(Request request, IOException e) {
					}

					@Override
					public void onResponse(Response response) throws IOException {
						boolean successful = response.isSuccessful();
						System.out.println("successful:------------"+successful);
						if(successful){
							String json = response.body().string();
							System.out.println("json:---------"+json);
						}

					}
				}, map);
	}
}
