/*
 * Shows a paged, pull-to-refresh list of records that are requested for the current user with
 * order status "3". A pull from the top resets to page 1, and a pull from the bottom moves to the
 * next page. Either way a GetDataTask waits a second and then posts to myHandler, which starts the
 * request through searchListProducts. The request reports back through handler, which either shows
 * an error toast and undoes the page advance, or merges the page into bainaListData and rebinds
 * the adapter. A "sendStoreBroadCast" broadcast resets paging and either reloads or shows the
 * empty view; its receiver lives from onCreateView until onDestroyView.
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
import com.cyvitro.cyvitro.flactivity.StoreDetailActivity;
import com.cyvitro.cyvitro.fladapter.BaiNaRecorderAdapter;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.model.BaiNaInvestRecorderResponseEntity;
import com.cyvitro.cyvitro.model.BaiNaRecorderResponseData;
import com.cyvitro.cyvitro.request.RequestBaiNaRecorderEntity;
import com.cyvitro.cyvitro.request.RequestBaiNaRecorderListview;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核未通过
 */
public class StoreAuditFailureFragment extends BaseFragment{
	
	private static final String RECEIVERCACTION = "sendStoreBroadCast";
	private PullToRefreshListView mListView;
	private List<BaiNaRecorderBean> bainaList;
	private BaiNaRecorderAdapter bainaAdapter;
	/**
	 * The page number starts at 1. It is raised before a load-more request and lowered again when
	 * that request fails or returns no rows, so it stays on the last page actually loaded.
	 */
	private int pageIndex = 1;
	private List<BaiNaRecorderBean> bainaListData = new ArrayList<BaiNaRecorderBean>();
	private BroadCastReceive2 myReceiver;
	private ViewStub view_error;
	private View rootView;
	private int totalpage;
	private static int ACTION_REFRESH = 100;
	private static int ACTION_LOADMORE = 200;
	/**
	 * Marks whether the pending request is a refresh or a load-more; handler uses it to decide
	 * whether to replace the list and whether to roll back pageIndex.
	 */
	private int action = ACTION_LOADMORE;
	private boolean flag = true;
	/**
	 * Row count after the latest refresh. A count of exactly 10 is treated as a full page and
	 * enables pulling from the end. For example, a refresh returning 7 rows leaves only
	 * pull-from-start.
	 */
	private int size = 0;
	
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
	
	/**
	 * 下拉刷新控件
	 */
	private void setPullRefresh() {
		// On the first call size is still 0, so only pulling from the top is allowed until a
		// response arrives.
		if (size == 10) {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		mListView.autoRefresh();

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					pageIndex = 1;
					action = ACTION_REFRESH;
					showListView();
					new GetDataTask().execute();
				} else if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					pageIndex += 1;
					// Past the last page no request is sent. For example, with totalpage 3 and
					// page 3 shown, a pull makes pageIndex 4. After 500 ms message 2 ends the
					// refresh, shows a toast and sets the page back to 3.
					if (pageIndex > totalpage) {
						new Thread() {
							public void run() {
								SystemClock.sleep(500);
								myHandler.sendEmptyMessage(2);
							}
						}.start();
					} else {
						action = ACTION_LOADMORE;
						new GetDataTask().execute();
					}
				}
			}
		});
	}
	
	/**
	 * 分页请求记录列表
	 */ 
	public void searchListProducts() {
		RequestBaiNaRecorderEntity requestEntity=new RequestBaiNaRecorderEntity();
    	requestEntity.setUser_id(BaseApplication.mUser.getId());
    	// Order status goes as the fixed string "3", and the page number is sent as a string.
    	requestEntity.setOrder_status("3");
    	requestEntity.setPageindex(pageIndex+"");
		// The request runs on its own thread and delivers its result to handler.
		new RequestBaiNaRecorderListview(handler, requestEntity).start();
	}
	
	/**
	 * 注册广播
	 */
	public void setBroadCast() {
		myReceiver = new BroadCastReceive2();
		IntentFilter filter = new IntentFilter(); // 创建IntentFilter对象
		filter.addAction(RECEIVERCACTION);
		getActivity().registerReceiver(myReceiver, filter);
	}
	
	/**
	 * 没有数据
	 */
	public void showEmptyView() {
		mListView.setVisibility(View.GONE);
		// A ViewStub can be inflated only once, so the first call inflates it and later calls
		// toggle its visibility.
		if (view_error == null) {
			view_error = (ViewStub) rootView.findViewById(R.id.view_store_error);
			view_error.inflate();
		} else {
			view_error.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 显示数据
	 */
	public void showListView() {
		mListView.setVisibility(View.VISIBLE);
		if (view_error != null) {
			view_error.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 刷新数据
	 */
	class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {
		@Override
		protected LinearLayout doInBackground(Void... params) {
			try {
				// The wait runs off the main thread; the request is then started on the main
				// thread through message 1. The null result is unused.
				Thread.sleep(1000);
				myHandler.sendEmptyMessage(1);

			} catch (InterruptedException e) {
				Logger.e("msg", "GetDataTask:" + e.getMessage());
			}
			return null;
		}
	}
	
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				searchListProducts();
				break;
			case 2:
				mListView.onRefreshComplete();
				Toast.makeText(getActivity(), "没有更多了~",
						Toast.LENGTH_SHORT).show();
				pageIndex = pageIndex - 1;
				break;
			}
		};
	};
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			mListView.onRefreshComplete();
			switch (msg.what) {
			// An error entity: its ret code is mapped to a toast text. A load-more that failed
			// gives its page increment back.
			case -300:
				mListView.onRefreshComplete();
				if (ACTION_LOADMORE == action) {
					pageIndex = pageIndex - 1;
				}
				String toast = null;
				// An empty ret leaves the toast text empty, so the check below shows no toast.
				if (TextUtils.isEmpty(((BaseEntity) msg.obj).getRet())) {
					toast = ((BaseEntity) msg.obj).getRet();
				} else
					switch (Integer.parseInt(((BaseEntity) msg.obj).getRet()
							.toString())) {
					case 301:
						toast = "用户未选择";
						break;
					case 302:
						toast = "开始时间不能大于结束时间";
						break;
					case 500:
						toast = "系统错误";
						break;
					default:
						toast = "未知错误";
						break;
					}
				if (!TextUtils.isEmpty(toast)) {
					Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
				}
				break;
			// For -200 and -100 the message object's text is shown as is, with the same page
			// rollback for load-more.
			case -200:
				if (ACTION_LOADMORE == action) {
					pageIndex = pageIndex - 1;
				}
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			case -100:
				if (ACTION_LOADMORE == action) {
					pageIndex = pageIndex - 1;
				}
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			case 0:
				BaiNaInvestRecorderResponseEntity entity = (BaiNaInvestRecorderResponseEntity) msg.obj;
				BaiNaRecorderResponseData data = entity.getData();
				bainaList = data.getUserRecord();
				// The total page count comes as a string and is refreshed on every successful
				// page, so the bottom-pull limit follows the server.
				totalpage = Integer.parseInt(data.getTotalpagecount());
				if (ACTION_REFRESH == action) {
					// A refresh clears old rows first so reloading page 1 does not duplicate
					// entries.
					bainaListData.clear();
					if (bainaList == null || bainaList.size() == 0) {
						showEmptyView();
						bainaAdapter = new BaiNaRecorderAdapter(getActivity(),
								bainaListData);
						mListView.setAdapter(bainaAdapter);
						bainaAdapter.notifyDataSetChanged();
						size = 0;
					}else{
						bainaListData.addAll(bainaList);
						size = bainaListData.size();
					}
				} else {
					// An empty load-more page undoes the increment and then falls through to
					// rebind the adapter.
					if (bainaList == null || bainaList.size() == 0) {
						pageIndex = pageIndex - 1;
						Toast.makeText(getActivity(), "没有更多数据了!",
								Toast.LENGTH_LONG).show();
						bainaAdapter.notifyDataSetChanged();
					}else{
						bainaListData.addAll(bainaList);
						bainaAdapter.notifyDataSetChanged();
						// Returning here keeps the current adapter and mode for a non-empty
						// load-more page; the final super.handleMessage call is also skipped.
						return;
					}
				}
				bainaAdapter = new BaiNaRecorderAdapter(getActivity(),
						bainaListData);
				mListView.setAdapter(bainaAdapter);
				bainaAdapter.notifyDataSetChanged();
				// Mode is recomputed from size, which only a refresh changes; for example, a
				// refresh with 10 rows enables both directions.
				if (size == 10) {
					mListView.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	class OnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("flag", flag);
			// The adapter is indexed at position minus one, so list position 1 maps to the first
			// record.
			BaiNaRecorderBean baNaRecorderBean = (BaiNaRecorderBean) bainaAdapter.getItem(position - 1);
			bundle.putSerializable("bainaBean", baNaRecorderBean);
			openActivity(StoreDetailActivity.class, bundle);
		}

	}
	
	private class BroadCastReceive2 extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(RECEIVERCACTION)) {
				// The broadcast's "flag" decides the outcome: true reloads from page 1 through
				// setPullRefresh, and false hides the list behind the empty view. It is also
				// forwarded to the detail screen.
				flag = intent.getExtras().getBoolean("flag");
				pageIndex = 1;
				// With flag false the list is left in pull-from-start mode; with flag true
				// setPullRefresh sets the mode again from size.
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				if (flag) {
					setPullRefresh();
				} else {
					showEmptyView();
				}
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		// Pairs with the registration in onCreateView, since each created view registers a new
		// receiver.
		getActivity().unregisterReceiver(myReceiver);
		super.onDestroyView();
	}
}
