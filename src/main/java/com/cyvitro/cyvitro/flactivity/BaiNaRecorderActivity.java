/*
 * Lists the current user's records in a pull-to-refresh list, page by page, with a popup that
 * picks a status filter. A pull from the top resets pageIndex to 1 and marks a refresh; a pull
 * from the bottom moves pageIndex on, or, past totalpage, just ends the pull with a toast. Each
 * fetch goes from GetDataTask, which waits 2 s, to myHandler, which builds the request;
 * RequestBaiNaRecorderListview reports to handler, which replaces or appends rows and notifies the
 * adapter. The fields order_status, pageIndex, totalpage and action carry the state between these
 * steps.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.bean.BaiNaRecorderBean;
import com.cyvitro.cyvitro.common.Logger;
import com.cyvitro.cyvitro.fladapter.BaiNaRecorderAdapter;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.BaiNaInvestRecorderResponseEntity;
import com.cyvitro.cyvitro.model.BaiNaRecorderResponseData;
import com.cyvitro.cyvitro.request.RequestBaiNaRecorderEntity;
import com.cyvitro.cyvitro.request.RequestBaiNaRecorderListview;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BaiNaRecorderActivity extends BaseActivity implements View.OnClickListener {

	private PullToRefreshListView mListView;
	private BaiNaRecorderAdapter bainaAdapter; // listview适配器
	private List<BaiNaRecorderBean> bainaList;
	/**
	 * The list the adapter was given; it is cleared and refilled in place and never reassigned, so
	 * the adapter keeps reading the same object.
	 */
	private List<BaiNaRecorderBean> bainaListData = new ArrayList<BaiNaRecorderBean>();
	private RelativeLayout rel_bill_state;// 选择产品状态
	private PopupWindow popupWindow;

	/**
	 * Values for action: they tell handler whether a response replaces the rows (refresh) or is
	 * appended (load more).
	 */
	private static int ACTION_REFRESH = 100;
	private static int ACTION_LOADMORE = 200;

	/**
	 * Filter sent with every request; the popup sets it to "2", "4" or "2,4".
	 */
	private String order_status = "2,4";
	/**
	 * Set from each successful response. It stays 0 until then, so a bottom pull before the first
	 * response goes down the no-more path, because 2 > 0.
	 */
	private int totalpage = 0;
	private int pageIndex = 1;

	private int action = ACTION_LOADMORE;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadXml();
		init();
		setData();
		setListener();
	}

	public void loadXml() {

		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_baina_recorder, false);
		setmTitle("我的白拿");

	}

	public void init() {

		rel_bill_state = (RelativeLayout) findViewById(R.id.rel_baina_state);

		mListView = (PullToRefreshListView) findViewById(R.id.baina_recorder_listview);
		setPullRefresh();

	}

	private void setData() {

		bainaAdapter = new BaiNaRecorderAdapter(this, bainaListData);
		mListView.setAdapter(bainaAdapter);

	}

	public void setListener() {

		rel_bill_state.setOnClickListener(this);

	}

	// -----------------程序处理-----------------------------------------------------------------------

	@Override
	public void onClick(View v) {
		showPopupWindow(rel_bill_state);
	}

	/**
	 * Turns on both pull directions and starts an automatic refresh. Each popup choice calls it
	 * again, so the list reloads with the new filter.
	 */
	private void setPullRefresh() {
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.autoRefresh();
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(BaiNaRecorderActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {

					// PULL_FROM_START means a full reload: the page is reset and action set to
					// refresh, so handler clears the old rows.
					pageIndex = 1; // 下拉刷新前需重置页数索引
					action = ACTION_REFRESH;
					new GetDataTask().execute();

				} else if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {

					// With totalpage 3 and pageIndex 3, a pull makes pageIndex 4 > 3, so no
					// request is sent, and message 2 later puts pageIndex back to 3.
					pageIndex = pageIndex + 1;
					if (pageIndex > totalpage) {

						// Sleeps 500 ms on a background thread before posting, so the pull
						// indicator shows briefly before message 2 hides it.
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

	// 异步加载数据
	class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {

		@Override
		protected LinearLayout doInBackground(Void... params) {
			// Waits 2 s off the UI thread and then passes control to myHandler on the main thread,
			// where the request starts; the null result is not used.
			try {
				Thread.sleep(2000);
				myHandler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				Logger.e("msg", "GetDataTask:" + e.getMessage());
			}

			return null;
		}
	}

	// 加载数据的方法
	Handler myHandler = new Handler() {
		// Message 1 sends a request with the current pageIndex and order_status; message 2 ends
		// the pull without fetching.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				searchListProducts();
				break;

			case 2:
				mListView.onRefreshComplete();
				Toast.makeText(BaiNaRecorderActivity.this, "没有更多了~", Toast.LENGTH_SHORT).show();
				pageIndex = totalpage; //没有更多需重置页数索引
				break;
			}

		};
	};

	// 产品搜索
	public void searchListProducts() {

		RequestBaiNaRecorderEntity requestEntity = new RequestBaiNaRecorderEntity();
		// Reads the user id from BaseApplication.mUser, so that must be set before any fetch.
		requestEntity.setUser_id(BaseApplication.mUser.getId());
		requestEntity.setOrder_status(order_status);
		requestEntity.setPageindex(pageIndex + "");

		// The request reports back to handler: what 0 is treated as success, and -100, -200 and
		// -300 as errors.
		RequestBaiNaRecorderListview mRequestBaiNaRecorderListview = new RequestBaiNaRecorderListview(handler, requestEntity);
		mRequestBaiNaRecorderListview.start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Each handled case calls onRefreshComplete, so the pull indicator stops whatever
				// the result.
				mListView.onRefreshComplete();
				BaiNaInvestRecorderResponseEntity mInvestRecorderResponseEntity = (BaiNaInvestRecorderResponseEntity) msg.obj;
				BaiNaRecorderResponseData mResponseData = mInvestRecorderResponseEntity.getData();

				bainaList = mResponseData.getUserRecord();

				// totalpage from the latest response sets the limit for later bottom pulls.
				totalpage = Integer.parseInt(mResponseData.getTotalpagecount());
				// With 10 rows shown, a load-more page of 10 gives 20 rows, but a refresh
				// returning 10 gives 10 rows.
				if (ACTION_REFRESH == action) {
					bainaListData.clear(); // 如果是刷新动作，清除原始加载数据
				}

				// A null or empty page adds no rows, but the adapter is still notified.
				if (bainaList != null && bainaList.size() != 0) {
					bainaListData.addAll(bainaList);
				}

				if (bainaListData != null) {
					bainaAdapter.notifyDataSetChanged();
				}

				break;

			case -200:
				mListView.onRefreshComplete();
				showEnsureDialog(msg.obj.toString());
				break;
			case -100:
				mListView.onRefreshComplete();
				showEnsureDialog(msg.obj.toString());
				break;
			case -300:
				mListView.onRefreshComplete();
				BaseEntity mEntity = (BaseEntity) msg.obj;
				String massage = null;
				// If getRet is empty, no dialog is shown and the method returns early. Otherwise
				// the text comes from getRetCode: 301, 302 and 500 each have a fixed message and
				// any other code gets a generic one.
				if (TextUtils.isEmpty(mEntity.getRet())) {
					massage = mEntity.getRet();
				} else {
					switch (((BaseEntity) msg.obj).getRetCode()) {
					case 301:
						massage = "用户未选择";
						break;
					case 302:
						massage = "开始时间不能大于结束时间";
						break;
					case 500:
						massage = "系统错误";
						break;
					default:
						massage = "未知错误";
						break;
					}
				}
				if (!TextUtils.isEmpty(massage)) {
					showEnsureDialog(massage);
				} else {
					return;
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);

		}
	};

	public void showPopupWindow(View myView) {

		View contentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fl_baina_recorder_popupwindow,
				null);
		// The popup is as wide as the anchor view and is focusable, so it takes touch and key
		// input while open.
		popupWindow = new PopupWindow(contentView, myView.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);

		TextView tv_obtain = (TextView) contentView.findViewById(R.id.tv_obtain);
		TextView tv_over = (TextView) contentView.findViewById(R.id.tv_over);
		TextView tv_all = (TextView) contentView.findViewById(R.id.tv_all);

		popupWindow.setAnimationStyle(R.style.PopupWindowAnimation_Top_To_Bottom);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(contentView);

		// Each choice sets the filter, reloads through setPullRefresh and closes the popup.
		tv_obtain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				order_status = "2";
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				setPullRefresh();
				popupWindow.dismiss();
			}
		});
		tv_over.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				order_status = "4";
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				setPullRefresh();
				popupWindow.dismiss();
			}
		});
		tv_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				order_status = "2,4";
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				setPullRefresh();
				popupWindow.dismiss();
			}
		});
		// Any touch on the popup content closes it; returning false still passes the touch on to
		// the content.
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				popupWindow.dismiss();
				return false;
			}
		});

		// The popup width equals the anchor's measured width, so xoff works out to 0 and the popup
		// lines up with the anchor's left edge, 20 px below it.
		int xoff = (myView.getMeasuredWidth() - popupWindow.getWidth()) / 2;
		popupWindow.showAsDropDown(myView, xoff, 20);
	}

}
