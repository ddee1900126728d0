/*
 * Shows the logged-in user's account transaction records as a paged list, with pull-down refresh,
 * pull-up load-more and a type filter. A pull gesture sets pageIndex and action, then runs
 * GetDataTask. The task waits two seconds and posts message 1 to myHandler, which calls
 * getMoneyList to request one page of 10 records for the current record_type_id filter. The reply
 * handler clears or appends recordlist, updates totalpage and size, and switches the pull modes.
 * Picking a filter from the popup calls changeState and then setLoadMore again, and tapping a row
 * opens the details screen with a category from getFlag.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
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
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.fladapter.AccountParticularsAdapter;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.DepositsHistoryRequestEntity;
import com.cyvitro.cyvitro.model.DepositsHistoryResponesData;
import com.cyvitro.cyvitro.model.DepositsHistoryResponesEntity;
import com.cyvitro.cyvitro.model.Recordlist;
import com.cyvitro.cyvitro.request.RequestDepositsHistory;
import com.cyvitro.cyvitro.utils.CustomerPopupWindow;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountParticularsActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_back, iv_down;
	private PullToRefreshListView mListView;
	private RelativeLayout mRlChangeStatu;
	private TextView tv_order_state;

	private static int ACTION_REFRESH = 100;
	private static int ACTION_LOADMORE = 200;
	/**
	 * Starts as load-more and is set to refresh by a pull-down; the reply handler reads it to
	 * choose between clearing and appending, and to decide whether to step pageIndex back on
	 * error.
	 */
	private int action = ACTION_LOADMORE;

	/**
	 * One-based page number sent with each request.
	 */
	private int pageIndex = 1;
	private List<Recordlist> recordlist = new ArrayList<>();
	private AccountParticularsAdapter mAdapter;
	private String record_type_id = "";

	private String msg_01 = "全部";
	private String msg_02 = "提现";
	private String msg_03 = "充值";
	private String msg_04 = "投资记录";
	private String msg_05 = "回收利息";
	private String msg_06 = "回收本金";
	private String msg_07 = "异常冻结";
	private String msg_08 = "其他";

	/**
	 * Total page count from the last successful reply; it stays 0 until then, but pull-up is only
	 * enabled once size reaches 10.
	 */
	private int totalpage;

	private ViewStub view_error;

	private String flag = null;
	/**
	 * Record count after the last successful reply; setLoadMore and the reply handler compare it
	 * with 10 to decide whether pull-up is allowed.
	 */
	private int size = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_activity_account_particulars);
		initView();
		initData();
		initEvent();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_down = (ImageView) findViewById(R.id.iv_down);
		mListView = (PullToRefreshListView) findViewById(R.id.account_particulars_listview);
		mRlChangeStatu = (RelativeLayout) findViewById(R.id.rel_order_state);
		tv_order_state = (TextView) findViewById(R.id.tv_order_state);
		tv_order_state.setText("交易记录");
	}

	private void initData() {
		setLoadMore();
		mAdapter = new AccountParticularsAdapter(this, recordlist);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Maps a record type id to the category flag passed to the details screen.
	 */
	public String getFlag(String type) {
		// These groups hold the same ids as the withdraw, deposit, investment, interest, principal
		// and frozen filters in changeState, so each filter maps to flags "1" through "6".
		String[] arr1 = { "5", "14", "15" };
		String[] arr2 = { "4" };
		String[] arr3 = { "2","9","16","17","18","19","47","59","69","101"};

		String[] arr4 = { "1","22","24","27","31","49","50","53","57","61","62","73","75","76"};
		String[] arr5 = { "13","23","30","48","60","63","70","72","74","77","100" };
		String[] arr6 = { "68" };

		if (Arrays.asList(arr1).contains(type)) {
			flag = "1";
		} else if (Arrays.asList(arr2).contains(type)) {
			flag = "2";
		} else if (Arrays.asList(arr3).contains(type)) {
			flag = "3";
		} else if (Arrays.asList(arr4).contains(type)) {
			flag = "4";
		} else if (Arrays.asList(arr5).contains(type)) {
			flag = "5";
		} else if (Arrays.asList(arr6).contains(type)) {
			flag = "6";
		} else {
			// Any id in none of the groups, including null, gets "7"; for example "3" gives "7"
			// and "14" gives "1". The result is also stored in the flag field.
			flag = "7";
		}
		return flag;
	}

	private void initEvent() {
		iv_back.setOnClickListener(this);
		mRlChangeStatu.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The tapped position is shifted down by one before indexing the adapter, so
				// position 1 maps to recordlist index 0.
				Recordlist dto = (Recordlist) mAdapter.getItem(position - 1);
				String flag = getFlag(dto.getRecord_type_id());
				bundle.putSerializable("bean", dto);
				bundle.putString("flag", flag);
				openActivity(AccountParticularsDetailsActivity.class, bundle);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (iv_back == v) {
			finish();
		} else if (mRlChangeStatu == v) {
			showPopupWindow(mRlChangeStatu);
		}
	}

	private void setLoadMore() {
		// With 10 or more loaded records both directions are enabled, for example 10 gives BOTH;
		// fewer, including the initial 0, allows only pull-down.
		if (size>=10) {
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		mListView.autoRefresh();
		// The listener is registered again each time setLoadMore runs, so it replaces any earlier
		// one.
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			// 下拉刷新，上拉加载回调函数
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(AccountParticularsActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				/*
				 * 下拉刷新
				 */
				if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					// Pull-down restarts from page 1 and hides the empty view before loading.
					pageIndex = 1;
					action = ACTION_REFRESH;
					showListView();
					new GetDataTask().execute();
				}
				/*
				 * 上拉加载
				 */
				if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					// The page number is raised before the check. For example, with totalpage 3
					// and pageIndex 3 it becomes 4, so the user sees a toast, pageIndex goes back
					// to 3, and after 500 ms message 2 ends the pull-up animation.
					pageIndex += 1;
					if (pageIndex > totalpage) {
						new Thread() {
							public void run() {
								SystemClock.sleep(500);
								myHandler.sendEmptyMessage(2);
							}
						}.start();
						Toast.makeText(mContext, "没有更多了~", Toast.LENGTH_SHORT).show();
						pageIndex = totalpage;
					} else {
						action = ACTION_LOADMORE;
						new GetDataTask().execute();
					}
				}
			}
		});
	}

	/**
	 * Created as a field of the activity, so its messages, sent from GetDataTask and the sleep
	 * thread, are handled on the thread that created the activity.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				getMoneyList();
				break;
			case 2:
				// 关闭footerview
				mListView.onRefreshComplete();
				break;
			}
		};
	};

	class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {

		@Override
		protected LinearLayout doInBackground(Void... params) {

			try {
				// Waits two seconds before handing the request over to myHandler.
				Thread.sleep(2000);
				myHandler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				Logger.e("msg", "GetDataTask:" + e.getMessage());
			}
			// Always returns null, and the task defines no post-execute step.
			return null;
		}
	}

	private void showPopupWindow(View view) {
		List<String> list = new ArrayList<>();
		list.add(msg_01);
		list.add(msg_02);
		list.add(msg_03);
		list.add(msg_04);
		list.add(msg_05);
		list.add(msg_06);
		list.add(msg_07);
		list.add(msg_08);

		// The arrow points up while the popup is open; dismissing or selecting an item restores
		// it.
		iv_down.setImageResource(R.drawable.order_up);
		final CustomerPopupWindow popupWindow = new CustomerPopupWindow(this);
		popupWindow.showStatePopupWindow(list, view, new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				iv_down.setImageResource(R.drawable.order_down);
			}
		});
		popupWindow.pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv_msg = (TextView) view.findViewById(R.id.tv_pop_msg);
				// The filter is chosen by the row's displayed label, which changeState matches
				// exactly against the msg_ strings.
				String stateText = tv_msg.getText().toString();
				tv_order_state.setText("交易记录(" + stateText + ")");
				changeState(stateText);
				popupWindow.removePopupWindow();
				iv_down.setImageResource(R.drawable.order_down);
				// Forces pull-down only, because setLoadMore reads size from the previous filter's
				// results.
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				setLoadMore();
			}
		});
	}

	/**
	 * Maps the selected filter label to the record type ids sent with the request.
	 * 
	 * @param msg
	 */
	public void changeState(String msg) {
		// The empty id string for "all" sends no type restriction; an unmatched label leaves the
		// previous filter in place.
		if (msg.equals(msg_01)) {
			record_type_id = "";
		} else if (msg.equals(msg_02)) {
			record_type_id = "5,14,15";
		} else if (msg.equals(msg_03)) {
			record_type_id = "4";
		} else if (msg.equals(msg_04)) {
			record_type_id = "2,9,16,17,18,19,47,59,69,101";
		} else if (msg.equals(msg_05)) {
			record_type_id = "1,22,24,27,31,49,50,53,57,61,62,73,75,76";
		} else if (msg.equals(msg_06)) {
			record_type_id = "13,23,30,48,60,63,70,72,74,77,100";
		} else if (msg.equals(msg_07)) {
			record_type_id = "68";
		} else if (msg.equals(msg_08)) {
			record_type_id = "3,6,8,10,11,12,20,21,25,26,28,29,32,33,34,40,41,42,43,44,45,46,51,52,54,55,56,58,64,66,67,71,79,102,103,200,201,"
					+ "202,203,204,205,206,207,208,209,210,211,212,213,214,215,216,217,218,219,220,221,222,223,300,301,302,303,304,305,401,402,403,404";
		}
	}

	/**
	 * 账户明细
	 */
	private void getMoneyList() {
		DepositsHistoryRequestEntity depositsHistoryRequestEntity = new DepositsHistoryRequestEntity();
		String userid = BaseApplication.mUser.getId();

		// Integer.parseInt throws NumberFormatException if the user id is not numeric.
		int user = Integer.parseInt(userid);
		depositsHistoryRequestEntity.setUserid(user);
		depositsHistoryRequestEntity.setPageindex(pageIndex);
		// The page size of 10 matches the threshold of 10 used to enable pull-up loading.
		depositsHistoryRequestEntity.setPagesize(10);
		depositsHistoryRequestEntity.setRecord_type_id(record_type_id);

		new RequestDepositsHistory(new MyHandler() {

			@Override
			public void dispatchMessage(Message msg) {
				int what = msg.what;
				// The pull animation is ended for every reply, before the result code is examined.
				mListView.onRefreshComplete();
				switch (what) {
				case -300:
					// A failed load-more steps pageIndex back, so the next pull-up asks for the
					// same page again.
					if (ACTION_LOADMORE == action) {
						pageIndex -= 1;
					}
					// For -300 the message object is a BaseEntity carrying the server message; for
					// -200 and -100 its string form is shown.
					showEnsureDialog(((BaseEntity) msg.obj).getMsg().toString());
					break;
				case -200:
				case -100:
					if (ACTION_LOADMORE == action) {
						pageIndex -= 1;
					}
					showEnsureDialog(msg.obj.toString());
					break;
				case 0:
					DepositsHistoryResponesEntity depositsHistoryResponesEntity = (DepositsHistoryResponesEntity) msg.obj;
					DepositsHistoryResponesData data = depositsHistoryResponesEntity.getData();
					List<Recordlist> list = data.getRecordlist();
					// Integer.parseInt throws if the total page count is not numeric.
					totalpage = Integer.parseInt(data.getTotalpagecount());
					if (ACTION_REFRESH == action) {
						// Only a refresh discards the old records; a load-more appends to them.
						recordlist.clear();
					}
					if (list == null || list.size() == 0) {
						// An empty page hides the list and shows the error stub, whether the
						// request was a refresh or a load-more.
						showEmptyView();
					} else {
						recordlist.addAll(list);
					}
					if (recordlist != null) {
						mAdapter.notifyDataSetChanged();
					}
					// Recomputed from the merged list; for example 10 records after page 1 enables
					// pull-up, while 7 keeps only pull-down.
					size=recordlist.size();
					if(size>=10){
						mListView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					break;
				}
				// The base handler runs after the local handling for every result code.
				super.dispatchMessage(msg);
			}
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, depositsHistoryRequestEntity).start();
	}

	public void showEmptyView() {
		mListView.setVisibility(View.GONE);
		// The stub is inflated on the first call only; later calls just make it visible again.
		if (view_error == null) {
			view_error = (ViewStub) findViewById(R.id.view_store_error);
			view_error.inflate();
		} else {
			view_error.setVisibility(View.VISIBLE);
		}
	}

	public void showListView() {
		mListView.setVisibility(View.VISIBLE);
		// The stub is hidden only if it was inflated earlier; before the first empty result there
		// is nothing to hide.
		if (view_error != null) {
			view_error.setVisibility(View.GONE);
		}
	}
}
