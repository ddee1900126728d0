/*
 * Shows one paged pull-to-refresh list that holds either invest records (when orderStatus is
 * empty) or order records filtered by orderStatus. A pull gesture sets pageSize and isRefresh,
 * then GetDataTask waits two seconds off the main thread and sends what 1 to handler, which starts
 * the matching request. Order results come back to handler and invest results to investHandler;
 * both either replace the rows (refresh) or append them (load more). A broadcast carrying a new
 * orderStatus resets paging and refreshes again, while the shared fields size, pageSize, isRefresh
 * and orderStatus tie these paths together.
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

public class OrderSendFragment extends BaseFragment implements View.OnClickListener {

	private PullToRefreshListView mListView;
	/**
	 * Static, so it is set by getInstance and shared by every instance; both handlers use it for
	 * their toasts.
	 */
	private static Context mContext;
	private View contentView;
	private boolean isPrepared;
	private boolean mHasLoadedOnce;
	// 数据适配器
	private OrderAdapter orderAdapter;
	private List<OrderListBean> orderList;
	/**
	 * Rows shown in the order list. The order adapter is built over this list, so a refresh clears
	 * it and a load-more appends to it.
	 */
	private List<OrderListBean> orderListData = new ArrayList<OrderListBean>();
	
	private InVestAdapter inVestAdapter;
	private List<InVestListBean> investList;
	private List<InVestListBean> investListData = new ArrayList<InVestListBean>();
	
	private ViewStub view_error;
	private Button btn_shopping;
	/**
	 * This is the page index sent to the server, starting at 1, not a page length.
	 */
	private int pageSize = 1;
	/**
	 * True while the current request replaces the list (pull from start) and false while it
	 * appends a page (pull from end).
	 */
	private boolean isRefresh = true;
	private static final String RECEIVERCACTION = "sendBroadCast";
	private BroadCastReceive2 myReceiver;
	/**
	 * Empty or null selects the invest list. Any other value selects the order list and is sent as
	 * the order source.
	 */
	private String orderStatus = null;
	/**
	 * Row count after the last refresh. A value of exactly 10 means a full page, which enables
	 * pulling from the end to load more.
	 */
	private int size = 0;
	// 订单列表handler，刷新界面
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A detached fragment has no activity, so the message is dropped before any view or
			// toast is touched.
			if (getActivity() == null) {
				return;
			}
			// This ends the refresh indicator for every message except what 1, which only
			// starts the next request.
			if (msg.what != 1) {
				mListView.onRefreshComplete();
			}
			switch (msg.what) {
			// 请求响应失败
			case -300:
				// Error reply. An empty ret shows the server message as it is; otherwise the
				// numeric code maps to a fixed text, and unlisted codes show the unknown-error
				// text.
				BaseEntity baseBean = (BaseEntity) msg.obj;
				String ret = baseBean.getRet();
				String result = "";
				if (TextUtils.isEmpty(ret)) {
					result=baseBean.getMsg();
					Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
				} else {
					switch (((BaseEntity) msg.obj).getRetCode()) {
					case 301:
						result = "参数不符合规范";
						break;
					case 302:
						result = "用户不存在";
						break;
					case 500:
						result = "系统错误";
						break;
						
					default:
						result = "未知错误";
						break;
					}
					Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
				}
				break;
			// For these codes the message object's text is shown directly.
			case -200:
			case -100:
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_LONG)
						.show();
				break;
			case 0:
				// 正确返回数据
				RequestOrderListResponseEntity orderResponseEntity = (RequestOrderListResponseEntity) msg.obj;
				RequestOrderListResponseData orderData = orderResponseEntity
						.getData();
				orderList = orderData.getOrderlist();
				if (isRefresh) {
					orderListData.clear();
					// Only a null page shows the empty view. An empty but non-null page still gets
					// an adapter, with size 0 and pull-down only.
					if (orderList == null) {
						showEmptyView();
						orderAdapter = new OrderAdapter(getActivity(),
								orderListData);
						mListView.setAdapter(orderAdapter);
						orderAdapter.notifyDataSetChanged();
						size = 0;
					} else {
						orderListData.addAll(orderList);
						size = orderListData.size();
						if (size == 10) {
							mListView.setMode(PullToRefreshBase.Mode.BOTH);
						}
						orderAdapter = new OrderAdapter(getActivity(),
								orderListData);
						mListView.setAdapter(orderAdapter);
						orderAdapter.notifyDataSetChanged();
						// For example, 10 rows enable both directions, while 7 rows leave only
						// pull from start, so no further page is requested.
						if (size == 10) {
							mListView.setMode(PullToRefreshBase.Mode.BOTH);
						} else {
							mListView
									.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
					}
				} else {
					if (orderList == null || orderList.size() == 0) {
						// An empty extra page undoes the increment made in onRefresh, so the next
						// pull from end asks for the same page again. For example, page 3 empty
						// goes back to 2, and the next pull requests 3.
						--pageSize;
						Toast.makeText(getActivity(), "没有更多数据了!",
								Toast.LENGTH_LONG).show();
						orderAdapter.notifyDataSetChanged();
					} else {
						// Load-more appends to the list held by the adapter from the last refresh,
						// so a refresh must have built that adapter first.
						orderListData.addAll(orderList);
						orderAdapter.notifyDataSetChanged();
					}
				}
				break;
			// Sent by GetDataTask after its delay. It picks the request from orderStatus, and the
			// reply then lands in investHandler or in this handler.
			case 1:
				if(TextUtils.isEmpty(orderStatus)){
					getInvestList();
				}else{
					searchListProducts();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};
	
	/**
	 * Handles invest list replies only. It has no case 1, and it always ends the refresh
	 * indicator.
	 */
	Handler investHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getActivity() == null) {
				return;
			}
			mListView.onRefreshComplete();
			switch (msg.what) {
			// 请求响应失败
			case -300:
				BaseEntity baseBean = (BaseEntity) msg.obj;
				String ret = baseBean.getRet();
				String result = "";
				if (TextUtils.isEmpty(ret)) {
					result=baseBean.getMsg();
					Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
				} else {
					// Here the code comes from parsing the ret string, and 400 has its own text.
					switch (Integer.parseInt(baseBean.getRet())) {
					case 301:
						result = "参数不符合规范";
						break;
					case 302:
						result = "用户不存在";
						break;
					case 400:
						result = "服务器运行错误";
						break;
					case 500:
						result = "系统错误";
						break;
						
					default:
						result = "未知错误";
						break;
					}
					Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
				}
				break;
			case -200:
			case -100:
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_LONG)
						.show();
				break;
			case 0:
				RequestInvestListResponseEntity investResponseEntity = (RequestInvestListResponseEntity) msg.obj;
				RequestInvestListResponseData investData = investResponseEntity
						.getData();
				investList = investData.getInvestList();
				// Same replace-or-append rules as the order branch of handler, including the
				// size-10 test and the page step-back on an empty extra page.
				if (isRefresh) {
					investListData.clear();
					if (investList == null) {
						showEmptyView();
						inVestAdapter = new InVestAdapter(getActivity(), investListData);
						mListView.setAdapter(inVestAdapter);
						inVestAdapter.notifyDataSetChanged();
						size = 0;
					} else {
						investListData.addAll(investList);
						size = investListData.size();
						if (size == 10) {
							mListView.setMode(PullToRefreshBase.Mode.BOTH);
						}
						inVestAdapter = new InVestAdapter(getActivity(), investListData);
						mListView.setAdapter(inVestAdapter);
						inVestAdapter.notifyDataSetChanged();
						if (size == 10) {
							mListView.setMode(PullToRefreshBase.Mode.BOTH);
						} else {
							mListView
									.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
					}
				} else {
					if (investList == null || investList.size() == 0) {
						--pageSize;
						Toast.makeText(getActivity(), "没有更多数据了!",
								Toast.LENGTH_LONG).show();
						inVestAdapter.notifyDataSetChanged();
					} else {
						investListData.addAll(investList);
						inVestAdapter.notifyDataSetChanged();
					}
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	/*
	 * 切换Fragment时调用的静态方法
	 */
	public static OrderSendFragment getInstance(Context context) {
		// The context is kept in the static field before the fragment exists, so the most recent
		// call decides the toast context for all instances.
		mContext = context;
		OrderSendFragment sendFragment = new OrderSendFragment();
		return sendFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept across view recreation, so the list, listeners and the first
		// refresh are set up only once.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fl_activity_orderlist,
					container,false);
			isPrepared = true;
			init();
			setPullRefresh();
		}
		// A reused view may still be attached to its old container, and Android allows a view only
		// one parent, so it is detached before it is returned.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}
		return contentView;
	}

	/*
	 * 初始化数据
	 */
	public void init() {
		mListView = (PullToRefreshListView) contentView
				.findViewById(R.id.lv_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				if(TextUtils.isEmpty(orderStatus)){
					// The list position is shifted down by one to index the adapter, so row 1
					// opens adapter item 0. The adapter used follows the current orderStatus.
					InVestListBean inVestBean = (InVestListBean) inVestAdapter.getItem(position-1);
					bundle.putSerializable("investBean", inVestBean);
					bundle.putString("flag", "1");
					openActivity(OrderDetailActivity.class, bundle);
				}else{
					OrderListBean orderBean = (OrderListBean) orderAdapter
							.getItem(position - 1);
					bundle.putSerializable("orderBean", orderBean);
					openActivity(OrderDetailActivity.class, bundle);
				}
			}
		});
	}

	/*
	 * 下拉刷新
	 */
	public void setPullRefresh() {
		// Applies the mode chosen by the last result; before any result, size is 0, so only pull
		// from start is allowed.
		if (size == 10) {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		mListView.autoRefresh();
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getActivity(), System
										.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Pull from start resets to page 1 and hides the empty view. Pull from end
						// moves to the next page and keeps the rows already shown.
						if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
							pageSize = 1;
							isRefresh = true;
							showListView();
							new GetDataTask().execute();
						} else if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
							isRefresh = false;
							++pageSize;
							new GetDataTask().execute();
						}
					}
				});
	}

	/*
	 * 查询没有数据的页面显示
	 */
	public void showEmptyView() {
		mListView.setVisibility(View.GONE);
		// The ViewStub can be inflated only once, so the button is looked up and wired on the
		// first call only.
		if (view_error == null) {
			view_error = (ViewStub) contentView.findViewById(R.id.view_error);
			View view = view_error.inflate();
			btn_shopping = (Button) view.findViewById(R.id.btn_shopping);
			btn_shopping.setText("随便逛逛");
			btn_shopping.setOnClickListener(OrderSendFragment.this);
		} else {
			// After inflation, setting visibility on the stub is passed on to the inflated layout.
			view_error.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 过滤数据后显示的页面
	 */
	public void showListView() {
		mListView.setVisibility(View.VISIBLE);
		if (view_error != null) {
			view_error.setVisibility(View.GONE);
		}
	}

	/*
	 * 过滤数据
	 */
	public void searchListProducts() {
		OrderListEntity orderEntity = new OrderListEntity();
		// The handler calls this only when orderStatus is non-empty, so the source is set on that
		// path.
		if(!TextUtils.isEmpty(orderStatus)){
			orderEntity.source = orderStatus;
		}
		// Requests orders with status 2. The page index is sent as a string, and the reply goes to
		// handler.
		orderEntity.status = "2";
		orderEntity.user_id = BaseApplication.mUser.getId();
		orderEntity.pageindex = pageSize + "";
		new RequestOrderList(handler, orderEntity).start();
	}
	
	/*
	 * 获取投资列表
	 */
	public void getInvestList() {
		InVestListEntity investEntity = new InVestListEntity();
		investEntity.user_id = BaseApplication.mUser.getId();
		investEntity.pageindex = pageSize + "";
		// Requests page pageSize of the user's invest records with express status 2. The reply is
		// handled by investHandler.
		investEntity.express_status = "2";
		new RequestInvestList(investHandler, investEntity).start();
	}

	/*
	 * 单击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_shopping:
			 // The button on the empty view sets the shared application flag and closes the host
			 // activity.
			 BaseApplication.flag = true;
			 getActivity().finish();
			break;
		default:
			break;
		}

	}

	// 下拉刷新任务类
	private class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {
		@Override
		protected LinearLayout doInBackground(Void... param) {
			LinearLayout layout = null;
			try {
				// 延迟2秒后通知handler发起请求
				Thread.sleep(2000);
				// This runs on the background thread; posting to the handler moves the request
				// start onto the thread that owns the handler. If the sleep is interrupted, no
				// message is sent.
				handler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The task carries no result; the layout is always null.
			return layout;
		}
		@Override
		protected void onPostExecute(LinearLayout result) {
			super.onPostExecute(result);
		}
	}

	/*
	 * 注册广播
	 */
	public void setBroadCast() {
		// 已注册则不重复注册
		if (myReceiver != null) {
			// onResume calls this each time, and this guard keeps a single registration until
			// onDestroyView clears myReceiver.
			return;
		}
		myReceiver = new BroadCastReceive2();
		IntentFilter filter = new IntentFilter();
		filter.addAction(RECEIVERCACTION);
		getActivity().registerReceiver(myReceiver, filter);
	}

	/*
	 * 接收广播
	 */
	private class BroadCastReceive2 extends BroadcastReceiver {
		// 此方法是在主线程中运行的
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(RECEIVERCACTION)) {
				// A missing or empty orderStatus extra switches the list back to invest records.
				orderStatus = intent.getExtras().getString("orderStatus");
				pageSize = 1;
				// The page is reset, then setPullRefresh applies the size-based mode and starts a
				// new auto refresh for the chosen list.
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				setPullRefresh();
			}
		}
	}

	@Override
	protected void lazyLoad() {
		if (isPrepared && isVisible && mHasLoadedOnce) {

		}
	}

	@Override
	public void onDestroyView() {
		// Clearing the reference lets the next onResume register a fresh receiver.
		getActivity().unregisterReceiver(myReceiver);
		myReceiver = null;
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		setBroadCast();
		super.onResume();
	}
}
