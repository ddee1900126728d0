/*
 * Shows the user's records as a paged pull-to-refresh list, filtered by a status picked from a
 * popup, and opens a detail screen for a tapped row. Each pull starts a GetDataTask, which waits
 * two seconds and then posts to myHandler; myHandler calls searchListProducts, which sends the
 * request, and the reply comes back to handler. Pulling from the start resets pageSize to 1 and
 * replaces the rows, while pulling from the end raises pageSize and appends. pageSize, isRefresh,
 * status, size and sanbiaoListData are shared by these steps, and handler uses isRefresh to decide
 * whether to replace or append.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.Logger;
import com.cyvitro.cyvitro.fladapter.SanBiaoRecorderAdapter;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Recordorderlist;
import com.cyvitro.cyvitro.model.WinplanRequestEntity;
import com.cyvitro.cyvitro.model.WinplanResponesData;
import com.cyvitro.cyvitro.model.WinplanResponesEntity;
import com.cyvitro.cyvitro.request.RequestWinPlan;
import com.cyvitro.cyvitro.utils.CustomerPopupWindow;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SanBiaoRecorderActivity  extends BaseActivity implements View.OnClickListener{
	private PullToRefreshListView mListView;
	private ImageView iv_back,iv_down;
	private TextView tv_order_state;
	private RelativeLayout rel_order_state;
	/**
	 * Holds only the most recent page from the server, which handler copies into sanbiaoListData.
	 */
	private List<Recordorderlist> sanbiaoList;
	/**
	 * Accumulates every row shown and is the list each new adapter wraps, so clearing or appending
	 * here changes what the list displays.
	 */
	private List<Recordorderlist> sanbiaoListData = new ArrayList<Recordorderlist>();
	private SanBiaoRecorderAdapter mAdapter;
	private String msg_01 = "全部",msg_02 = "投标中",msg_03 = "收益中",msg_04 = "回款完毕";
	private ViewStub view_error;
	/**
	 * Holds the 1-based index of the page to request, not a row count.
	 */
	private int pageSize = 1;
	/**
	 * Set to true for a pull from the start (replace the rows) and false for a pull from the end
	 * (append the rows).
	 */
	private boolean isRefresh = true;
	/**
	 * Stays null until a filter is chosen; null or empty means the request carries no status.
	 */
	private String status;
	/**
	 * Holds the row count after the last replacing load; only a count of exactly 10 enables
	 * loading more.
	 */
	private int size = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadXml();
		setListener();
	}
	public void loadXml(){
		setContentView(R.layout.fl_activity_sanbiao_recorder);
		init();
	}
	public void init(){
		tv_order_state = (TextView) findViewById(R.id.tv_order_state);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_down = (ImageView) findViewById(R.id.iv_down);
		rel_order_state = (RelativeLayout) findViewById(R.id.rel_order_state);
		tv_order_state.setText("我的散标(全部)");
		mListView = (PullToRefreshListView)findViewById(R.id.billfinance_recorder_listview);
		//list页面点击事件
		mListView
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The tapped position is shifted down by one before the adapter is indexed, so
				// position 1 maps to the adapter's first record.
				Recordorderlist dto = (Recordorderlist) mAdapter.getItem(position-1);
				bundle.putSerializable("sanbiao", dto);
				openActivity(SanBiaoRecorderDetailsActivity.class,bundle);
			}
		});
		setPullRefresh();
	}
	
	public void setListener(){
		iv_back.setOnClickListener(this);
		tv_order_state.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(iv_back == v){
			finish();
		}else if(tv_order_state == v){
			showPopupWindow(rel_order_state);
		}
	}	
	//设置刷新时的操作
	public void setPullRefresh() {
		// size starts at 0, so the first call always limits pulling to the start, and the list
		// cannot load more until a page of 10 rows has come back.
		if(size < 10){
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		mListView.autoRefresh();
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Update the LastUpdatedLabel
				String label = DateUtils.formatDateTime(SanBiaoRecorderActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull from the start goes back to page 1 and unhides the list in case the empty
				// view was showing. A pull from the end requests the next page and relies on
				// handler to undo the increment if that page is empty or fails.
				if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					pageSize = 1;
					isRefresh = true;
					showListView();
					// Do work to refresh the list here.
					new GetDataTask().execute();
				} else if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					isRefresh = false;
					pageSize = pageSize+1;
					new GetDataTask().execute();
				}
			}
		});
	}
	
	/**
	 * 获取我的散标的最新数据
	 */
	public void searchListProducts() {
		WinplanRequestEntity requestEntity = new WinplanRequestEntity();
		//type固定值
		String userid = BaseApplication.mUser.getId();
		// The user id must parse as an int, and a non-numeric id throws NumberFormatException
		// here.
		int user = Integer.parseInt(userid);
		requestEntity.setType("1");
		requestEntity.setUserid(user);
		if(!TextUtils.isEmpty(status))
			requestEntity.setStatus(status);
		requestEntity.setPageindex(pageSize);
		// The reply is delivered to handler, which reads the msg.what codes 0, -300, -200 and
		// -100.
		new RequestWinPlan(handler, requestEntity).start();	
	}
	
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				mListView.onRefreshComplete();
				WinplanResponesEntity winplanResponesEntity = (WinplanResponesEntity) msg.obj;
				WinplanResponesData data = winplanResponesEntity.getData();
				if (data != null) {
					// When isResult() is false the rows are left as they were, but the mode check
					// below still runs.
					if(data.isResult()){
						sanbiaoList = data.getRecordorderlist();
						if(!isRefresh){//加载更多
							// A null or empty list on load-more means there are no further pages. The
							// index is rolled back so the next pull asks for the same page again.
							if(sanbiaoList == null || sanbiaoList.size() == 0){
								// Undoing the increment makes the next pull from the end ask for
								// the same page again.
								pageSize--;
								Toast.makeText(SanBiaoRecorderActivity.this, "没有更多数据了!", Toast.LENGTH_LONG).show();
								mAdapter.notifyDataSetChanged();
								return;
							}
							sanbiaoListData.addAll(sanbiaoList);
							mAdapter.notifyDataSetChanged();
							return;
						}else{//下拉刷新
							// The rows are cleared before the emptiness check, so an empty reply
							// shows an empty adapter behind the empty view.
							sanbiaoListData.clear();
							if(sanbiaoList==null || sanbiaoList.size() == 0){//无数据
								showEmptyView();
								sanbiaoList = new ArrayList<Recordorderlist>();
								mAdapter = new SanBiaoRecorderAdapter(SanBiaoRecorderActivity.this, sanbiaoListData);
								mListView.setAdapter(mAdapter);
								mAdapter.notifyDataSetChanged();
								size = 0;
								mListView.setMode(com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase.Mode.PULL_FROM_START);
								return;
							}
							sanbiaoListData.addAll(sanbiaoList);
							
							// For example, 10 rows give size 10 and BOTH mode below, while 7 rows
							// keep pulling from the start only.
							size = sanbiaoListData.size();
							mAdapter = new SanBiaoRecorderAdapter(SanBiaoRecorderActivity.this, sanbiaoListData);
							mListView.setAdapter(mAdapter);
							mAdapter.notifyDataSetChanged();
						}
						
						
					}
					// This is reached only when data is non-null. A 10-row first page switches the
					// list to BOTH, and fewer rows switch it back to PULL_FROM_START.
					if(size == 10){
						mListView.setMode(com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase.Mode.BOTH);
					}else{
						mListView.setMode(com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase.Mode.PULL_FROM_START);
					}
				
				}

				break;
			case -300:
				mListView.onRefreshComplete();
				// Each error branch undoes a load-more increment. For example, if page 3 fails,
				// pageSize drops back to 2 and the next pull asks for page 3 again.
				if(!isRefresh){
					pageSize--;
				}
				BaseEntity baseData = (BaseEntity) msg.obj;
				String errorMessage = "";
				if(TextUtils.isEmpty(baseData.getRet())){
					errorMessage = baseData.getRet();
				}else{
					// ret must be numeric here. 301, 302 and 500 map to fixed messages, and any
					// other number maps to the generic message.
					switch (Integer.parseInt(baseData.getRet())) {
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
				if(!TextUtils.isEmpty(errorMessage)){
					showEnsureDialog(errorMessage);
				}
			
				break;
			case -200:
				mListView.onRefreshComplete();
				if(!isRefresh){
					pageSize--;
				}
				showEnsureDialog(msg.obj.toString());
				break;
                case -100:
                    mListView.onRefreshComplete();
                    if(!isRefresh){
                        pageSize--;
                    }
                    showEnsureDialog(msg.obj.toString());
                    break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * The wait runs off the UI thread. The posted message then makes myHandler call
	 * searchListProducts on the thread that created myHandler.
	 */
	class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {

		@Override
		protected LinearLayout doInBackground(Void... params) {
			// Simulates a background job.
			try {
				Thread.sleep(2000);
				myHandler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				Logger.e("msg", "GetDataTask:" + e.getMessage());
			}
			return null;
		}
	}
	/**
	 * Only what == 1 is acted on, and it triggers the actual request.
	 */
	Handler myHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1:
				searchListProducts();
				break;
			}
		}
	};
	/**
	 * 显示弹出框
	 */
	private void showPopupWindow(View view) {
		List<String> list = new ArrayList<String>();
		list.add(msg_01);
		list.add(msg_02);
		list.add(msg_03);
		list.add(msg_04);
		// The arrow shows the up icon while the popup is open, and both onDismiss and an item
		// click restore the down icon.
		iv_down.setImageResource(R.drawable.order_up);
		final CustomerPopupWindow popupWindow = new CustomerPopupWindow(this);
		popupWindow.showStatePopupWindow(list, view, new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				iv_down.setImageResource(R.drawable.order_down);
			}
		});
		// 按钮点击监听
		popupWindow.pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv_msg = (TextView) view.findViewById(R.id.tv_pop_msg);
				String str = tv_msg.getText().toString();
				tv_order_state.setText("我的散标("+str+")");
				// The chosen label sets status before the reload, so the next request uses the new
				// filter.
				changeState(str);
				popupWindow.removePopupWindow();
				// Choosing a filter starts again from page 1 with pulling from the start only,
				// then setPullRefresh triggers autoRefresh and registers the refresh listener
				// again.
				pageSize = 1;
				iv_down.setImageResource(R.drawable.order_down);
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				setPullRefresh();
			}
		});
	}
	/**
	 * Maps the popup label to a request status: msg_01 to "" (no filter), msg_02 to "1", msg_03 to
	 * "2" and msg_04 to "4". A label that matches none leaves status unchanged.
	 */
	public void changeState(String msg){
		if(msg.equals(msg_01)){
			status = "";
		}else if(msg.equals(msg_02)){
			status = "1";
		}else if(msg.equals(msg_03)){
			status = "2";
		}else if(msg.equals(msg_04)){
			status = "4";
		}
	}
	/**
	 * The stub is inflated on the first call only; later calls just make it visible again.
	 */
	public void showEmptyView() {
		mListView.setVisibility(View.GONE);
		if (view_error == null) {
			view_error = (ViewStub) findViewById(R.id.view_store_error);
			view_error.inflate();
		} else {
			view_error.setVisibility(View.VISIBLE);
		}

	}
	/**
	 * 显示listview
	 */
	public void showListView() {
		mListView.setVisibility(View.VISIBLE);
		if (view_error != null) {
			view_error.setVisibility(View.GONE);
		}
	}
}
