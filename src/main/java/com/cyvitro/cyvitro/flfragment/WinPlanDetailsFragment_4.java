/*
 * Shows a pull-to-refresh, paged list of investment records for the plan whose id is held in
 * win_nid. onResume calls refresh, which sets the pull mode, starts an automatic refresh and
 * installs a listener. A pull from the start reloads page 1, and a pull from the end moves to the
 * next page; either way a GetDataTask waits two seconds in the background and then calls
 * getRecords. getRecords starts a RequestGetWinPlanRecord that reports back through handler, which
 * updates mDatas, pageIndex, totalpage and size and redraws the Adapter. Calls must come in order:
 * onCreateView creates mListView and the adapter before onResume uses them.
 */
package com.cyvitro.cyvitro.flfragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.Logger;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.model.InvestmentRecord;
import com.cyvitro.cyvitro.model.InvestmentRecordResponseData;
import com.cyvitro.cyvitro.model.InvestmentRecordResponseEntity;
import com.cyvitro.cyvitro.model.WinPlanRecordRequest;
import com.cyvitro.cyvitro.request.RequestGetWinPlanRecord;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WinPlanDetailsFragment_4 extends BaseFragment {
	
	private View contentView;
	private Adapter mAdapter;
	
	/**
	 * Shared between handler, which fills it, and Adapter, which reads it; only a refresh clears
	 * it, so loaded pages build up across load-more calls.
	 */
	private List<InvestmentRecord> mDatas = new ArrayList<InvestmentRecord>();
	private PullToRefreshListView mListView;
	public boolean isRefresh = true;//下拉刷新
	private int pageIndex = 1;//当前是第几页
	/**
	 * Placeholder until the first successful response replaces it with the server's page count.
	 */
	private int totalpage = 100;//总页数
	
	private static int ACTION_REFRESH = 100;// 下拉刷新
	private static int ACTION_LOADMORE = 200;// 加载更多
	/**
	 * Set by the refresh listener; handler reads it to decide between replacing and appending, and
	 * whether a failure rolls pageIndex back.
	 */
	private int action = ACTION_LOADMORE;
	private int size = 0;
	
	private String win_nid;
	
	private Context mContext;
	
	public WinPlanDetailsFragment_4(Context context, String win_nid){
		this.mContext = context;
		this.win_nid = win_nid;
	}
	
	/**
	 * Used when the framework recreates the fragment: win_nid then comes back from the saved state
	 * and mContext from init().
	 */
	public WinPlanDetailsFragment_4(){
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key must match the one read back in onCreateView.
		outState.putString("win_nid", win_nid);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			win_nid = savedInstanceState.getString("win_nid");
		}
		contentView = inflater.inflate(R.layout.fl_fragment_winplandetails_4,
				null);
		// init must come first so mContext is set, and initView must come before initData because
		// initData attaches the adapter to mListView.
		init();
		initView();
		initData();
		initEvent();
		return contentView;
	}
	
	private void init(){
		if (mContext == null) {
			mContext = getActivity();
		}
	}
	
	private void initView(){
		mListView=(PullToRefreshListView) contentView.findViewById(R.id.talesdetails_4_listview);
		
	
	}
	
	@Override
	public void onResume() {
		refresh();
		super.onResume();
	}
	
	private void initData(){
		mAdapter = new Adapter();
		mListView.setAdapter(mAdapter);
		
	}
	
	private void refresh(){
		// size is the row count after the last successful load. Loading more from the end is only
		// offered when rows are shown and a later page remains.
		if (size > 0 && pageIndex < totalpage){
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		}else{
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		mListView.autoRefresh();
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
				
				// 更新显示上次刷新的时间
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// The current mode tells which edge was pulled: the start reloads page 1, the end
				// asks for the next page.
				if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					pageIndex = 1;
					isRefresh = true;
					action = ACTION_REFRESH;
					new GetDataTask().execute();
					// 此处用作加载更多
				} else if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					isRefresh = false;
					pageIndex++;
					// Example: with totalpage 3 and pageIndex 3, the increment gives 4, which is
					// past the end, so no request is made and pageIndex goes back to 3.
					if ( pageIndex > totalpage) {
							// 到底提示
						new Thread() {
							@Override
							public void run() {
								SystemClock.sleep(500);
								handler2.sendEmptyMessage(100);
							};
						}.start();
						Toast.makeText(mContext, "没有更多了~", Toast.LENGTH_SHORT)
								.show();
						pageIndex = totalpage;
					} else {
						action = WinPlanDetailsFragment_4.ACTION_LOADMORE;
						new GetDataTask().execute();
					}

				}
			}
		});
	}
	
	private void initEvent(){
		
	}
	
	/**
	 * Asks for one page of records with a page size of 1000, type 1, the current pageIndex and the
	 * user id when a user is logged in; the reply reaches handler, not the caller.
	 */
	private void getRecords(int action){
		WinPlanRecordRequest reqEntity = new WinPlanRecordRequest();
		reqEntity.setWin_nid(win_nid);
		reqEntity.setType(1);
		reqEntity.setPagesize(1000);
		if(null != BaseApplication.mUser){
			reqEntity.setUser_id(BaseApplication.mUser.getId());
		}
		reqEntity.setType(1);
		reqEntity.setPageindex(pageIndex); 
		new RequestGetWinPlanRecord(handler, reqEntity).start();

	}	
	
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:// 成功
				mListView.onRefreshComplete();
				InvestmentRecordResponseEntity requestEntity = (InvestmentRecordResponseEntity) msg.obj;
				InvestmentRecordResponseData data = requestEntity.getData();
				List<InvestmentRecord> listCache = data.getRetailorderlist();
				// The page count arrives as text; text that isn't an integer makes parseInt throw
				// NumberFormatException.
				totalpage=Integer.parseInt(data.getTotalpagecount());
				
				// Example: 10 rows on page 1, then a load-more that returns 10 more gives 20 rows
				// in mDatas and size 20; a later refresh clears them and starts again from page 1.
				if (ACTION_REFRESH == action) {
					mDatas.clear();}
				
				// An empty page sets size to 0, which keeps any existing rows.
				if ( listCache == null || listCache.size() == 0) {
					size = 0;
				}else{
					mDatas.addAll(listCache);
					size = mDatas.size();
				}
				if( null != mDatas ){
					mAdapter.notifyDataSetChanged();
				}
				// This only widens the mode to BOTH; once the last page is reached, a further pull
				// from the end is stopped by the pageIndex > totalpage check in the listener.
				if ( pageIndex < totalpage){
					mListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				break;
			case -100:// 网络错误
				mListView.onRefreshComplete();
				// Undoes the increment from the refresh listener so the same page is asked for
				// again on the next pull from the end.
				if (ACTION_LOADMORE == action) {
					pageIndex--;
				}
				String strNetworkErr = msg.obj.toString();
				showEnsureDialog(strNetworkErr);
				break;
			case -200:// 网络错误
				mListView.onRefreshComplete();
				if (ACTION_LOADMORE == action) {
					pageIndex--;
				}
				String strNetworkExc = msg.obj.toString();
				showEnsureDialog(strNetworkExc);
				break;
			case -300:// 接口错误
				mListView.onRefreshComplete();
				if (ACTION_LOADMORE == action) {
					pageIndex--;
				}
				Object errData = msg.obj;
				int ret = ((BaseEntity) errData).getRetCode();
				String errStr = "";
				// Turns the server's return code into a message; any code not listed shows the
				// same text as 500.
				switch (ret) {
				case 200:
					errStr = "接口调用正确";
					break;
				case 301:
					errStr = "参数不全";
					break;
				case 302:
					errStr = "数据不存在";
					break;
				case 500:
					errStr = "系统错误";
					break;
				default:
					errStr = "系统错误";
					break;
				}
				showEnsureDialog(errStr);
				break;
			default:
				break;
			}

		};
	};
	
	/**
	 * doInBackground calls getRecords off the main thread and returns null; no onPostExecute is
	 * defined, so results reach the UI only through handler's messages.
	 */
	private class GetDataTask extends
	AsyncTask<Void, Void, LinearLayout> {
		@Override
		protected LinearLayout doInBackground(Void... params) {
			try {
				Thread.sleep(2000);

				getRecords(action);

			} catch (InterruptedException e) {
				Logger.e("msg", "GetDataTask:" + e.getMessage());
			}
			return null;
		}

	}
	private class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDatas != null ? mDatas.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mDatas != null ? mDatas.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.item_talesdetails_4, null);
				holder = new ViewHolder();
				convertView.setTag(holder);

				holder.mTvTime=(TextView) convertView.findViewById(R.id.item_talesdetails_4_tv_time);
				holder.mTvName=(TextView) convertView.findViewById(R.id.item_talesdetails_4_tv_user);
				holder.mTvMoney=(TextView) convertView.findViewById(R.id.item_talesdetails_4_tv_money);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			InvestmentRecord bean = mDatas.get(position);
			// add_time holds seconds since the epoch as text, so it is multiplied by 1000 to get
			// milliseconds, e.g. "60" becomes 60000; both parts are formatted in the device's
			// default time zone.
			String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(bean.getAdd_time())*1000L));
			String currentTime = new SimpleDateFormat("HH:mm:ss").format(new Date(Long.parseLong(bean.getAdd_time())*1000L));
			// The date and time are shown on two lines of the same TextView.
			holder.mTvTime.setText(currentDate+"\n"+currentTime);
			holder.mTvName.setText(Utils.FormatTel(bean.getUsername()));
			holder.mTvMoney.setText(bean.getAccount());
			return convertView;
		}

	}
	/**
	 * Only ends the refresh animation for the no-more-pages case.
	 */
	private Handler handler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 100:
				mListView.onRefreshComplete();
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Keeps the three row TextViews in the row's tag, so findViewById runs only when a row is
	 * first inflated.
	 */
	private static class ViewHolder {
		TextView mTvTime;
		TextView mTvName;
		TextView mTvMoney;
	}
}
