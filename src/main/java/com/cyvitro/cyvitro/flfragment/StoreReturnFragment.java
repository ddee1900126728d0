/*
 * Shows one user's records in a pull-to-refresh list, taken from one of two paged sources picked
 * by the flag field: a record list requested with status "4" or an order list requested with
 * status "6". A pull from either edge sets pageIndex and action, then starts GetDataTask, which
 * waits a second off the main thread and posts message 1 to myHandler. myHandler then sends the
 * request for the current source. Replies come back to handler or to the anonymous MyHandler in
 * getshopList, which replace the data on a refresh, append it on a load-more, and undo the page
 * step on failure. A broadcast carrying a new flag switches the source and starts again from page
 * 1.
 */
package com.cyvitro.cyvitro.flfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.bean.BaiNaRecorderBean;
import com.cyvitro.cyvitro.common.Logger;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.flactivity.StoreDetailActivity;
import com.cyvitro.cyvitro.fladapter.BaiNaRecorderAdapter;
import com.cyvitro.cyvitro.fladapter.StoreAdapter;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.model.BaiNaInvestRecorderResponseEntity;
import com.cyvitro.cyvitro.model.BaiNaRecorderResponseData;
import com.cyvitro.cyvitro.model.Orderlist;
import com.cyvitro.cyvitro.model.ShopRequestEntity;
import com.cyvitro.cyvitro.model.ShopResponseData;
import com.cyvitro.cyvitro.model.ShopResponseEntity;
import com.cyvitro.cyvitro.request.RequestBaiNaRecorderEntity;
import com.cyvitro.cyvitro.request.RequestBaiNaRecorderListview;
import com.cyvitro.cyvitro.request.RequestShop;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase.Mode;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class StoreReturnFragment extends BaseFragment {
	private static final String RECEIVERCACTION = "sendStoreBroadCast";
	private PullToRefreshListView mListView;
	private View rootView;
	/**
	 * Page count from the latest successful reply; a pull from the end that would go past it sends
	 * no request.
	 */
	private int totalpage;
	private StoreAdapter storeAdapter;
	private ViewStub view_error;
	/**
	 * Registered in onCreateView and unregistered in onDestroyView, so each view lifetime holds
	 * one registration.
	 */
	private BroadCastReceive2 myReceiver;
	/**
	 * One-based page to request; a load-more increments it before the request and each load-more
	 * failure path decrements it, so it stays on the last page actually shown.
	 */
	private int pageIndex = 1;
	/**
	 * ACTION_REFRESH and ACTION_LOADMORE are only tags stored in action, telling the reply
	 * handlers whether to replace or append.
	 */
	private static int ACTION_REFRESH = 100;
	private static int ACTION_LOADMORE = 200;
	private List<BaiNaRecorderBean> bainaListData = new ArrayList<BaiNaRecorderBean>();
	private List<BaiNaRecorderBean> bainaList;
	private BaiNaRecorderAdapter bainaAdapter;
	/**
	 * Set in onRefresh before each request and read by the reply handlers when the reply arrives.
	 */
	private int action = ACTION_LOADMORE;
	private List<Orderlist> orderListData = new ArrayList<Orderlist>();
	private boolean flag = true;// true 时加载白拿数据，否则加载国资数据
	/**
	 * Row count after the last refresh; only exactly 10 enables pulling from the end (Mode.BOTH),
	 * so a first page of 7 rows leaves only pull-from-top.
	 */
	private int size = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fl_activity_store_all, container,
				false);
		// initView looks up the list inside rootView, so it must run after the inflate.
		initView();
		setBroadCast();
		return rootView;
	}

	/**
	 * 初始化view
	 */

	public void initView() {
		mListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_list);
		mListView.setOnItemClickListener(new OnItemClick());
		setPullRefresh();
	}

	/**
	 * 上下拉刷新的监听
	 */
	private void setPullRefresh() {
		// size is 0 on first creation, so only pull-from-top is offered until a reply with 10 rows
		// arrives.
		if (size == 10) {
			mListView.setMode(Mode.BOTH);
		} else {
			mListView.setMode(Mode.PULL_FROM_START);
		}
		// Also reached from the broadcast receiver, so the refresh listener below is set again on
		// each source switch.
		mListView.autoRefresh();
		// 上下拉刷新
		mListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The time of this pull becomes the last-updated label, as an abbreviated
						// date and time.
						String label = DateUtils.formatDateTime(getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// The current mode tells which edge was pulled: from the top reloads page
						// 1 and replaces the data, from the end fetches the next page.
						if (mListView.getCurrentMode() == Mode.PULL_FROM_START) {
							// 下拉刷新
							pageIndex = 1;
							action = ACTION_REFRESH;
							// 判断是否显示空布局
							showListView();
							// GetDataTask only delays; the actual request is sent when myHandler
							// gets message 1.
							new GetDataTask().execute();
							
						} else if (mListView.getCurrentMode() == Mode.PULL_FROM_END) {
							// 上拉加载更多
							pageIndex++;
							// Example: with totalpage 3 and pageIndex 3, a pull from the end makes
							// pageIndex 4, which exceeds 3, so no request is sent and message 2
							// later sets pageIndex back to 3.
							if (pageIndex > totalpage) {
								// 不在进行网络请求，显示已经加载完毕所有的数据
								new Thread() {
									public void run() {
										SystemClock.sleep(500);
										myHandler.sendEmptyMessage(2);
									}// 发消息

								}.start();

							} else {
								// 进行网络请求，下一页数据
								action = ACTION_LOADMORE;
								new GetDataTask().execute();
								
							}
						}
					}
				});
	}

	/**
	 * Message 1 comes from GetDataTask and sends the request for whichever source flag names at
	 * that moment. Message 2 comes from the end-of-pages thread.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// 请求更多的数据
				if (flag) {
					// 加载白拿数据
					searchListProducts();
				} else {
					// 加载国资数据
					getshopList();
				}
				break;
			case 2:
				mListView.onRefreshComplete();
				Toast.makeText(getActivity(), "没有更多了~", Toast.LENGTH_SHORT)
						.show();// 没有更多了
				pageIndex = totalpage;
				break;
			default:
				break;
			}
		};
	};

	/********************* 白拿部分数据请求 *************************/
	public void searchListProducts() {
		// User id and page are sent as strings; the reply is delivered to handler.
		RequestBaiNaRecorderEntity requestEntity = new RequestBaiNaRecorderEntity();
		requestEntity.setUser_id(BaseApplication.mUser.getId());
		requestEntity.setOrder_status("4");// 用户购买记录状态
		requestEntity.setPageindex(pageIndex + "");
		new RequestBaiNaRecorderListview(handler, requestEntity).start();
		
	}

	// 返回的结果集
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String errorMessage;
			// This first switch handles the failure codes and returns, so only success code 0
			// reaches the second switch.
			switch (msg.what) {
			case -300:
				mListView.onRefreshComplete();
				// A failed load-more gives back the page step taken in onRefresh.
				if (ACTION_LOADMORE == action) {
					pageIndex--;
				}
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String ret = baseEntity.getRet();
				// For -300, an empty ret shows the entity's own msg; otherwise retCode maps to a
				// fixed text, e.g. 302 gives the start-after-end message, and unknown codes give
				// the unknown-error text.
				if (TextUtils.isEmpty(ret)) {
					errorMessage = baseEntity.getMsg();
				} else {
					int error = ((BaseEntity) msg.obj).getRetCode();
					switch (error) {
					case 301:
						errorMessage ="用户未选择"; 
						break;
					case 302:
						errorMessage="开始时间不能大于结束时间";
						break;
					case 500: // 系统错误
						errorMessage = "系统错误";
						break;
					default:
						errorMessage = "未知错误";
					}
				}
				if(!TextUtils.isEmpty(errorMessage)){
					Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
				}
				return;
			case -200:
			case -100:
				mListView.onRefreshComplete();
				if (ACTION_LOADMORE == action) {
					pageIndex--;
				}
				// For -200 and -100 the toast shows msg.obj through toString.
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_LONG)
						.show();
				return;
			}
			switch (msg.what) {

			case 0:
				mListView.onRefreshComplete();
				BaiNaInvestRecorderResponseEntity responseEntity = (BaiNaInvestRecorderResponseEntity) msg.obj;
				BaiNaRecorderResponseData data = responseEntity.getData();
				bainaList = data.getUserRecord();
				// The page count arrives as a string and is parsed here; a non-numeric value
				// throws NumberFormatException on this handler's thread.
				totalpage = Integer.parseInt(data.getTotalpagecount());
				if (ACTION_REFRESH == action) {
					bainaListData.clear();
					
					// On refresh an empty reply switches to the empty view and sets size to 0.
					if (bainaList == null || bainaList.size() == 0) {
						showEmptyView();
						bainaAdapter = new BaiNaRecorderAdapter(getActivity(),
								bainaListData);
						mListView.setAdapter(bainaAdapter);
						bainaAdapter.notifyDataSetChanged();
						size = 0;
					} else {
						bainaListData.addAll(bainaList);
						size = bainaListData.size();
					}
				} else {
					// A non-empty load-more appends to the list already bound to bainaAdapter and
					// returns without rebinding. An empty one steps pageIndex back and falls
					// through to the rebinding below.
					if (bainaList != null && bainaList.size() != 0) {
						bainaListData.addAll(bainaList);
						bainaAdapter.notifyDataSetChanged();
						return;
					}
					pageIndex--;
					Toast.makeText(getActivity(), "没有更多数据了!",
							Toast.LENGTH_LONG).show();
					bainaAdapter.notifyDataSetChanged();
				}
				// Each path reaching here binds a new adapter over the whole accumulated
				// bainaListData.
				bainaAdapter = new BaiNaRecorderAdapter(getActivity(),
						bainaListData);
				mListView.setAdapter(bainaAdapter);
				bainaAdapter.notifyDataSetChanged();
				// Only a count of exactly 10 widens the mode here; any other count leaves the
				// current mode unchanged.
				if (size==10) {
					mListView.setMode(Mode.BOTH);
				} 
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Takes the boolean extra "flag" as the new source, then restarts from page 1 through
	 * setPullRefresh.
	 */
	private class BroadCastReceive2 extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(RECEIVERCACTION)) {
				flag = intent.getExtras().getBoolean("flag");
				pageIndex = 1;
				// Even after forcing PULL_FROM_START, setPullRefresh still widens to BOTH if size
				// from the previous source is 10.
				mListView.setMode(Mode.PULL_FROM_START);
				setPullRefresh();
			}

		}
	}

	/**
	 * Returns null and overrides no onPostExecute; its only effect is message 1 after a one-second
	 * sleep.
	 */
	class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {
		// 后台处理部分
		@Override
		protected LinearLayout doInBackground(Void... params) {
			// Simulates a background job.
			try {

				// 睡眠一秒
				Thread.sleep(1000);
				myHandler.sendEmptyMessage(1);

			} catch (InterruptedException e) {
				// After an interrupt, message 1 is never sent, so no request follows this pull.
				Logger.e("msg", "GetDataTask:" + e.getMessage());
			}
			return null;
		}

	}

	class OnItemClick implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Bundle bundle = new Bundle();
			// The bundle's flag records the class of the tapped item, not the fragment's flag
			// field.
			boolean showingBaina = parent.getItemAtPosition(position) instanceof BaiNaRecorderBean;
			bundle.putBoolean("flag", showingBaina);
			// List positions are one ahead of adapter positions, so the item is read at position -
			// 1. The adapter consulted is the one whose rows are shown.
			if (showingBaina) {
				BaiNaRecorderBean baNaRecorderBean = (BaiNaRecorderBean) bainaAdapter
						.getItem(position - 1);
				bundle.putSerializable("bainaBean", baNaRecorderBean);
				openActivity(StoreDetailActivity.class, bundle);
			} else {
				Orderlist orderBean = (Orderlist) storeAdapter
						.getItem(position - 1);
				bundle.putSerializable("orderBean", orderBean);
				openActivity(StoreDetailActivity.class, bundle);
			}

		}

	}

	/********************** 国资部分数据请求 *************************************/

	private ShopRequestEntity shopRequestEntity;

	/** 获取订单列表 */
	private void getshopList() {
		shopRequestEntity = new ShopRequestEntity();
		String userid = BaseApplication.mUser.getId();
		// The user id string is parsed to an int here, so a non-numeric id throws
		// NumberFormatException before any request.
		int user = Integer.parseInt(userid);
		shopRequestEntity.setUser_id(user);
		shopRequestEntity.setPageindex(pageIndex);
		shopRequestEntity.setStatus("6");
		new RequestShop(new MyHandler() {
			public void dispatchMessage(android.os.Message msg) {
				int what = msg.what;
				// The refresh indicator is closed for every reply code before the code is
				// examined.
				mListView.onRefreshComplete();
				String errorMessage;
				switch (what) {
				// -200 and -100 only undo the page step, then fall through to
				// super.dispatchMessage.
				case -200:
				case -100:
					if (ACTION_LOADMORE == action) {
						pageIndex--;
					}
					break;
				case -300:
					if (ACTION_LOADMORE == action) {
						pageIndex--;
					}
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					String ret = baseEntity.getRet();
					if (TextUtils.isEmpty(ret)) {
						errorMessage = baseEntity.getMsg();
					} else {
						int error = ((BaseEntity) msg.obj).getRetCode();
						switch (error) {
						case 301:
							errorMessage ="用户未选择"; 
							break;
						case 302:
							errorMessage="开始时间不能大于结束时间";
							break;
						case 500:
							// Here retCode 500 maps to a different message than in handler.
							errorMessage = "提现模式未启用";
							break;
						default:
							errorMessage = "未知错误";
						}

					}
					// A non-empty message is shown in a dialog and still reaches
					// super.dispatchMessage; an empty one returns and skips it.
					if(!TextUtils.isEmpty(errorMessage)){
						showEnsureDialog(errorMessage);
						break;
					}
					return;
				}
				switch (what) {
				case 0:
					ShopResponseEntity shopResponseEntity = (ShopResponseEntity) msg.obj;
					ShopResponseData data = shopResponseEntity.getData();
					// This source already gives the page count as an int.
					totalpage = data.getTotalpagecount();
					List<Orderlist> orderList = data.getOrderlist();
					if (ACTION_REFRESH == action) {
						orderListData.clear();
						if (orderList == null || orderList.size() == 0) {
							showEmptyView();
							storeAdapter = new StoreAdapter(getActivity(),
									orderListData);
							mListView.setAdapter(storeAdapter);
							storeAdapter.notifyDataSetChanged();
							size = 0;
						} else {
							orderListData.addAll(orderList);
							size = orderListData.size();
						}
					} else {
						// Same append-or-rebind rule as the record list. Here, though, the mode is
						// also reset to PULL_FROM_START whenever size is not 10.
						if (orderList != null && orderList.size() != 0) {
							orderListData.addAll(orderList);
							storeAdapter.notifyDataSetChanged();
							return;
						}
						pageIndex--;
						Toast.makeText(getActivity(), "没有更多数据了!",
								Toast.LENGTH_LONG).show();
						storeAdapter.notifyDataSetChanged();
					}
					storeAdapter = new StoreAdapter(getActivity(),
							orderListData);
					mListView.setAdapter(storeAdapter);
					storeAdapter.notifyDataSetChanged();
					if (size == 10) {
						mListView.setMode(Mode.BOTH);
					} else {
						mListView.setMode(Mode.PULL_FROM_START);
					}
					break;
				}

				// Each code that did not return above, including failures that only break, ends in
				// MyHandler's own dispatchMessage.
				super.dispatchMessage(msg);
			};

			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			};
		}, shopRequestEntity).start();
	}

	/**
	 * 显示空布局
	 */
	public void showEmptyView() {
		mListView.setVisibility(View.GONE);
		// The ViewStub is inflated only on the first call. Later calls set the stub's visibility,
		// which Android applies to the inflated layout once the stub has been inflated.
		if (view_error == null) {
			view_error = (ViewStub) rootView.findViewById(R.id.view_store_error);
			view_error.inflate();
		} else {
			view_error.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示列表
	 */
	public void showListView() {
		// Called before each refresh request, so an empty view from an earlier reply is hidden
		// while loading.
		mListView.setVisibility(View.VISIBLE);
		if (view_error != null) {// 空布局
			view_error.setVisibility(View.GONE);
		}
	}

	/**
	 * Fragment销毁时，停用广播
	 */

	@Override
	public void onDestroyView() {
		// 停用广播
		getActivity().unregisterReceiver(myReceiver);
		super.onDestroyView();
	}

	// 添加广播
	public void setBroadCast() {
		// A new receiver is made on each call, and myReceiver keeps only the latest one for
		// onDestroyView to unregister.
		myReceiver = new BroadCastReceive2();
		IntentFilter filter = new IntentFilter();
		filter.addAction(RECEIVERCACTION);
		getActivity().registerReceiver(myReceiver, filter);
	}

}
