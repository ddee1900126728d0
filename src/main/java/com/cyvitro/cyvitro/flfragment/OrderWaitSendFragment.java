/*
 * Shows a paged pull-to-refresh list that holds either investment records or orders, chosen by the
 * orderStatus text that arrives by broadcast: when it is empty the investment request is used,
 * otherwise the order request. A pull from the top, or a broadcast, goes back to page one and
 * replaces the list, while a pull from the bottom asks for the next page and appends to it. Each
 * pull runs GetDataTask, which waits two seconds off the main thread and then posts message 1 to
 * handler. handler starts the request, and the replies come back as messages to handler or
 * investHandler, which rebuild the adapter, switch the pull mode and report the total count to the
 * host activity. pageSize, isRefresh, size and orderStatus are state shared by the refresh
 * listener, the two handlers and the receiver.
 */
package com.cyvitro.cyvitro.flfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class OrderWaitSendFragment extends BaseFragment implements OnClickListener{
	private View contentView;
	private Button btn_shopping;
	private ViewStub view_error;

	private PullToRefreshListView mListView;
	private OrderAdapter orderAdapter;
	private InVestAdapter inVestAdapter;

	private List<OrderListBean> orderList;
	private List<OrderListBean> orderListData = new ArrayList<OrderListBean>();

	private List<InVestListBean> investList;
	private List<InVestListBean> investListData = new ArrayList<InVestListBean>();

	private boolean isPrepared;
	private boolean mHasLoadedOnce;

	/**
	 * Static, so it keeps the context from the most recent getInstance call for every instance;
	 * the error toasts use it rather than getActivity().
	 */
	private static Context mContext;

	/**
	 * Page index sent as pageindex, starting at 1; a bottom pull adds one and an empty append
	 * reply takes one back.
	 */
	private int pageSize = 1;
	/**
	 * True when the next reply should replace the list (top pull or broadcast), false when it
	 * should be appended.
	 */
	private boolean isRefresh = true;
	/**
	 * Empty or null selects the investment request; any other value selects the order request,
	 * where it is sent as source.
	 */
	private String orderStatus = null;
	/**
	 * Item count after the last replacing reply; exactly 10 enables pulling from the bottom as
	 * well, any other count leaves only the top pull.
	 */
	private int size = 0;
	private static final String RECEIVERCACTION = "sendBroadCast";
    
    private BroadCastReceive2 myReceiver;
    
    private totalUnSendRefreshListener listener;
	
	
	public static OrderWaitSendFragment getInstance(Context context){
		mContext = context;
		OrderWaitSendFragment fra = new OrderWaitSendFragment();
		return fra;
	};
	
	public interface totalUnSendRefreshListener{
    	public void totalCountUnSend(String totalCount);
    }
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement totalUnSendRefreshListener, otherwise this cast throws
		// ClassCastException.
		listener = (totalUnSendRefreshListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and wired only once and kept across view recreation, so init and
		// setPullRefresh do not run again when the fragment comes back.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fl_activity_orderlist, container, false);
			isPrepared = true;
			init();
			setPullRefresh();
		}
		// A kept view may still sit in its old container, and Android will not add a view that
		// already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}
		return contentView;
	}

	public void init() {
		mListView = (PullToRefreshListView) contentView.findViewById(R.id.lv_list);
		
		//item点击事件 跳转到详情页
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The adapter used follows the current orderStatus, the same test handler uses to
				// pick the request.
				if(TextUtils.isEmpty(orderStatus)){
					
					// Positions are offset by one from adapter indexes, so a tap on position 1
					// opens item 0; flag "1" is set only for investment items.
					InVestListBean investBean = (InVestListBean) inVestAdapter.getItem(position-1);
					bundle.putSerializable("investBean", investBean);
					bundle.putString("flag", "1");
					openActivity(OrderDetailActivity.class, bundle);
				}else{
				OrderListBean orderBean = (OrderListBean) orderAdapter.getItem(position-1);
					
				bundle.putSerializable("orderBean", orderBean);
				openActivity(OrderDetailActivity.class, bundle);
				}
			}
		});
	}
	
	
	//刷新
	public void setPullRefresh() {
		// size is 0 before the first reply, so the first load allows only the top pull.
		if (size == 10) {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		mListView.autoRefresh();
		
		mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);// 刷新时间
				// A top pull restarts at page 1 and shows the list again in case the empty view
				// was showing; a bottom pull moves on one page, e.g. from 1 to 2.
				if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					pageSize = 1;
					isRefresh = true;
					showListView();
					new GetDataTask().execute();
				} else if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					isRefresh = false;
					pageSize++;
					new GetDataTask().execute();
				}

			}

		});
	}

	/**
	 * Only a delay: it waits two seconds on a background thread, posts message 1, and its result
	 * is always null.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {
		@Override
		protected LinearLayout doInBackground(Void... params) {
			try {
				Thread.sleep(2000);
				// The request itself is started by handler on the main thread, not here.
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
	 * Handler的处理
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Replies that arrive after the fragment has left its activity are dropped before any
			// view is touched.
			if (getActivity() == null) {
				return;
			}
			// Every message ends the refresh indicator except message 1, which only starts the
			// request.
			if (msg.what != 1) {
				mListView.onRefreshComplete();
			}
			switch (msg.what) {
			case 0: {
				RequestOrderListResponseEntity orderEntity = (RequestOrderListResponseEntity) msg.obj;
				RequestOrderListResponseData orderatas = orderEntity.getData();
				
				// The total reaches the host only when the reply carries one; an empty total
				// leaves the last reported value in place.
				String totalCount = orderatas.getTotalcount();
				if(!TextUtils.isEmpty(totalCount)){
					listener.totalCountUnSend(totalCount);
				}
				
				
				orderList = orderatas.getOrderlist();
				if (isRefresh) {
					orderListData.clear();
					// A null list on a replacing reply shows the empty view with an empty adapter;
					// an empty but non-null list instead shows an empty list with only the top
					// pull.
					if (orderList==null) {
						showEmptyView();
						orderAdapter = new OrderAdapter(getActivity(), orderListData);
						mListView.setAdapter(orderAdapter);
						orderAdapter.notifyDataSetChanged();
						size = 0;
						return;
					}
					orderListData.addAll(orderList);
					size = orderListData.size();
					orderAdapter = new OrderAdapter(getActivity(), orderListData);
					mListView.setAdapter(orderAdapter);
					orderAdapter.notifyDataSetChanged();
					// Example: a first page of 10 orders allows loading more, while 7 orders
					// leaves only the top pull.
					if (size == 10) {
						mListView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} else {
					// The page index is stepped back so the next bottom pull asks for the same
					// page again, e.g. an empty page 3 returns pageSize to 2.
					if (orderList == null || orderList.size() == 0 ) {
						pageSize = pageSize - 1;
						Toast.makeText(getActivity(), "没有更多数据了!", Toast.LENGTH_LONG).show();
						orderAdapter.notifyDataSetChanged();
						return;
					}
					// Appends without replacing the adapter or changing the pull mode.
					orderListData.addAll(orderList);
					orderAdapter.notifyDataSetChanged();
					return;
				}
				break;
			}
			case 1: {

				if (TextUtils.isEmpty(orderStatus)) {
					getInvestList();
				}else {
					searchListProducts();
				}
				break;
			}
			case -100:
			case -200: {
				// The refresh indicator was already stopped above; these two codes only show
				// msg.obj as text.
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			}
			case -300: {
				String status = "";
				BaseEntity baseentity = (BaseEntity) msg.obj;
				String ret = baseentity.getRet();
				if (TextUtils.isEmpty(ret)) {
					Toast.makeText(getActivity(),
							baseentity.getMsg(),
							Toast.LENGTH_LONG).show();
					Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
				} else {
					// Codes 301, 302, 400 and 500 map to fixed messages and any other code to the
					// generic unknown-error text, followed each time by msg.obj's text.
					switch (((BaseEntity) msg.obj).getRetCode()) {
					case 301:
						status = "参数不符合规范";
						break;
					case 302:
						status = "用户不存在";
						break;
					case 400:
						status = "服务器运行错误";
						break;
					case 500:
						status = "系统错误";
						break;
					default:
						status = "未知错误";
						break;
					}
					Toast.makeText(mContext, status, Toast.LENGTH_LONG).show();
					Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
				}
				break;
			}
			}
			super.handleMessage(msg);
		};
	};

	


	/**
	 * 获取订单列表数据
	 */
	public void searchListProducts() {

		OrderListEntity orderEntity = new OrderListEntity();
		if (!TextUtils.isEmpty(orderStatus)) {
			orderEntity.source  = orderStatus;
		}
		// The order request always sends status "1" and the current page, with source set from
		// orderStatus.
		orderEntity.status = "1";

		// Needs BaseApplication.mUser to be set; a null user throws NullPointerException here.
		orderEntity.user_id = BaseApplication.mUser.getId();

		orderEntity.pageindex = pageSize + "";

		// Replies go to handler, the same handler that receives the start signal, message 1.
		new RequestOrderList(handler, orderEntity).start();
	}

	
	public void showEmptyView() {
		mListView.setVisibility(View.GONE);
		// The stub is inflated and its button wired on the first call only; later calls make it
		// visible again, which ViewStub passes on to the layout it inflated.
		if (view_error == null) {
			view_error = (ViewStub) contentView.findViewById(R.id.view_error);
			View inflate = view_error.inflate();
			btn_shopping = (Button) inflate.findViewById(R.id.btn_shopping);
			btn_shopping.setText("随便逛逛");
			btn_shopping.setOnClickListener(this);
		} else {
			view_error.setVisibility(View.VISIBLE);
		}
	}

	public void showListView() {
		mListView.setVisibility(View.VISIBLE);
		// view_error stays null until the empty view has been shown once.
		if (view_error != null) {
			view_error.setVisibility(View.GONE);
		}
	}
	/**
	 * 获取投资列表数据
	 */
	public void getInvestList() {

		InVestListEntity investEntity = new InVestListEntity();
		investEntity.user_id = BaseApplication.mUser.getId();
		investEntity.pageindex = pageSize+"";
		// Investment requests always use express_status "1" and order_status "2" and reply to
		// investHandler.
		investEntity.express_status = "1";
		investEntity.order_status = "2";

		new RequestInvestList(investHandler, investEntity).start();
	}
	
	Handler investHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (getActivity() == null) {
				return;
			}
			// Unlike handler, every message here ends the refresh indicator, since this handler
			// only receives replies.
			mListView.onRefreshComplete();
			switch (msg.what) {
			case 0: {
				RequestInvestListResponseEntity responseEntity = (RequestInvestListResponseEntity) msg
						.obj;
				RequestInvestListResponseData responseDatas = responseEntity
						.getData();
				investList = responseDatas.getInvestList();
				String totalCount = responseDatas.getTotalcount();
				if(!TextUtils.isEmpty(totalCount)){
					listener.totalCountUnSend(totalCount);
				}
				// Same replace-or-append rules as the order replies in handler, applied to
				// investListData and inVestAdapter.
				if (isRefresh) {
					// 清空listview
					investListData.clear();
					if (investList==null) {
						showEmptyView();
						inVestAdapter = new InVestAdapter(getActivity(), investListData);
						mListView.setAdapter(inVestAdapter);
						inVestAdapter.notifyDataSetChanged();
						size = 0;
						return;
					}
					investListData.addAll(investList);
					size = investListData.size();
					inVestAdapter = new InVestAdapter(getActivity(), investListData);
					mListView.setAdapter(inVestAdapter);
					inVestAdapter.notifyDataSetChanged();
					if (size == 10) {
						mListView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} else {
					// A null or empty list ends paging.
					if (investList == null || investList.size() == 0) {
						pageSize = pageSize - 1;
						Toast.makeText(getActivity(), "没有更多数据了!", Toast.LENGTH_LONG).show();
						inVestAdapter.notifyDataSetChanged();
						return;
					}
					investListData.addAll(investList);
					inVestAdapter.notifyDataSetChanged();
					return;
				}
				break;
			}
			case -300: {
				String status = "";
				BaseEntity baseentity = (BaseEntity) msg.obj;
				String ret = baseentity.getRet();
				if (TextUtils.isEmpty(ret)) {
					Toast.makeText(mContext,
							baseentity.getMsg(),
							Toast.LENGTH_LONG).show();
				} else {
					// Here the code comes from parsing ret as an integer, while handler reads
					// getRetCode(); a ret that is not a number throws NumberFormatException.
					switch (Integer.parseInt(baseentity.getRet())) {
					case 301:
						status = "参数不符合规范";
						break;
					case 302:
						status = "用户不存在";
						break;
					case 400:
						status = "服务器运行错误";
						break;
					case 500:
						status = "系统错误";
						break;
					default:
						status = "未知错误";
						break;
					}
					Toast.makeText(mContext, status, Toast.LENGTH_LONG).show();
				}
				break;
			}
			case -100:
			case -200: {
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			}
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void lazyLoad() {
		// Only checks the flags and returns; loading is started by setPullRefresh and by the
		// broadcast instead.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_shopping:
			// Sets the shared BaseApplication.flag before closing the host activity.
			BaseApplication.flag = true;
			getActivity().finish();
			break;
		default:
			break;
		}
		
	}
	
	
	public void setBroadCast(){
    	
    	// Registered on the first onResume after the view is created and unregistered in onDestroyView.
    	if (myReceiver != null) {
    		return;
    	}
    	// The guard above keeps repeated onResume calls from registering a second receiver.
    	myReceiver = new BroadCastReceive2();
           IntentFilter filter=new IntentFilter();
           filter.addAction(RECEIVERCACTION);
           getActivity().registerReceiver(myReceiver, filter);
    	
    }
	
	private class BroadCastReceive2 extends BroadcastReceiver{
        
        @Override
        public void onReceive(Context context, Intent intent) {
            
            // A new orderStatus switches which request and adapter are used; setPullRefresh then
            // reapplies the mode from size, triggers a refresh and installs a new refresh
            // listener.
            if(intent.getAction().equals(RECEIVERCACTION)){
            	// getExtras() is read without a null check, so the broadcast must carry extras; a
            	// missing orderStatus key yields null, which selects the investment list.
            	orderStatus = intent.getExtras().getString("orderStatus");
            	pageSize = 1;
            	mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            	setPullRefresh();
            }
        }
       
    }
	
	@Override
	public void onDestroyView() {
		// Clearing myReceiver lets the next onResume register again after the view is recreated.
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
