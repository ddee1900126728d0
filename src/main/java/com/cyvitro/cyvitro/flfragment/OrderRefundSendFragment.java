/*
 * Shows a paged, pull-to-refresh list of the user's orders, requested with express_status "4".
 * Tapping a row opens a detail screen, and an error stub with a button appears when a fresh load
 * returns no list. A pull starts GetDataTask, which after two seconds sends message 1 to
 * investHandler; the handler then calls getInvestList, and its other cases (0, -100, -200, -300)
 * handle reply data and error codes. pageSize is the page index shared by pulls and the request,
 * and isRefresh decides whether a result replaces or appends. A broadcast receiver, registered in
 * onResume and unregistered in onDestroyView, reloads or clears the list.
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
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.flapp.BaseFragment;
import com.cyvitro.cyvitro.model.InVestListBean;
import com.cyvitro.cyvitro.model.InVestListEntity;
import com.cyvitro.cyvitro.model.RequestInvestListResponseData;
import com.cyvitro.cyvitro.model.RequestInvestListResponseEntity;
import com.cyvitro.cyvitro.request.RequestInvestList;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OrderRefundSendFragment extends BaseFragment implements View.OnClickListener {

	private View contentView;
	private PullToRefreshListView mListView;
	private InVestAdapter inVestAdapter;
	private List<InVestListBean> investListData = new ArrayList<InVestListBean>();
	private List<InVestListBean> investList;
	
	private ViewStub view_error;
	private Button btn_shopping;
	/**
	 * One-based page index sent as pageindex, not a page size: reset to 1 on a pull from the top,
	 * raised by one on a pull from the bottom, and lowered back when a load-more page comes back
	 * empty.
	 */
	private int pageSize = 1;
	private boolean isRefresh = true;
	
	private BroadCastReceive2 myReceiver;
	private static final String RECEIVERCACTION = "sendBroadCast";
	
	
	/**
	 * Item count after the last fresh load; exactly 10 counts as a full first page, so pulling
	 * from the end is enabled.
	 */
	private int size = 0;
	private boolean isPrepared;
	private boolean mHasLoadedOnce;
	
	/**
	 * Set by getInstance and used only for the error toasts.
	 */
	private static Context mContext;
	public static OrderRefundSendFragment getInstance(Context context){
		mContext = context;
		OrderRefundSendFragment fragment = new OrderRefundSendFragment();
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls so the list and adapter survive view recreation;
		// the parent removal below is needed because a view already attached to a parent cannot be
		// returned for adding again.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fl_activity_orderlist, container, false);
			isPrepared = true;
			init();
			setPullRefresh();
		}
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}
		return contentView;
	}
	public void init() {
		mListView = (PullToRefreshListView) contentView.findViewById(R.id.lv_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// The click position is shifted down by one before indexing the adapter, so row
				// position 1 maps to the first bean.
				InVestListBean investBean = (InVestListBean)inVestAdapter.getItem(position-1);
				bundle.putSerializable("investBean",investBean);
				bundle.putString("flag","1");
				openActivity(OrderDetailActivity.class,bundle);
			}
		});
	}

	public void setPullRefresh() {
		// On the first call size is still 0, so only pull-from-start is allowed until a full page
		// arrives.
		if (size == 10) {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		mListView.autoRefresh();
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// From the top, the list restarts at page 1 and will be replaced; from the bottom,
				// the next page is appended, so two load-more pulls after a refresh request page
				// 3.
				if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					pageSize = 1;
					isRefresh = true;
					showListView();
					new GetDataTask().execute();
				} else if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					isRefresh = false;
					pageSize=pageSize+1;
					new GetDataTask().execute();
				}

			}
		});

	}
	
	/**
	 * 获取Invest信息
	 */
	public void getInvestList() {
		InVestListEntity investEntity = new InVestListEntity();

		investEntity.user_id = BaseApplication.mUser.getId();
		// The index goes out as text, e.g. pageSize 2 becomes "2".
		investEntity.pageindex = pageSize + "";
		investEntity.express_status = "4";
		new RequestInvestList(investHandler, investEntity).start();
	}
	
	/**
	 * 错误提示页
	 */
	public void showEmptyView() {
		mListView.setVisibility(View.GONE);
		// The first call inflates the stub and wires its button; later calls only make it visible
		// again.
		if (view_error == null) {
			view_error = (ViewStub) contentView.findViewById(R.id.view_error);
			View view_stub = view_error.inflate();
			btn_shopping = (Button) view_stub.findViewById(R.id.btn_shopping);
			btn_shopping.setText("随便逛逛");
			btn_shopping.setOnClickListener(this);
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
	
	/**
	 * Waits briefly, then asks the handler to load the list.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {
		@Override
		protected LinearLayout doInBackground(Void... params) {
			try {
				// Only the trigger is sent from the background thread; the request itself starts
				// in handleMessage, on the thread that created the handler.
				Thread.sleep(2000);
				investHandler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(LinearLayout result) {
			super.onPostExecute(result);
		}
	}

	Handler investHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages arriving after the fragment has left its activity are dropped, since the
			// cases below use getActivity() for adapters and toasts.
			if (getActivity() == null) {
				return;
			}
			// Every message except the trigger ends the refresh indicator, so a pull finishes on
			// data and on errors alike.
			if (msg.what != 1) {
				mListView.onRefreshComplete();
			}
			switch (msg.what) {
			case 1:
				getInvestList();
				break;
			case 0:
				RequestInvestListResponseEntity loginResponseEntity = (RequestInvestListResponseEntity) msg.obj;
				RequestInvestListResponseData loginResponseData = loginResponseEntity.getData();
				investList = loginResponseData.getInvestList();
				// Fresh load: a null list shows the error stub with an empty adapter and size 0;
				// otherwise the data is replaced and load-more is allowed only if exactly 10 items
				// came back, so 7 items leave pull-from-start alone.
				if (isRefresh) {
					investListData.clear();
					if (investList == null) {
						showEmptyView();
						inVestAdapter = new InVestAdapter(getActivity(),investListData);
						mListView.setAdapter(inVestAdapter);
						inVestAdapter.notifyDataSetChanged();
						size = 0;
					}else{
						investListData.addAll(investList);
						size = investListData.size();
						if (size == 10) {
							mListView.setMode(PullToRefreshBase.Mode.BOTH);
						}
						inVestAdapter = new InVestAdapter(getActivity(),investListData);
						mListView.setAdapter(inVestAdapter);
						inVestAdapter.notifyDataSetChanged();
						if (size == 10) {
							mListView.setMode(PullToRefreshBase.Mode.BOTH);
						} else {
							mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							
						}
					}
				} else if (investList == null || investList.size() == 0) {
					pageSize = pageSize-1;
					Toast.makeText(getActivity(), "没有更多数据了!", Toast.LENGTH_LONG).show();
					inVestAdapter.notifyDataSetChanged();
				}else{
					// Appends to the same list the adapter was built on, so notifying is enough to
					// show the new rows.
					investListData.addAll(investList);
					inVestAdapter.notifyDataSetChanged();
				}
				break;
			case -100:
				Toast.makeText(mContext,msg.obj.toString(),Toast.LENGTH_LONG).show();
				break;
			case -300:
				BaseEntity entity = (BaseEntity)msg.obj;
				String ret = entity.getRet();
				String message = "";
				// With no ret code, no toast is shown.
				if (TextUtils.isEmpty(ret)) {
					entity.getMsg();
					break;
				}
				int retInt = Integer.parseInt(entity.getRet());
				// Known ret codes 301, 302, 400 and 500 get specific messages; any other code gets
				// the generic one.
				switch (retInt) {
				case 301:
					message = "参数不符合规范";
					break;
				case 302:
					message = "用户不存在";
					break;
				case 400:
					message = "服务器运行错误";
					break;
				case 500:
					message = "系统错误";
					break;
				default:
					message = "未知错误";
					break;
				}
				Toast.makeText(mContext,message,Toast.LENGTH_LONG).show();
				break;
			case -200:
				Toast.makeText(mContext, msg.obj.toString(),Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_shopping:
			// Sets the application-wide flag and closes the host activity.
			BaseApplication.flag = true;
			getActivity().finish();
			break;
		default:
			break;
		}	
	}
	
	private class BroadCastReceive2 extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(RECEIVERCACTION)) {
				Bundle bundle = intent.getExtras();
				String orderStatus = bundle.getString("orderStatus");
				// A broadcast without orderStatus reloads from page 1 through setPullRefresh; one
				// carrying it only empties the shown list, and only once an adapter exists.
				if (TextUtils.isEmpty(orderStatus)) {
					pageSize = 1;
					mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					setPullRefresh();
				} else {
					if (inVestAdapter != null) {
						investListData.clear();
						inVestAdapter.notifyDataSetChanged();
					}
				}

			}
		}
	}
	
	public void setBroadCast() {
		myReceiver = new BroadCastReceive2();
		IntentFilter filter = new IntentFilter();
		filter.addAction(RECEIVERCACTION);
		OrderRefundSendFragment.this.getActivity().registerReceiver(myReceiver, filter);
	}
	
	@Override
	public void onDestroyView() {
		// Nulling the field after unregistering lets onResume register a new receiver, keeping
		// register and unregister paired.
		if (myReceiver != null) {
			getActivity().unregisterReceiver(myReceiver);
			myReceiver = null;
		}
		super.onDestroyView();
	}
	
	@Override
    public void onResume() {
		if (myReceiver == null) {
			setBroadCast();
		}
        super.onResume();
    }
	@Override
	protected void lazyLoad() {
		// Returns when the view is unprepared, hidden or already loaded; past the guard nothing
		// runs, so loading starts from setPullRefresh instead.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
		
	}
	
}
