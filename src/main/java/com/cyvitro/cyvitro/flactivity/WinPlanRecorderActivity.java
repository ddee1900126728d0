/*
 * Shows the user's plan records as a paged pull-to-refresh list, filtered by a status picked from
 * a popup. setPullRefresh starts an automatic refresh; onRefresh either resets to page 1 or moves
 * to the next page, and GetDataTask waits two seconds on a background thread before posting
 * message 1 to myHandler, which calls searchListProducts. The reply arrives in handler, which
 * merges the rows into recordorderlist (the list the adapter also holds), updates totalpage and
 * size and sets the pull mode. pageIndex, action, totalpage and size are shared by all these steps
 * and are only changed on the main thread through the two handlers.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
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
import com.cyvitro.cyvitro.fladapter.WinplanRecorderListAdapter;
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

public class WinPlanRecorderActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView iv_back, iv_down; // 返回，向下的图标
	private TextView tv_order_state;
	private RelativeLayout rel_order_state;
	private PullToRefreshListView mListView; // 下拉刷新的listview
	private ViewStub view_stup_null; // 空内容时，提示图片
	private WinplanRecorderListAdapter mypublishlist1Adapter; // listview的适配器
	/**
	 * The same instance is passed to the adapter in setData, so handler changes it in place and
	 * then calls notifyDataSetChanged instead of building a new adapter.
	 */
	private List<Recordorderlist> recordorderlist = new ArrayList<Recordorderlist>(); // 适配器的数据
	/** 展开的状态 0 全部 1 投标中 2 收益中 5 回款完毕 */
	private int order_status = 0;
	// 下来条的消息体
	private String msg_01 = "全部", msg_02 = "投标中", msg_03 = "收益中", msg_04 = "回款完毕";

	
	private int pageIndex = 1; // 页码
	private int action = ACTION_LOADMORE; // 刷新的类型
	private static int ACTION_REFRESH = 100; // 下拉刷新
	private static int ACTION_LOADMORE = 200; // 加载更多
	/**
	 * Number of rows held after the last non-empty page; a value of exactly 10 switches on pulling
	 * from the end.
	 */
	private int size = 0;
	/**
	 * Stays 0 until the first successful reply, so a pull from the end before that always takes
	 * the "no more" path.
	 */
	private int totalpage;			//返回的信息里面得到的总PAGE数量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_activity_winplan_recorder);
		init();
		setData(); // 设置数据
		setListener();
	}

	public void init() {
		tv_order_state = (TextView) findViewById(R.id.tv_order_state); // 标题
		iv_back = (ImageView) findViewById(R.id.iv_back); // 返回
		iv_down = (ImageView) findViewById(R.id.iv_down); // 下拉
		rel_order_state = (RelativeLayout) findViewById(R.id.rel_order_state);
		tv_order_state.setText("我的赢计划" + "(" + "全部" + ")");

		mListView = (PullToRefreshListView) findViewById(R.id.winplan_recorder_listview); // 列表
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle b = new Bundle();
				// Subtracts one for the header row that the pull-to-refresh list places ahead of
				// the data, so position 1 maps to item 0.
				Recordorderlist dto = (Recordorderlist) mypublishlist1Adapter
						.getItem(position - 1);
				b.putSerializable("bean", dto);
				openActivity(WinPlanRecorderDetailsActivity.class, b);

			}
		});

		setPullRefresh();
	}

	private void setData() {
		// 进入页面是setData
		mypublishlist1Adapter = new WinplanRecorderListAdapter(this,
				recordorderlist, order_status);
		mListView.setAdapter(mypublishlist1Adapter);
	}

	public void setListener() {
		iv_back.setOnClickListener(this);
		tv_order_state.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == iv_back) {
			this.finish();
		} else if (v == tv_order_state) {
			showPopupWindow(rel_order_state);
		}
	}

	public void showEmptyView() {
		mListView.setVisibility(View.GONE);
		if (view_stup_null == null) {
			view_stup_null = (ViewStub) findViewById(R.id.view_stup_null);
			view_stup_null.inflate();
		} else {
			view_stup_null.setVisibility(View.VISIBLE);
		}
	}

	public void showListView() {
		mListView.setVisibility(View.VISIBLE);
		if (view_stup_null != null) {
			view_stup_null.setVisibility(View.GONE);
		}

	}

	/**
	 * 类说明 下拉刷新以及加载更多的方法
	 */
	private void setPullRefresh() {
		// The mode is decided from the rows already held: after a first page of 10 rows both
		// directions are allowed, while after 7 rows only a pull from the start is.
		if (size == 10) {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		mListView.autoRefresh();
		// Each call sets a new listener in place of the old one, so calling this method again from
		// the popup leaves only one listener registered.
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 更新时间戳
				String label = DateUtils.formatDateTime(
						WinPlanRecorderActivity.this,
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// A pull from the start goes back to page 1 and marks the load as a refresh, which
				// makes handler clear the old rows before adding the new ones.
				if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					pageIndex = 1;
					action = ACTION_REFRESH;
					showListView();
					new GetDataTask().execute();
				} else if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					// The page number is increased before it is checked. For example, with
					// totalpage 3 and pageIndex 3 the next page would be 4, which is above 3, so
					// no request is sent and message 2 later puts pageIndex back to 3.
					pageIndex = pageIndex + 1;
					if (pageIndex > totalpage) {
						new Thread() {

							@Override
							public void run() {
								// The sleep runs off the main thread, and the message is handled
								// by myHandler on the thread that created it.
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

	class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {

		// 后台处理部分
		@Override
		protected LinearLayout doInBackground(Void... params) {
			// Simulates a background job.
			try {
				// The return value is never used. If the sleep is interrupted, the error is only
				// logged and message 1 is not sent, so no request goes out and the refresh
				// indicator is not ended.
				Thread.sleep(2000);
				myHandler.sendEmptyMessage(1);

			} catch (InterruptedException e) {
				Logger.e("msg", "GetDataTask:" + e.getMessage());
			}

			return null;
		}
	}
	
	/**
	 * It is created while the activity is being built, on the main thread, so messages posted from
	 * the sleeping threads are handled there.
	 */
	Handler myHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// 在这里查询列表数据，并修改Adapter中的数据，
				searchListProducts();
				break;
			case 2:
				mListView.onRefreshComplete();
				Toast.makeText(WinPlanRecorderActivity.this, "没有更多了~", Toast.LENGTH_SHORT).show();
				pageIndex = totalpage;
				break;
			}
		}

	};
	
	//请求数据
	public void searchListProducts() {
		WinplanRequestEntity requestEntity = new WinplanRequestEntity();
		//userid是取值本地
		String s = BaseApplication.mUser.getId();
		int user = Integer.parseInt(s);
		requestEntity.setType("9");
		requestEntity.setUserid(user);
		// The status is sent as its decimal text, for example 5 becomes "5".
		requestEntity.setStatus(new StringBuilder(order_status+"").toString());
		requestEntity.setPageindex(pageIndex);
		new RequestWinPlan(handler, requestEntity).start();
	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				mListView.onRefreshComplete();
				WinplanResponesEntity winplanResponesEntity = (WinplanResponesEntity) msg.obj;
				WinplanResponesData data = winplanResponesEntity.getData();
				List<Recordorderlist> retList = data.getRecordorderlist();
				// The page count arrives as text and is parsed again on every successful reply.
				totalpage=Integer.parseInt(data.getTotalpagecount());
				if (ACTION_REFRESH == action) {
					recordorderlist.clear();
				}

				// An empty page shows the empty view and sets size to 0 only when no rows are held.
				if (retList == null || retList.size() == 0) {
					if (recordorderlist.isEmpty()) {
						size=0;
						showEmptyView();
					}
				} else {
					recordorderlist.addAll(retList);
					// Counts every row held, not just the new page, so two pages of 10 give 20,
					// and 20 no longer matches the check below.
					size=recordorderlist.size();
				}
				if (recordorderlist != null) {
					mypublishlist1Adapter.notifyDataSetChanged();
				}
				// The mode is only ever widened to both directions here and is never narrowed
				// back.
				if (size == 10) {
					mListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				break;
			case -200:
			case -100:
				mListView.onRefreshComplete();
				// A failed load-more undoes the page increase made in onRefresh, for example 3
				// goes back to 2, so the next pull asks for the same page again.
				if (ACTION_LOADMORE == action) {
					pageIndex = pageIndex - 1;
				}
				showEnsureDialog("连接异常,请检测网络链接");
				break;

			case -300:
				 mListView.onRefreshComplete();
				if (ACTION_LOADMORE == action) {
					pageIndex = pageIndex - 1;
				}
				 BaseEntity baseEntity=(BaseEntity) msg.obj;		
		    		String strError=null;	
					// An empty ret copies that empty text into strError, so no dialog is shown and
					// the method returns before the call to super.handleMessage below.
					if(TextUtils.isEmpty(baseEntity.getRet())){
						strError=baseEntity.getRet();
					}else {
						switch (((BaseEntity) msg.obj).getRetCode()) {
						case 500:
							strError="系统错误";
							break;
						case 301:
							strError="用户未选择";
							break;
						case 302:
							strError="开始时间不能大于结束时间";
							break;								
						default:
							strError="未知错误";
							break;
						}
					}
					if(!TextUtils.isEmpty(strError)){
						showEnsureDialog(strError);
						break;
					}
					return;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * 展示PopupWindow的状态类型 全部 投标中 收益中 回款完毕
	 */
	private void showPopupWindow(final View pop_view) {

		List<String> msgs = new ArrayList<String>();
		msgs.add(msg_01);
		msgs.add(msg_02);
		msgs.add(msg_03);
		msgs.add(msg_04);

		// The arrow shows the up icon while the popup is open; both the dismiss listener and an
		// item click put the down icon back.
		iv_down.setImageResource(R.drawable.order_up);
		final CustomerPopupWindow popupWindow = new CustomerPopupWindow(
				WinPlanRecorderActivity.this);
		popupWindow.showStatePopupWindow(msgs, pop_view,
				new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						iv_down.setImageResource(R.drawable.order_down);

					}
				});
		popupWindow.pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv_msg = (TextView) view
						.findViewById(R.id.tv_pop_msg);
				// The chosen label is read from the row's text view and matched in changeState
				// against the four msg fields.
				String str = tv_msg.getText().toString();
				tv_order_state.setText("我的赢计划" + "(" + str + ")");
				changeState(str);// 展示修改状态的时候 顺便给数据重新赋值
				popupWindow.removePopupWindow();// 弹出框消失

				iv_down.setImageResource(R.drawable.order_down);

				// Setting the start mode and rerunning setPullRefresh starts an automatic refresh,
				// which fetches page 1 with the newly chosen order_status.
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				setPullRefresh();
			}
		});
	}// showPopupWindow
	
	/**
	 * 类说明 展示条目的状态改变 order_status 0 全部 /1 投标中 /2 收益中 /5 回款完毕
	 */
	public void changeState(String msg) {
		// Text that matches none of the four labels leaves order_status unchanged.
		if (msg.equals(msg_01)) {
			// 全部
			order_status = 0;
		} else if (msg.equals(msg_02)) {
			order_status = 1;
		} else if (msg.equals(msg_03)) {
			order_status = 2;
		} else if (msg.equals(msg_04)) {
			order_status = 5;
		}
	}

}
