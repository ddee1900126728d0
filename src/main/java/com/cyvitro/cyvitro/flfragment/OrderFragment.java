/*
 * Shows a paged, pull-to-refresh list of either investment records (when orderStatus is empty) or
 * orders (when it is set). Each pull gesture resets or advances the page, then starts GetDataTask,
 * which after a two-second pause sends message 1 to handler; handler then starts the matching
 * request, whose reply thread posts back to handler or investHandler. The reply handlers replace
 * the rows on refresh or append them on load-more, and enable pull-up only when a refresh returned
 * exactly ten rows. A "sendBroadCast" broadcast switches orderStatus and restarts the list; its
 * receiver is registered in onResume and unregistered in onDestroyView.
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
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.Logger;
import com.cyvitro.cyvitro.flactivity.OrderDetailActivity;
import com.cyvitro.cyvitro.fladapter.InVestAdapter;
import com.cyvitro.cyvitro.fladapter.OrderAdapter;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.flapp.BaseFragment;
import com.cyvitro.cyvitro.model.InVestListBean;
import com.cyvitro.cyvitro.model.InVestListEntity;
import com.cyvitro.cyvitro.model.OrderListBean;
import com.cyvitro.cyvitro.model.OrderListEntity;
import com.cyvitro.cyvitro.model.RequestInvestListResponseData;
import com.cyvitro.cyvitro.model.RequestInvestListResponseEntity;
import com.cyvitro.cyvitro.model.RequestOrderListResponseData;
import com.cyvitro.cyvitro.model.RequestOrderListResponseEntity;
import com.cyvitro.cyvitro.request.RequestInvestList;
import com.cyvitro.cyvitro.request.RequestOrderList;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Static, so each getInstance call overwrites it for every instance; the error handlers show
	 * some toasts with it instead of getActivity().
	 */
	private static Context mContext;
	private PullToRefreshListView mListView;
	private View contentView;
	/**
	 * Holds only the latest page from the server, while orderListData accumulates all pages and
	 * backs the adapter; investList and investListData play the same roles for investments.
	 */
	private List<OrderListBean> orderList;
	private List<InVestListBean> investList;
	private OrderAdapter orderAdapter;
	private InVestAdapter inVestAdapter;
	private List<OrderListBean> orderListData = new ArrayList<OrderListBean>();
	private List<InVestListBean> investListData = new ArrayList<InVestListBean>();
	/**
	 * Despite the name this is the page index sent as pageindex: 1 on pull-down, incremented on
	 * pull-up, and decremented again when a pull-up returns no rows.
	 */
	private int pageSize = 1;
	// 是否是刷新
	private boolean isRefresh = true;
	/**
	 * Stays null until the first empty result inflates the stub in showEmptyView.
	 */
	private ViewStub view_error;
	private Button btn_shopping;
	/**
	 * Null or empty selects the investment list; any other value selects orders and is sent as the
	 * request's source. Only the broadcast receiver changes it.
	 */
	private String orderStatus = null;
	// 当前的list的大小
	private int size = 0;
	// 广播:
	private static final String RECEIVERCACTION = "sendBroadCast";
	/**
	 * Null means no receiver is registered; onDestroyView sets it back to null so the next
	 * onResume registers a new one.
	 */
	private BroadCastReceive2 myReceiver;

	private boolean isPrepared;
	private boolean mHasLoadedOnce;

	public static OrderFragment getInstance(Context context) {
		mContext = context;
		OrderFragment orderFragment = new OrderFragment();
		return orderFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and reused, so init and setPullRefresh run only on the first
		// call and later calls keep the loaded rows and listeners.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fl_activity_orderlist,
					container, false);
			isPrepared = true;
			init();
			setPullRefresh();
		}
		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}
		return contentView;
	}

	public void init() {

		mListView = (PullToRefreshListView) contentView
				.findViewById(R.id.lv_list);
		// The click position is shifted down by one before the adapter lookup, so position 1 opens
		// adapter item 0.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// 全部投资･
				if (TextUtils.isEmpty(orderStatus)) {
					InVestListBean investBean = (InVestListBean) inVestAdapter
							.getItem(position - 1);
					// Only the investment branch sends flag "1", telling the detail screen which
					// bean key to read.
					bundle.putSerializable("investBean", investBean);
					bundle.putString("flag", "1");
					openActivity(OrderDetailActivity.class, bundle);
				} else {
					OrderListBean orderBean = (OrderListBean) orderAdapter
							.getItem(position - 1);

					bundle.putSerializable("orderBean", orderBean);
					openActivity(OrderDetailActivity.class, bundle);
				}
			}
		});

	}

	/**
	 * The first call inflates the stub and wires its button; later calls only make it visible
	 * again, since a ViewStub forwards setVisibility to its inflated view.
	 */
	public void showEmptyView() {
		mListView.setVisibility(View.GONE);
		if (null == view_error) {
			view_error = (ViewStub) contentView.findViewById(R.id.view_error);
			btn_shopping = (Button) view_error.inflate().findViewById(
					R.id.btn_shopping);
			btn_shopping.setText("随便逛逛");
			btn_shopping.setOnClickListener(this);
		} else {
			view_error.setVisibility(View.VISIBLE);
		}
	}

	public void showListView() {
		mListView.setVisibility(View.VISIBLE);
		if (null != view_error) {
			view_error.setVisibility(View.GONE);
		}
	}

	public void setPullRefresh() {
		// A size of exactly ten is taken as a full page with more to fetch: ten rows allow
		// pull-up, while seven allow only pull-down.
		if (size == 10) {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);// 设置上拉和下拉
		} else {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 只用下拉
		}
		mListView.autoRefresh();
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stamps the current date and time as the indicator's last-updated label before
				// loading.
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down reloads page 1 and replaces the rows; pull-up asks for the next page,
				// e.g. page 2 becomes 3, and appends.
				if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					// 下拉刷新
					pageSize = 1;
					isRefresh = true;
					showListView();
					new GetDataTask().execute();
				} else if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					// 上拉加载
					isRefresh = false;
					pageSize++;
					new GetDataTask().execute();
				}
			}
		});
	}

	/**
	 * Binds a new investment adapter to the accumulated investment rows.
	 */
	public void setData() {
		inVestAdapter = new InVestAdapter(getActivity(), investListData);
		mListView.setAdapter(inVestAdapter);
		inVestAdapter.notifyDataSetChanged();
	}

	// 自定义线程类
	private class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {

		@Override
		protected LinearLayout doInBackground(Void... params) {
			try {
				Thread.sleep(2000);
				handler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				Logger.e("msg", "GetDataTask:" + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(LinearLayout result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Builds the order query with the fixed status "1,2" and the current page; the reply arrives
	 * on handler.
	 */
	public void searchListProducts() {
		OrderListEntity orderEntity = new OrderListEntity();

		if (!TextUtils.isEmpty(orderStatus)) {
			orderEntity.source = orderStatus;
		}
		orderEntity.user_id = BaseApplication.mUser.getId();
		orderEntity.pageindex = pageSize + "";
		orderEntity.status = "1,2";

		new RequestOrderList(handler, orderEntity).start();

	}

	/**
	 * Handles both the what 1 trigger from GetDataTask and the order request's replies: 0 for
	 * data, -100/-200 for message text, -300 for a BaseEntity.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (getActivity() == null) {
				return;
			}
			// This runs for every message except the what == 1 trigger, so the refresh
			// indicator stays open until the request replies.
			if (msg.what != 1) {
				mListView.onRefreshComplete();
			}
			switch (msg.what) {
			case 0:
				RequestOrderListResponseEntity responseEntity = (RequestOrderListResponseEntity) msg.obj;
				RequestOrderListResponseData data = responseEntity.getData();
				orderList = data.getOrderlist();
				if (isRefresh) {
					orderListData.clear();
					// A null list on refresh counts as empty: it shows the empty view, binds an
					// empty adapter and resets size to 0 so pull-up stays off.
					if (orderList == null) {
						showEmptyView();
						orderAdapter = new OrderAdapter(getActivity(),
								orderListData);
						mListView.setAdapter(orderAdapter);
						orderAdapter.notifyDataSetChanged();
						size = 0;
						return;
					}
					orderListData.addAll(orderList);
					size = orderListData.size();
					orderAdapter = new OrderAdapter(getActivity(),
							orderListData);
					mListView.setAdapter(orderAdapter);
					orderAdapter.notifyDataSetChanged();
					if (size == 10) {
						mListView.setMode(PullToRefreshBase.Mode.BOTH);// 设置上拉和下拉
					} else {
						mListView
								.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 只用下拉
					}
				} else {
					// An empty next page rolls pageSize back, so the next pull-up asks for the
					// same page again; e.g. page 3 empty leaves pageSize at 2.
					if (orderList == null || orderList.size() == 0) {
						pageSize = pageSize - 1;
						Toast.makeText(getActivity(), "没有更多数据了!",
								Toast.LENGTH_LONG).show();
						orderAdapter.notifyDataSetChanged();
						return;
					}
					orderListData.addAll(orderList);
					orderAdapter.notifyDataSetChanged();
				}
				break;
			case -200:
			case -100:

				// For these codes the reply carries its message text in obj.
				Toast.makeText(getActivity(), msg.obj.toString(),
						Toast.LENGTH_LONG).show();

				break;
			case -300:
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String ret = baseEntity.getRet();
				// A BaseEntity without a ret shows the server's own message; otherwise the code is
				// mapped to fixed text, defaulting to "未知错误".
				if (TextUtils.isEmpty(ret)) {
					Toast.makeText(getActivity(), baseEntity.getMsg(),
							Toast.LENGTH_LONG).show();
					break;
				}
				String error = "未知错误";
				switch (((BaseEntity) msg.obj).getRetCode()) {
				case 400:
					error = "服务器运行错误";
					break;
				case 500:
					error = "系统错误";
					break;
				case 301:
					error = "参数不符合规范";
					break;
				case 302:
					error = "用户不存在";
					break;
				}
				Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
				break;
			case 1:
				// Picks the request by the same rule as the list click: empty orderStatus means
				// investments.
				if (TextUtils.isEmpty(orderStatus)) {
					getInvestList();
				} else {
					searchListProducts();
				}
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Requests the current page of investments with order_status "1"; the reply arrives on
	 * investHandler.
	 */
	public void getInvestList() {
		InVestListEntity investEntity = new InVestListEntity();
		investEntity.user_id = BaseApplication.mUser.getId();
		investEntity.pageindex = pageSize + "";
		investEntity.order_status = "1";
		new RequestInvestList(investHandler, investEntity).start();
	}

	/**
	 * Mirrors handler for investment replies, but completes the refresh on every message, since it
	 * never receives the what 1 trigger.
	 */
	Handler investHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (getActivity() == null) {
				return;
			}
			mListView.onRefreshComplete();
			switch (msg.what) {
			case 0:
				RequestInvestListResponseEntity responseEntity = (RequestInvestListResponseEntity) msg.obj;
				RequestInvestListResponseData data = responseEntity.getData();
				investList = data.getInvestList();
				if (isRefresh) {
					investListData.clear();
					if (investList == null) {
						showEmptyView();
						inVestAdapter = new InVestAdapter(getActivity(),
								investListData);
						mListView.setAdapter(inVestAdapter);
						inVestAdapter.notifyDataSetChanged();
						size = 0;
						return;
					}
					investListData.addAll(investList);
					size = investListData.size();
					inVestAdapter = new InVestAdapter(getActivity(),
							investListData);
					mListView.setAdapter(inVestAdapter);
					inVestAdapter.notifyDataSetChanged();
					if (size == 10) {
						mListView.setMode(PullToRefreshBase.Mode.BOTH);// 设置上拉和下拉
					} else {
						mListView
								.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 只用下拉
					}
				} else {
					if (investList == null || investList.size() == 0) {
						pageSize = pageSize - 1;
						Toast.makeText(getActivity(), "没有更多数据了!",
								Toast.LENGTH_LONG).show();
						inVestAdapter.notifyDataSetChanged();
						return;
					}
					investListData.addAll(investList);
					inVestAdapter.notifyDataSetChanged();
				}
				break;
			case -200:
			case -100:

				Toast.makeText(mContext, msg.obj.toString(),
						Toast.LENGTH_LONG).show();

				break;
			case -300:
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String ret = baseEntity.getRet();
				if (TextUtils.isEmpty(ret)) {
					Toast.makeText(getActivity(), baseEntity.getMsg(),
							Toast.LENGTH_LONG).show();
					break;
				}
				String error = "未知错误";
				// Here the code comes from parsing ret, so ret must be numeric or Integer.parseInt
				// throws NumberFormatException.
				switch (Integer.parseInt(baseEntity.getRet())) {
				case 400:
					error = "服务器运行错误";
					break;
				case 500:
					error = "系统错误";
					break;
				case 301:
					error = "参数不符合规范";
					break;
				case 302:
					error = "用户不存在";
					break;
				}
				Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
				break;

			}
			super.handleMessage(msg);
		};
	};

	// 接受广播
	public void setBroadCast() {
		// Registers on the host activity, so onDestroyView must unregister it from that same
		// activity.
		myReceiver = new BroadCastReceive2();
		IntentFilter filter = new IntentFilter();
		filter.addAction(RECEIVERCACTION);// 只有持有相同的action的接受者才能接收此广播
		getActivity().registerReceiver(myReceiver, filter);
	}

	public class BroadCastReceive2 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(RECEIVERCACTION)) {
				// Reads the new status from the extras, returns to page 1 and pull-down only, then
				// reruns setPullRefresh to reload.
				orderStatus = intent.getExtras().getString("orderStatus");
				pageSize = 1;
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				setPullRefresh();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_shopping:
			BaseApplication.flag = true;
			getActivity().finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void lazyLoad() {
		if (isPrepared && isVisible && this.mHasLoadedOnce) {
			return;
		}
	}

	@Override
	public void onDestroyView() {
		// Unregistering before super and nulling the field lets onResume register a new receiver
		// when the view returns.
		getActivity().unregisterReceiver(myReceiver);
		myReceiver = null;
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// A receiver is created and registered on resume when none is registered yet.
		if (myReceiver == null) {
			setBroadCast();
		}
		super.onResume();
	}
}
