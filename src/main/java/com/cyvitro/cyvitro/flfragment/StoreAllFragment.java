/*
 * Shows a pull-to-refresh list of either BaiNa records or order entries, and a boolean flag picks
 * which one. A pull gesture sets pageIndex and action. It then starts GetDataTask, which waits one
 * second and posts message 1 to myHandler. myHandler sends the request that matches flag, and the
 * reply goes to handler (records) or to an inline MyHandler (orders). These handlers replace or
 * append rows, rebuild the adapter and set the pull mode. All paths share pageIndex, action,
 * totalpage and size, and a broadcast switches flag and restarts from page 1.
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

public class StoreAllFragment extends BaseFragment {

	/**
	 * Used both when registering the receiver and when checking incoming intents, so only
	 * broadcasts with this action switch the list.
	 */
	private static final String RECEIVERCACTION = "sendStoreBroadCast";
	private View rootView;
	private PullToRefreshListView mListView;
	/**
	 * 1-based page sent with each request. It is incremented before a load-more and rolled back
	 * when that load fails, returns no rows or passes totalpage.
	 */
	private int pageIndex = 1;

	private BaiNaRecorderAdapter bainaAdapter = null;
	private StoreAdapter storeAdapter = null;
	private List<BaiNaRecorderBean> bainaList;
	/**
	 * Rows behind the record adapter; cleared on refresh and appended to on load-more.
	 */
	private List<BaiNaRecorderBean> bainaListData = new ArrayList<BaiNaRecorderBean>();
	private List<Orderlist> orderListData = new ArrayList<Orderlist>();
	private ShopRequestEntity shopRequestEntity;
	/**
	 * action tells the reply handlers whether to replace rows (refresh) or append them (load
	 * more), and whether an error should roll pageIndex back.
	 */
	private static int ACTION_REFRESH = 100;
	private static int ACTION_LOADMORE = 200;
	private int action = ACTION_LOADMORE;
	/**
	 * Page count from the last successful reply, compared with pageIndex before any load-more
	 * request is sent.
	 */
	private int totalpage;
	private boolean flag = true;// 标识是百纳还是白单：true-->百纳，false-->白单
	private BroadCastReceive2 myReceiver;// 用于开启广播接收者
	private ViewStub view_error;
	/**
	 * Row count after the last refresh. Exactly 10 is treated as a full page and enables pulling
	 * from the end (Mode.BOTH); for example, 7 rows allows only PULL_FROM_START.
	 */
	private int size = 0;

	@Override
	public View onCreateView(LayoutInflater layoutInfater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = layoutInfater.inflate(R.layout.fl_activity_store_all,
				container, false);
		initView();
		// The receiver is registered after initView, so mListView already exists when a broadcast
		// calls setPullRefresh.
		setBroadCast();
		return rootView;
	}

	public void initView() {
		mListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_list);
		mListView.setOnItemClickListener(new OnItemClick());
		setPullRefresh();
	}

	private void setPullRefresh() {
		// This method also runs from the receiver, so the mode follows the size of the last
		// refresh.
		if (size == 10) {
			mListView.setMode(Mode.BOTH);
		} else {
			mListView.setMode(Mode.PULL_FROM_START);
		}
		mListView.autoRefresh();

		// 刷新监听
		mListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// Do work to refresh the list here.
						String label = DateUtils.formatDateTime(getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Pulling from the top resets to page 1, marks a refresh, hides any
						// empty-state view and starts the delayed load.
						if (mListView.getCurrentMode() == Mode.PULL_FROM_START) {
							pageIndex = 1;
							action = ACTION_REFRESH;
							showListView();
							new GetDataTask().execute();
						} else if (mListView.getCurrentMode() == Mode.PULL_FROM_END) {
							// Example: with totalpage 3 and pageIndex 3, the index becomes 4 > 3,
							// so no request is sent. Message 2, posted after 500 ms, ends the
							// refresh and rolls the index back to 3.
							pageIndex++;
							if (pageIndex > totalpage) {
								new Thread() {
									public void run() {
										SystemClock.sleep(500);
										myHandler.sendEmptyMessage(2);
									}
								}.start();
								return;
							}
							action = ACTION_LOADMORE;
							new GetDataTask().execute();
						}
					}
				});

	}

	/**
	 * The page number goes to the request as a string; the reply arrives at handler with what
	 * codes 0, -100, -200 or -300.
	 */
	public void searchListProducts() {
		RequestBaiNaRecorderEntity requestEntity = new RequestBaiNaRecorderEntity();
		requestEntity.setUser_id(BaseApplication.mUser.getId());

		requestEntity.setPageindex(pageIndex + "");
		RequestBaiNaRecorderListview requestBaiNaRecorderHandler = new RequestBaiNaRecorderListview(
				handler, requestEntity);
		requestBaiNaRecorderHandler.start();
	}

	/**
	 * Dynamic registration, paired with the unregister call in onDestroyView.
	 */
	public void setBroadCast() {
		myReceiver = new BroadCastReceive2();
		// 创建一个IntentFilter
		IntentFilter intentFilter = new IntentFilter();
		// 为BroadcastReceiver指定action，使其只接收特定的action的消息
		intentFilter.addAction(RECEIVERCACTION);
		// 使用Context.registerReceiver()动态注册BroadcastReceiver
		getActivity().registerReceiver(myReceiver, intentFilter);
	}

	/**
	 * Order-list request for the same user and page, with a fixed status filter "2,6". The user id
	 * is parsed to int, so a non-numeric id throws NumberFormatException.
	 */
	private void getshopList() {
		shopRequestEntity = new ShopRequestEntity();
		String userid = BaseApplication.mUser.getId();
		int user = Integer.parseInt(userid);
		shopRequestEntity.setUser_id(user);
		shopRequestEntity.setPageindex(pageIndex);
		shopRequestEntity.setStatus("2,6");

		RequestShop requestShop = new RequestShop(new MyHandler() {

			@Override
			public void dispatchMessage(Message msg) {
				int status = msg.what;
				// The refresh indicator is stopped before any status is examined.
				mListView.onRefreshComplete();
				String errorString;
				switch (status) {
				// An empty ret means the server message is shown; otherwise retCode is mapped to
				// fixed text. If the message is empty, the method returns and skips
				// super.dispatchMessage.
				case -300:
					if (ACTION_LOADMORE == action) {
						pageIndex--;
					}
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					if (TextUtils.isEmpty(baseEntity.getRet())) {
						errorString = baseEntity.getMsg();
					} else {
						switch (((BaseEntity) msg.obj).getRetCode()) {
						case 301:
							errorString = "用户未选择";
							break;
						case 302:
							errorString = "开始时间不能大于结束时间";
							break;
						case 500:
							errorString = "提现模式未启用";
							break;
						default:
							errorString = "未知错误";
							break;
						}
					}
					if (!TextUtils.isEmpty(errorString)) {
						showEnsureDialog(errorString);
						break;
					}
					return;

				// Network-level failures show nothing and only undo the page step of a load-more.
				case -200:
				case -100:
					if (ACTION_LOADMORE == action) {
						pageIndex--;
					}
					break;
				case 0:
					ShopResponseEntity shopResponseEntity = (ShopResponseEntity) msg.obj;
					ShopResponseData data = shopResponseEntity.getData();
					totalpage =data.getTotalpagecount();
					List<Orderlist> orderList = data.getOrderlist();
					// On refresh, an empty reply shows the empty-state view and an empty adapter
					// and resets size to 0. Rows are copied in and size becomes their count.
					if (ACTION_REFRESH == action) {
						orderListData.clear();
						if (orderList == null || orderList.size() == 0) {
							showEmptyView();
							storeAdapter = new StoreAdapter(getActivity(), orderListData);
							mListView.setAdapter(storeAdapter);
							storeAdapter.notifyDataSetChanged();
							size = 0;
						} else {
						orderListData.addAll(orderList);
						size = orderListData.size();
						}
					} else {
						// On load-more, an empty reply rolls the page back and falls through to
						// the adapter rebuild. New rows are appended in place and the method
						// returns, leaving the adapter and mode unchanged.
						if (orderList == null || orderList.size() == 0) {
							pageIndex--;
							Toast.makeText(getActivity(), "没有更多数据了!",
									Toast.LENGTH_LONG).show();
							storeAdapter.notifyDataSetChanged();
						} else {
							orderListData.addAll(orderList);
							storeAdapter.notifyDataSetChanged();
							return;
						}
					}
					// Reached after a refresh or an empty load-more; the mode is then recomputed
					// from size.
					storeAdapter = new StoreAdapter(getActivity(), orderListData);
					mListView.setAdapter(storeAdapter);
					storeAdapter.notifyDataSetChanged();
					if (size == 10) {
						mListView.setMode(Mode.BOTH);
					} else {
						mListView.setMode(Mode.PULL_FROM_START);
					}
					break;
				}

				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();

			}
		}, shopRequestEntity);
		requestShop.start();
	}

	/**
	 * The no-argument Handler is bound to the looper of the thread that constructs the fragment,
	 * so messages from the sleeping threads run there.
	 */
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Message 1 comes from GetDataTask, and flag picks the request it sends.
			case 1:
				if (flag) {
					searchListProducts();
				} else {
					 getshopList();
				}
				break;
			// Message 2 means no page is left; the index was already advanced past totalpage and
			// is undone here.
			case 2:
				mListView.onRefreshComplete();
				Toast.makeText(getActivity(),
						"没有更多了~", Toast.LENGTH_SHORT).show();
				pageIndex--;
				break;
			// Message 3 rebuilds the order adapter from the rows already held, without a request.
			case 3:
				storeAdapter = new StoreAdapter(getActivity(), orderListData);
				mListView.setAdapter(storeAdapter);
				storeAdapter.notifyDataSetChanged();
				break;
			}

		};
	};

	/**
	 * Handles record replies the same way as the order handler, but reports errors with toasts
	 * instead of a dialog.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			mListView.onRefreshComplete();
			switch (msg.what) {
			case -200:
			case -100:
				if (ACTION_LOADMORE == action) {
					pageIndex--;
				}
				Toast.makeText(mContext, msg.obj.toString(),
						Toast.LENGTH_LONG).show();
				break;
			case 0:
				BaiNaInvestRecorderResponseEntity bainaResponseEntity = (BaiNaInvestRecorderResponseEntity) msg.obj;
				BaiNaRecorderResponseData data = bainaResponseEntity.getData();
				bainaList = data.getUserRecord();
				// The page count arrives as a string, so a non-numeric value throws here.
				totalpage = Integer.parseInt(data.getTotalpagecount());
				if (ACTION_REFRESH == action) {
					bainaListData.clear();
					if (bainaList != null && bainaList.size() != 0) {
						bainaListData.addAll(bainaList);
						size = bainaListData.size();
					} else {
						showEmptyView();
						bainaAdapter = new BaiNaRecorderAdapter(getActivity(), bainaListData);
						mListView.setAdapter(bainaAdapter);
						bainaAdapter.notifyDataSetChanged();
						size = 0;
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
				bainaAdapter = new BaiNaRecorderAdapter(getActivity(), bainaListData);
				mListView.setAdapter(bainaAdapter);
				bainaAdapter.notifyDataSetChanged();
				if (size == 10) {
					mListView.setMode(Mode.BOTH);
				} else {
					mListView.setMode(Mode.PULL_FROM_START);
				}
				break;
			// Here retCode 500 maps to different text than in the order path. An empty message
			// returns before the final super.handleMessage.
			case -300:
				mListView.onRefreshComplete();
				if (ACTION_LOADMORE == action) {
					pageIndex--;
				}
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String errorString;
				if (TextUtils.isEmpty(baseEntity.getRet())) {
					errorString = baseEntity.getMsg();
				} else {
					switch (((BaseEntity) msg.obj).getRetCode()) {
					case 301:
						errorString = "用户未选择";
						break;
					case 302:
						errorString = "开始时间不能大于结束时间";
						break;
					case 500:
						errorString = "系统错误";
						break;
					default:
						errorString = "未知错误";
						break;
					}
				}
				if (!TextUtils.isEmpty(errorString)) {
					Toast.makeText(mContext, errorString, Toast.LENGTH_LONG)
							.show();
					break;
				}
				return;

			}
			super.handleMessage(msg);
		};
	};

	/**
	 * The first call inflates the ViewStub. Later calls set visibility on the stub, which after
	 * inflation the platform forwards to the inflated layout.
	 */
	public void showEmptyView() {
	   mListView.setVisibility(View.GONE);
	   if(view_error == null){
		   view_error = (ViewStub)rootView.findViewById(R.id.view_store_error);
		   view_error.inflate();
	   }else{
		  view_error.setVisibility(View.VISIBLE); 
	   }
	}
	
	/**
	 * Called before each refresh so that an earlier empty state cannot hide new results.
	 */
	public void showListView(){
		mListView.setVisibility(View.VISIBLE);
		
		if(view_error != null){
			view_error.setVisibility(View.GONE);
			}
	}

	
	class OnItemClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Bundle bundle = new Bundle();
			// The item type, not flag, decides which bean is sent. Each adapter is indexed one
			// below the clicked list position.
			boolean showingBaina = parent.getItemAtPosition(position) instanceof BaiNaRecorderBean;
			bundle.putBoolean("flag", showingBaina);
			if (showingBaina) {
				BaiNaRecorderBean baNaRecorderBean = (BaiNaRecorderBean) bainaAdapter.getItem(position - 1);
				bundle.putSerializable("bainaBean", baNaRecorderBean);
				openActivity(StoreDetailActivity.class,bundle);
			} else {
				Orderlist orderBean = (Orderlist) storeAdapter
						.getItem(position - 1);
				bundle.putSerializable("orderBean", orderBean);
				openActivity(StoreDetailActivity.class,bundle);
			}
		}

	}

	// 用BroadCastReceive接收发送过来的value
	private class BroadCastReceive2 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Switching lists sets flag, restarts at page 1 and calls setPullRefresh. That call
			// starts a new refresh and sets a new listener; size is not reset, so the mode may
			// still become BOTH.
			if (intent.getAction().equals(RECEIVERCACTION)) {
				Bundle bundle = intent.getExtras();
				flag = bundle.getBoolean("flag");
				pageIndex = 1;
				mListView.setMode(Mode.PULL_FROM_START);
				setPullRefresh();
			}
		}
	}

	/**
	 * 销毁广播接收
	 */
	@Override
	public void onDestroyView() {
		// Unregistering here matches the registration made in each onCreateView, so a view never
		// leaves a receiver behind.
		getActivity().unregisterReceiver(myReceiver);
		super.onDestroyView();
	}

	/**
	 * Waits one second off the main thread, then hands control to myHandler with message 1; the
	 * returned layout is always null.
	 */
	class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {

		@Override
		protected LinearLayout doInBackground(Void... params) {

			try {
				Thread.sleep(1000);
				myHandler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				// If interrupted, message 1 is not posted and no request is made for this pull.
				Logger.e("msg", "GetDataTask:" + e.getMessage());
			}
			return null;
		}

	}
}
