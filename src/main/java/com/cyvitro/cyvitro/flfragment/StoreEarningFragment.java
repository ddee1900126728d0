/*
 * Shows a paged, pull-to-refresh list of one of two record kinds: BaiNa recorder entries while
 * flag is true, shop orders while it is false. A pull gesture sets pageIndex and action.
 * GetDataTask then waits a second and posts message 1 to myHandler, which starts the request that
 * matches flag. That request's handler fills bainaListData or orderListData, rebuilds the adapter
 * and picks the pull mode. A broadcast with a boolean "flag" extra switches the list kind and
 * reloads from page one, and both paths share pageIndex, totalpage, action and size.
 */
package com.cyvitro.cyvitro.flfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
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

/**
 * 履约收益明细
 */
public class StoreEarningFragment extends BaseFragment {
	private View rootView;
	private PullToRefreshListView mListView;
	/**
	 * Values kept in action: REFRESH clears the current rows before adding the response, while
	 * LOADMORE appends the response to them.
	 */
	private static int ACTION_REFRESH = 100;
	private static int ACTION_LOADMORE = 200;
	private BaiNaRecorderAdapter bainaAdapter;
	private StoreAdapter storeAdapter;
	/**
	 * 1-based page sent with each request; a load-more steps it up first, and it is stepped back
	 * when that load fails or returns no rows.
	 */
	private int pageIndex = 1;
	private List<BaiNaRecorderBean> bainaList;
	private List<BaiNaRecorderBean> bainaListData = new ArrayList<>();
	private List<Orderlist> orderListData = new ArrayList<>();
	private int action = ACTION_LOADMORE;
	/**
	 * Page count from the last successful response; a load-more compares pageIndex against it
	 * before sending any request.
	 */
	private int totalpage;
	private ViewStub view_error;
	private boolean flag = true;// true false 切换列表数据
	/**
	 * Row count left by the last refresh. Exactly 10 enables pulling from the end as well, and any
	 * other value allows only pull-from-start. Load-more responses never change it.
	 */
	private int size = 0;
	private ShopRequestEntity shopRequestEntity;
	private static final String RECEIVERCACTION = "sendStoreBroadCast";
	/**
	 * Registered in onCreateView through setBroadCast and unregistered in onDestroyView, so the
	 * two calls stay paired with the view's lifetime.
	 */
	private BroadCastReceive2 myReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fl_activity_store_all, container,
				false);
		initView();
		setBroadCast();
		return rootView;
	}

	public void initView() {
		mListView = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_list);
		mListView.setOnItemClickListener(new OnItemClick());
		setPullRefresh();
	}

	/**
	 * description：设置下拉自动刷新
	 */
	private void setPullRefresh() {
		// Uses the size left by the previous load; on first creation size is 0, so only
		// pull-from-start is offered until a refresh returns 10 rows.
		if (size == 10) {
			mListView.setMode(Mode.BOTH);
		} else {
			mListView.setMode(Mode.PULL_FROM_START);
		}
		mListView.autoRefresh();
		mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Pull-from-start always restarts at page 1 and clears the rows when the response
				// arrives; showListView hides an empty view left by an earlier empty result.
				if (mListView.getCurrentMode() == Mode.PULL_FROM_START) {
					// 下拉刷新
					pageIndex = 1;
					action = ACTION_REFRESH;
					showListView();
					new GetDataTask().execute();
				} else if (mListView.getCurrentMode() == Mode.PULL_FROM_END) {
					// 加载更多
					pageIndex++;
					// Example: with totalpage 3 and pageIndex 3, pageIndex becomes 4, so no
					// request is sent and message 2 later sets pageIndex back to 3.
					if (pageIndex > totalpage) {

						// The short sleep runs off the main thread; message 2 then ends the
						// refresh indicator on myHandler's thread.
						new Thread() {
							@Override
							public void run() {
								SystemClock.sleep(500);
								myHandler.sendEmptyMessage(2);
							}
						}.start();
					} else {
						// 有数据
						action = ACTION_LOADMORE;
						new GetDataTask().execute();
					}
				}
			}
		});
	}

	/**
	 * description : 查询履约项目
	 */
	public void searchListProducts() {
				// Status "2" selects the records for this screen; the page number is sent as text.
				RequestBaiNaRecorderEntity requestEntity = new RequestBaiNaRecorderEntity();
		requestEntity.setUser_id(BaseApplication.mUser.getId());
		requestEntity.setOrder_status("2");
		requestEntity.setPageindex(pageIndex + "");
		RequestBaiNaRecorderListview requestBaiNaRecorderListview = new RequestBaiNaRecorderListview(
				handler, requestEntity);
		requestBaiNaRecorderListview.start();
	}

	private void getshopList() {
		shopRequestEntity = new ShopRequestEntity();
		String userid = BaseApplication.mUser.getId();
		// The user id must be numeric text, or Integer.parseInt throws before any request starts.
		int user = Integer.parseInt(userid);
		shopRequestEntity.setUser_id(user);
		shopRequestEntity.setPageindex(pageIndex);
		//status   2为履约收益
		shopRequestEntity.setStatus("2");
		new RequestShop(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				int what = msg.what;
				// Ends the refresh indicator for every message code, before any branch runs.
				mListView.onRefreshComplete();
				String errorMessage;
				switch (what) {
				case 0:
					ShopResponseEntity shopResponseEntity = (ShopResponseEntity) msg.obj;
					ShopResponseData data = shopResponseEntity.getData();
					totalpage = data.getTotalpagecount();
					List<Orderlist> orderList = data.getOrderlist();
					if (ACTION_REFRESH == action) {
						orderListData.clear();

						if (orderList == null || orderList.size() == 0) {
							showEmptyView();
							// 暂无数据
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
						if (orderList == null || orderList.size() == 0) {
							// An empty load-more page undoes the page step and then falls through,
							// rebuilding the adapter with the unchanged size.
							pageIndex--;
							Toast.makeText(getActivity(), "没有更多数据了!",
									Toast.LENGTH_LONG).show();
							storeAdapter.notifyDataSetChanged();
						} else {
							orderListData.addAll(orderList);
							storeAdapter.notifyDataSetChanged();
							// Returning keeps the existing adapter and pull mode and skips
							// super.dispatchMessage.
							return;
						}
					}

					// Reached after a refresh or an empty load-more; a new adapter over the same
					// list resets the list to its first row.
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
				// These codes only end the refresh indicator and undo a load-more's page step here.
				// The BaiNa handler also toasts msg.obj for them.
				case -100:
				case -200:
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
					// An empty ret means the server's own msg text is shown. Otherwise retCode
					// picks a fixed text, and 500 gets a different text here than in the BaiNa
					// handler.
					if (TextUtils.isEmpty(ret)) {
						errorMessage = baseEntity.getMsg();
					} else {
						switch (((BaseEntity) msg.obj).getRetCode()) {
						case 301:
							errorMessage = "用户未选择";
							break;
						case 302:
							errorMessage = "开始时间不能大于结束时间";
							break;
						case 500:
							errorMessage = "提现模式未启用";
							break;
						default:
							errorMessage = "未知错误";
							break;
						}
					}
					if (!TextUtils.isEmpty(errorMessage)) {
						showEnsureDialog(errorMessage);
					} else {
						// An empty message shows no dialog and skips super.dispatchMessage.
						return;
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
		}, shopRequestEntity).start();
	}

	/**
	 * Runs on the main thread. Message 1 starts the request chosen by flag, and message 2 ends a
	 * load-more past the last page.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				if (flag) {
					searchListProducts();// 网络请求
				} else {
					getshopList();
				}
				break;
			case 2:
				mListView.onRefreshComplete();
				Toast.makeText(getActivity(), "没有更多了~", Toast.LENGTH_SHORT).show();
				// Clamps the page back to the last real page so the next load-more repeats the
				// same check.
				pageIndex = totalpage;
				break;
			}
		}
	};
	/**
	 * Handles the BaiNa request's result with the same refresh and load-more rules as the shop
	 * handler. The difference is that errors are shown as toasts, and the page count arrives as
	 * text.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				mListView.onRefreshComplete();
				BaiNaInvestRecorderResponseEntity responseEntity = (BaiNaInvestRecorderResponseEntity) msg.obj;

				BaiNaRecorderResponseData data = responseEntity.getData();
				bainaList = data.getUserRecord();
				// The page count is parsed from a string, so non-numeric text throws here.
				totalpage = Integer.parseInt(data.getTotalpagecount());

				if (ACTION_REFRESH == action) {
					bainaListData.clear();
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
					if (bainaList == null || bainaList.size() == 0) {
						pageIndex--;
						Toast.makeText(getActivity(), "没有更多数据了!",
								Toast.LENGTH_LONG).show();
						bainaAdapter.notifyDataSetChanged();
					} else {
						bainaListData.addAll(bainaList);
						bainaAdapter.notifyDataSetChanged();
						return;
					}
				}
				bainaAdapter = new BaiNaRecorderAdapter(getActivity(),
						bainaListData);
				mListView.setAdapter(bainaAdapter);
				bainaAdapter.notifyDataSetChanged();
				if (size == 10) {
					mListView.setMode(Mode.BOTH);
				} else {
					mListView.setMode(Mode.PULL_FROM_START);
				}
				break;
			case -100:
			case -200:
				mListView.onRefreshComplete();
				if (ACTION_LOADMORE == action) {
					pageIndex--;
				}
				// For these codes msg.obj is expected to carry printable error text.
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			case -300:
				mListView.onRefreshComplete();
				if (ACTION_LOADMORE == action) {
					pageIndex--;
				}
				String errorMessage;
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String ret = baseEntity.getRet();
				if (TextUtils.isEmpty(ret)) {
					errorMessage = baseEntity.getMsg();
				} else {
					switch (((BaseEntity) msg.obj).getRetCode()) {
					case 301:
						errorMessage = "用户未选择";
						break;
					case 302:
						errorMessage = "开始时间不能大于结束时间";
						break;
					case 500:
						errorMessage = "系统错误";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
				}
				// When errorMessage is empty the method returns early, skipping the trailing super
				// call.
				if (!TextUtils.isEmpty(errorMessage)) {
					Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
				} else {
					return;
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Waits one second in the background and then hands off to myHandler message 1, so every
	 * refresh or load-more request starts on the main thread.
	 */
	class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {
		@Override
		protected LinearLayout doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
				myHandler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				Logger.e("msg", "GetDataTask:" + e.getMessage());
			}
			return null;
		}
	}

	class OnItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Bundle bundle = new Bundle();
			// The clicked item's type, not flag, decides which adapter and Bundle key are used, so
			// a click still matches the list on screen.
			boolean showingBaina = parent.getItemAtPosition(position) instanceof BaiNaRecorderBean;
			bundle.putBoolean("flag", showingBaina);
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

	public void showEmptyView() {
		mListView.setVisibility(View.GONE);
		// A ViewStub inflates only once: the first call inflates it, and later calls toggle
		// visibility, which a stub passes on to its inflated layout.
		if (view_error == null) {
			view_error = (ViewStub) rootView.findViewById(R.id.view_store_error);
			view_error.inflate();
		} else {
			view_error.setVisibility(View.VISIBLE);
		}
	}

	public void showListView() {
		mListView.setVisibility(View.VISIBLE);
		if (view_error != null) {
			view_error.setVisibility(View.GONE);
		}
	}

	public void setBroadCast() {
		myReceiver = new BroadCastReceive2();
		IntentFilter filter = new IntentFilter();
		filter.addAction(RECEIVERCACTION);
		getActivity().registerReceiver(myReceiver, filter);
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(myReceiver);
		super.onDestroyView();
	}

	private class BroadCastReceive2 extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast must carry extras with a boolean "flag"; a missing extra reads as
			// false and switches to the shop-order list.
			if (intent.getAction().equals(RECEIVERCACTION)) {
				flag = intent.getExtras().getBoolean("flag");
				pageIndex = 1;
				mListView.setMode(Mode.PULL_FROM_START);
				// Re-runs setPullRefresh, which triggers autoRefresh again so the list reloads
				// from page one for the newly chosen list kind.
				setPullRefresh();
			}
		}
	}

}
