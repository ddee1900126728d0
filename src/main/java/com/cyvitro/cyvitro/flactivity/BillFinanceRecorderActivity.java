/*
 * Shows the current user's records as a paged pull-to-refresh list that can be filtered by a
 * status chosen from a popup, and opens a details screen with the tapped record. A pull starts
 * GetDataTask, which waits two seconds off the main thread and then messages myHandler. myHandler
 * calls searchListProducts, and the request it starts reports back to handler. Depending on
 * isRefresh, handler either replaces billListData or appends to it, then picks the pull mode from
 * size. The pull listener, the popup and handler share pageSize, isRefresh, size and status.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.bean.BillRecorderBean;
import com.cyvitro.cyvitro.common.Logger;
import com.cyvitro.cyvitro.fladapter.BillFinanceRecorderAdapter;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.request.RequestBillRecorderEntity;
import com.cyvitro.cyvitro.request.RequestBillRecorderListResponseData;
import com.cyvitro.cyvitro.request.RequestBillRecorderListResponseEntity;
import com.cyvitro.cyvitro.request.RequestBillRecorderListview;
import com.cyvitro.cyvitro.utils.CustomerPopupWindow;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase.Mode;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BillFinanceRecorderActivity extends BaseActivity implements OnClickListener {

	private ImageView iv_back;
	private RelativeLayout rel_order_state;
	private TextView tv_order_state;
	private ImageView iv_down;
	private PullToRefreshListView mListView;
	private String status;//状态
	private ViewStub view_stup_null;
	private List<BillRecorderBean> billList;//每次分页的数据
	private List<BillRecorderBean> billListData = new ArrayList<BillRecorderBean>();//填充listview的数据集合
	private BillFinanceRecorderAdapter billAdapter;
	private String msg_01 = "收益中";
	private String msg_02 = "回款完毕";
	private String msg_03 = "全部";
	
	/**
	 * Holds the page index sent as pageindex, starting at 1. A failed or empty load-more sets it
	 * back by one, so the next pull asks for the same page again.
	 */
	private int pageSize = 1;//页码
	/**
	 * Tells handler whether a response replaces the list (pull from the top) or is appended to it
	 * (pull from the bottom).
	 */
	private boolean isRefresh = true;
	/**
	 * Row count after the last full refresh; load-more responses never update it. Only a value of
	 * exactly 10 enables pulling from the end.
	 */
	private int size = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_activity_billfinance_recorder);
		init();
	}

	public void init() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		rel_order_state = (RelativeLayout) findViewById(R.id.rel_order_state);
		tv_order_state = (TextView) findViewById(R.id.tv_order_state);
		iv_down = (ImageView) findViewById(R.id.iv_down);

		tv_order_state.setText("我的银票(全部)");
		iv_back.setOnClickListener(this);
		rel_order_state.setOnClickListener(this);
		mListView = (PullToRefreshListView) findViewById(R.id.billfinance_recorder_listview);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Subtracts one from the clicked position before indexing the adapter, so list
				// position 1 maps to adapter item 0.
				BillRecorderBean dto = (BillRecorderBean)billAdapter.getItem(position -1);
				bundle.putSerializable("billDto", dto);
				openActivity(BillRecorderDetailsActivity.class,bundle);
			}
		});
		setPullRefresh();
	}

	@Override
	public void onClick(View v) {
		if(v == rel_order_state)
			showPopupWindow(rel_order_state);
		else if(v == iv_back)
			finish();
	}

	/**
	 * 
	 * 方法描述：显示无数据视图
	 */
	public void showEmptyView(){
		mListView.setVisibility(View.GONE);
		// The stub is found and inflated only on the first call. Later calls set its visibility,
		// which a ViewStub passes on to the layout it inflated.
		if(view_stup_null==null){
			view_stup_null = (ViewStub)this.findViewById(R.id.view_stup_null);
			view_stup_null.inflate();
		}else{
			view_stup_null.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 
	 * 方法描述：显示有数据视图
	 */
	public void showListView() {
		mListView.setVisibility(View.VISIBLE);
		if(view_stup_null!=null){
			view_stup_null.setVisibility(View.GONE);
		}
	}
	
	public void setPullRefresh() {
		// The listener is registered only after autoRefresh, so the initial load depends on the
		// refresh being dispatched after this method returns.
		if (size == 10) {
			mListView.setMode(Mode.BOTH);
		} else {
			mListView.setMode(Mode.PULL_FROM_START);
		}
		mListView.autoRefresh();
		mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 更新显示的label
				String label = DateUtils.formatDateTime(BillFinanceRecorderActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// 显示最后更新的时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// 下拉刷新
				if (mListView.getCurrentMode() == Mode.PULL_FROM_START) {
					// A pull from the top always restarts at page 1 and hides any empty view
					// before loading.
					pageSize = 1;
					isRefresh = true;
					showListView();
					new GetDataTask().execute();
				}
				// 上拉加载更多
				else if (mListView.getCurrentMode() == Mode.PULL_FROM_END) {
					isRefresh = false;
					// Advances to the next page before the request. handler undoes this if the
					// page brings nothing or fails.
					pageSize = pageSize + 1;
					new GetDataTask().execute();
				}
			}
		});
	}
	
	class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {
		@Override
		protected LinearLayout doInBackground(Void... params) {
			try 
			{
				// The two-second pause runs on the background thread. The request itself is
				// started from myHandler's thread once message 1 arrives.
				Thread.sleep(2 * 1000);
				myHandler.sendEmptyMessage(1);
			} 
			catch (InterruptedException e) 
			{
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
			}
		}
	};
	
	/**
	 * 查询记录列表
	 */
	public void searchListProducts() {
		RequestBillRecorderEntity requestEntity = new RequestBillRecorderEntity();
		requestEntity.setUserid(BaseApplication.mUser.getId());
		// Type is always "11". status is sent only when non-empty, so the empty value set for the
		// "all" label drops the filter.
		requestEntity.setType("11");
		if (!TextUtils.isEmpty(status)) {
			requestEntity.setStatus(status);
		}
		requestEntity.setPageindex(pageSize + "");
		// The request object receives handler, which gets its result as a message: 0 for success,
		// or -100, -200 or -300 for the failure branches below.
		new RequestBillRecorderListview(handler, requestEntity).start();
	}

	// 异步消息处理器
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String errorMsg = null;
			switch (msg.what) {
			case 0: // 查询成功
				// The refresh spinner is stopped in every handled branch before the data is
				// examined.
				mListView.onRefreshComplete();
				RequestBillRecorderListResponseEntity responseEntity = (RequestBillRecorderListResponseEntity) msg.obj;
				RequestBillRecorderListResponseData data = responseEntity.getData();
				if (data != null) {
					if (data.isResult()) {
						billList = data.getRecordorderlist();
						if (!isRefresh) {
							// On load-more, a null list means no further page. The index is rolled
							// back, and the return skips the mode update at the end.
							if (billList == null) {
								pageSize = pageSize - 1;
								Toast.makeText(BillFinanceRecorderActivity.this, "没有更多数据了!", Toast.LENGTH_LONG).show();
								billAdapter.notifyDataSetChanged();
								return;
							}
							billListData.addAll(billList);
							billAdapter.notifyDataSetChanged();
							return;
						} else {
							// A refresh discards all earlier pages. Either branch builds a new
							// adapter over billListData, so billAdapter exists before any
							// load-more needs it.
							billListData.clear();
							if (billList == null || billList.size() == 0) {
								showEmptyView();
								billList = new ArrayList<BillRecorderBean>();
								// 为listview设置适配器
								billAdapter = new BillFinanceRecorderAdapter( BillFinanceRecorderActivity.this, billListData);
								mListView.setAdapter(billAdapter);
								billAdapter.notifyDataSetChanged();
								size = 0;
							} else {
								billListData.addAll(billList);
								// size becomes the count of the first page, for example 10, which
								// keeps Mode.BOTH so the next pull from the bottom can load page
								// 2.
								size = billListData.size();
								billAdapter = new BillFinanceRecorderAdapter( BillFinanceRecorderActivity.this, billListData);
								mListView.setAdapter(billAdapter);
								billAdapter.notifyDataSetChanged();
							}
						}
					}
					// Runs only after a refresh, or when data.isResult() is false. With a false
					// result the list is left unchanged and the mode is based on the previous
					// size.
					if (size == 10) {
						mListView.setMode(Mode.BOTH);
					} else {
						mListView.setMode(Mode.PULL_FROM_START);
					}
				}
				break;
			case -100:
			case -200:
				mListView.onRefreshComplete();
				// A failed load-more rolls back the page it advanced. A failed refresh leaves the
				// page index at 1.
				if (!isRefresh) {
					pageSize = pageSize - 1;
				}
				showEnsureDialog(msg.obj.toString());
				break;
			case -300://业务错误
				mListView.onRefreshComplete();
				if (!isRefresh) {
					pageSize = pageSize - 1;
				}
				BaseEntity baseDto = (BaseEntity)msg.obj;
				// A numeric ret is mapped to a message, and any number other than 301, 302 or 500
				// becomes the unknown-error text. An empty ret leaves errorMsg empty, so no dialog
				// is shown.
				if(!TextUtils.isEmpty(baseDto.getRet())){
					int ret = Integer.parseInt(baseDto.getRet());
					switch (ret) {
						case 301: errorMsg = "用户未选择";break;
						case 302:errorMsg = "开始时间不能大于结束时间";break;
						case 500:errorMsg = "系统错误";break;
						default:errorMsg = "未知错误";break;
					}
				}else errorMsg = baseDto.getRet();
				if(!TextUtils.isEmpty(errorMsg))showEnsureDialog(errorMsg);
				break;
			}
		}
	};

	// 类型选择
	private void showPopupWindow(View v) {
		// The labels are listed in the order all, earning, repaid. changeState matches these same
		// strings.
		List<String> list = new ArrayList<String>();
		list.add(msg_03);
		list.add(msg_01);
		list.add(msg_02);
		// The arrow points up while the popup is open, and the dismiss listener turns it back
		// down.
		iv_down.setImageResource(R.drawable.order_up);
		final CustomerPopupWindow popupWindow = new CustomerPopupWindow(this);
		popupWindow.showStatePopupWindow(list, v, new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				iv_down.setImageResource(R.drawable.order_down);
			}
		});
		popupWindow.pop_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv_msg = (TextView) view.findViewById(R.id.tv_pop_msg);
				// Takes the label from the tapped row's text view rather than from the position,
				// so the title and the filter follow the shown text.
				String str = tv_msg.getText().toString();
				tv_order_state.setText("我的银票(" + str + ")");
				changeState(str);
				popupWindow.removePopupWindow();
				pageSize = 1;
				iv_down.setImageResource(R.drawable.order_down);
				mListView.setMode(Mode.PULL_FROM_START);
				// Calling setPullRefresh again starts a fresh automatic load with the new status
				// and registers a new refresh listener.
				setPullRefresh();
			}
		});
	}
	
	/**
	 * Maps a popup label to the status value sent in the request. An unmatched label leaves status
	 * as it was.
	 */
	public void changeState(String msg) {
		if (msg.equals(msg_01))
			status = "2";
		else if (msg.equals(msg_02))
			status = "3";
		else if (msg.equals(msg_03))
			status = "";
	}
}
