/*
 * Shows a paged, pull-to-refresh list of order records for the current user with order status "1",
 * fetched by a request object that reports back on a Handler. Pulling from the start resets to
 * page 1 and replaces the rows; pulling from the end advances pageIndex and appends. Each pull
 * runs GetDataTask, which waits a second off the main thread and then posts message 1 to
 * myHandler, which starts the request; the response handler then replaces or updates the adapter
 * and chooses the pull mode. A broadcast receiver, registered in onCreateView and unregistered in
 * onDestroyView, can reset paging and either reload or show the empty view.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.bean.BaiNaRecorderBean;
import com.cyvitro.cyvitro.common.Logger;
import com.cyvitro.cyvitro.flactivity.StoreDetailActivity;
import com.cyvitro.cyvitro.fladapter.BaiNaRecorderAdapter;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.model.BaiNaInvestRecorderResponseEntity;
import com.cyvitro.cyvitro.model.BaiNaRecorderResponseData;
import com.cyvitro.cyvitro.request.RequestBaiNaRecorderEntity;
import com.cyvitro.cyvitro.request.RequestBaiNaRecorderListview;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase.Mode;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class StoreAuditFragment extends BaseFragment{
	private PullToRefreshListView mListView;
	/**
	 * One-based page number sent to the server; raised before a load-more and stepped back when
	 * that load fails or returns nothing.
	 */
	private int pageIndex = 1;
	private View rootView;
	/**
	 * Total page count parsed from the last successful response; a load-more is only requested
	 * while pageIndex stays within it.
	 */
	private int totalpage;
	private ViewStub view_error;
	private BaiNaRecorderAdapter bainaAdapter;
	private List<BaiNaRecorderBean> bainaList;
	/**
	 * Accumulated rows backing the adapter, while bainaList holds only the page just received.
	 */
	private List<BaiNaRecorderBean> bainaListData = new ArrayList<BaiNaRecorderBean>();
	
	/**
	 * Row count after the last refresh; exactly 10 enables pulling from the end, e.g. 10 rows
	 * gives BOTH, 7 rows gives pull-from-start only.
	 */
	private int size = 0;
	private BroadCastReceive2 myReceiver;
	private static final String RECEIVERCACTION = "sendStoreBroadCast";
	private static int ACTION_REFRESH = 100;
	private static int ACTION_LOADMORE = 200;
	/**
	 * Kind of load in flight; the response handler uses it to choose replace or append and whether
	 * to undo the page increment on error.
	 */
	private int action = ACTION_LOADMORE;
	
	/**
	 * Last value received by the broadcast receiver, passed on to the detail screen.
	 */
	private boolean flag = true;

	/**
	 * Message 1 starts the request on the main thread; message 2 ends the pull animation when no
	 * page is left and clamps pageIndex back, e.g. totalpage 3, pageIndex 3, pull up gives 4, then
	 * 500 ms later it returns to 3.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1://重新加载
				searchListProducts();
				break;
			case 2:
				mListView.onRefreshComplete();
				Toast.makeText(getActivity(), "没有更多了~", Toast.LENGTH_SHORT).show();
				pageIndex = totalpage;
				break;
			}
		};
	};
	

	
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
		mListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_list);
		mListView.setOnItemClickListener(new OnItemClick());
		setPullRefresh();
	}
	
	
	private void setPullRefresh(){
		// On first creation size is 0, so the list starts with pull-from-start only.
		if (size == 10) {
			mListView.setMode(Mode.BOTH);
		} else {
			mListView.setMode(Mode.PULL_FROM_START);
		}
				
		mListView.autoRefresh();
		// 设置PullRefreshListView下拉加载时的加载提示
		mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Start pull means a full reload from page 1, with the empty view hidden first.
				if (mListView.getCurrentMode() == Mode.PULL_FROM_START) {
					pageIndex = 1;
					action = ACTION_REFRESH;
					showListView();
					
					new GetDataTask().execute();
				} else if (mListView.getCurrentMode() == Mode.PULL_FROM_END) {
					pageIndex ++;
					if (pageIndex > totalpage) {
						new Thread() {
							public void run() {
								SystemClock.sleep(500);
								myHandler.sendEmptyMessage(2);
							};
						}.start();
					}else{
						action = ACTION_LOADMORE;
						new GetDataTask().execute();
					}
				}
			}
		});
	}
	
	/**
	 * Sends the current pageIndex as a string; the result arrives on handler as message 0, -100,
	 * -200 or -300.
	 */
	public void searchListProducts() {

		RequestBaiNaRecorderEntity requestEntity = new RequestBaiNaRecorderEntity();
		requestEntity.setUser_id(BaseApplication.mUser.getId());
		requestEntity.setOrder_status("1");
		requestEntity.setPageindex(pageIndex + "");
		RequestBaiNaRecorderListview request = new RequestBaiNaRecorderListview(
				handler, requestEntity);
		request.start();
		
	}

	/**
	 * 订单流水
	 * **/
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				mListView.onRefreshComplete();
				BaiNaInvestRecorderResponseEntity responseEntity = ((BaiNaInvestRecorderResponseEntity) msg.obj);
				BaiNaRecorderResponseData data = responseEntity.getData();
				bainaList = data.getUserRecord();
				// Integer.parseInt throws NumberFormatException if the count is not a plain
				// integer.
				totalpage = Integer.parseInt(data.getTotalpagecount());
				if (ACTION_REFRESH == action) {
					bainaListData.clear();
					// An empty first page still installs an adapter over the cleared list so stale
					// rows disappear.
					if (null == bainaList || bainaList.size() == 0) {
						showEmptyView();
						bainaAdapter = new BaiNaRecorderAdapter(getActivity(), bainaListData);
						mListView.setAdapter(bainaAdapter);
						bainaAdapter.notifyDataSetChanged();
						size = 0;
					} else {
						bainaListData.addAll(bainaList);
						size = bainaListData.size();
					} 
				} else {
					// An empty load-more page undoes the increment so the next pull asks for the
					// same page again.
					if (null == bainaList || bainaList.size() == 0) {
						pageIndex --;
						Toast.makeText(getActivity(), "没有更多数据了!", Toast.LENGTH_LONG).show();
						bainaAdapter.notifyDataSetChanged();
					} else {
						bainaListData.addAll(bainaList);
						bainaAdapter.notifyDataSetChanged();
						// Appending reuses the existing adapter, skipping the rebuild and mode
						// change below.
						return;
					}
				}
				// Reached after a refresh or an empty load-more; size only changes on refresh, so
				// the mode below follows the last refresh.
				bainaAdapter = new BaiNaRecorderAdapter(getActivity(), bainaListData);
				mListView.setAdapter(bainaAdapter);
				bainaAdapter.notifyDataSetChanged();
				
				if (size == 10) {
					mListView.setMode(Mode.BOTH);
				} else {
					mListView.setMode(Mode.PULL_FROM_START);
				}
				
				break;
			case -200:
			case -100:
				mListView.onRefreshComplete();
				// Only a load-more moved pageIndex forward, so only it is rolled back.
				if (ACTION_LOADMORE == action) {
					pageIndex --;
				}
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			case -300:
				mListView.onRefreshComplete();
				if (ACTION_LOADMORE == action) {
					pageIndex --;
				}
				String errorMessage = "";
				BaseEntity response = (BaseEntity)msg.obj;
				String ret = response.getRet();
				// 服务器通信是否成功
				if (TextUtils.isEmpty(ret)) {
					errorMessage = ((BaseEntity)msg.obj).getRet();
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
				if (!TextUtils.isEmpty(errorMessage)) {
					Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
				}
				break;
			}
			super.handleMessage(msg);
		};
	};

	public void showEmptyView() {
		mListView.setVisibility(View.GONE);
		// The stub is inflated once; later calls set visibility on the stub reference, which a
		// ViewStub forwards to its inflated layout.
		if (view_error == null) {
			view_error = (ViewStub) rootView.findViewById(R.id.view_store_error);
			view_error.inflate();
		} else {
			view_error.setVisibility(View.VISIBLE);
		}
	}
	
	
	@Override
	public void onDestroyView() {
		// Pairs with the registration in setBroadCast so the receiver does not outlive the view.
		getActivity().unregisterReceiver(myReceiver);
		super.onDestroyView();
	}
	
	public void showListView() {
		mListView.setVisibility(View.VISIBLE);
		if (view_error != null) {
			view_error.setVisibility(View.GONE);
		}
	}
	
	//下拉上拉刷新
   class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {

		/**
		 * Sleeps one second, then hands control back to the main thread through message 1; the
		 * task returns no result.
		 */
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
   
   
    //widget监听
	class OnItemClick implements android.widget.AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("flag", flag);
			// Offsets the list position by one, treating position 0 as a row that is not in the
			// adapter.
			BaiNaRecorderBean baNaRecorderBean = (BaiNaRecorderBean) bainaAdapter
					.getItem(position - 1);
			bundle.putSerializable("bainaBean", baNaRecorderBean);
			openActivity(StoreDetailActivity.class, bundle);
		}
	}
	
	
	
	//设置广播
	public void setBroadCast() {
		myReceiver = new BroadCastReceive2();
		IntentFilter filter = new IntentFilter();
		filter.addAction(RECEIVERCACTION);
		getActivity().registerReceiver(myReceiver, filter);
	}
	
	private class BroadCastReceive2 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the "flag" extra and restarts paging at page 1 with only pull-from-start
			// allowed.
			if (intent.getAction().equals(RECEIVERCACTION)) {
				Bundle bundle = intent.getExtras();
				flag = bundle.getBoolean("flag");
				pageIndex = 1;
				
				mListView.setMode(Mode.PULL_FROM_START);
				// A true flag reruns setPullRefresh to reload; false hides the list behind the
				// empty view.
				if (flag) {
					setPullRefresh();
				} else {
					showEmptyView();
				}
			}
		}
	}
}
