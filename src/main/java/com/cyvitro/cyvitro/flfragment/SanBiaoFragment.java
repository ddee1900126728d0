/*
 * Shows a pull-to-refresh list of SanBiaoBean items loaded six per page, and opens a detail screen
 * with the tapped item's nid. A pull from the top resets to page 1, and a pull from the bottom
 * advances pageIndex. Either way GetDataTask waits two seconds and then posts message 1 to
 * myHandler, which builds the request and starts RequestLooseInvestmentList with handler. In
 * handler, what 0 merges the page into listData, and the negative codes end the refresh and show a
 * dialog. The shared action field tells handler how the answer is merged.
 */
package com.cyvitro.cyvitro.flfragment;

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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.Logger;
import com.cyvitro.cyvitro.flactivity.SanBiaoListDetailActivity;
import com.cyvitro.cyvitro.fladapter.SanBiaoListAdapter;
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.model.NewPlayerListRequestEntity;
import com.cyvitro.cyvitro.model.NewPlayerListResponseDate;
import com.cyvitro.cyvitro.model.NewPlayerListResponseEntity;
import com.cyvitro.cyvitro.model.SanBiaoBean;
import com.cyvitro.cyvitro.request.RequestLooseInvestmentList;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SanBiaoFragment extends BaseFragment {
	
	private PullToRefreshListView mListView;
	private View contentVIew;
	private SanBiaoListAdapter mAdapter;
	public static Handler mLoadinghandler;
	
	private int pageIndex = 1;
	private static int ACTION_REFRESH = 100;
	private static int ACTION_LOADMORE = 200;
	/**
	 * Tells handler whether to clear listData before adding a page and whether a failure must undo
	 * the pageIndex increment.
	 */
	private int action = ACTION_LOADMORE;
	/**
	 * Stays 0 until the first successful response, so an earlier pull from the bottom takes the
	 * no-more path.
	 */
	private int totalpage;
	
	private List<SanBiaoBean> listData = new ArrayList<SanBiaoBean>();
	
	/**
	 * Holds listData's size after the last successful page, or 0 if that page was empty; only
	 * exactly 6 enables pulls from the bottom.
	 */
	private int size  = 0;
	
	public static SanBiaoFragment newInstance(Handler loadhandler) {
		mLoadinghandler = loadhandler;
    	SanBiaoFragment fragment = new SanBiaoFragment();
    	
    	return fragment;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentVIew = inflater.inflate(R.layout.fl_fragment_sanbiao_listview, container, false);
		
		initView();
		
		setData();
		
		return contentVIew;
	}
	
	
    
	public void initView() {
		mListView = (PullToRefreshListView) contentVIew.findViewById(R.id.sanbiao_listview);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked position is shifted down by one before the adapter is read.
				SanBiaoBean bean = (SanBiaoBean) mAdapter.getItem(position - 1);
				Bundle bundle = new Bundle();
				bundle.putString("nid",bean.nid);			
				openActivity(SanBiaoListDetailActivity.class, bundle);
			}
		});
		setPullRefresh();
	}
	
	
	
	public void setData() {
		mAdapter = new SanBiaoListAdapter(mContext, listData);
		mListView.setAdapter(mAdapter);
	}
	

	
	private void setPullRefresh() {
		
		// Since size is 0 when the view is first built, only pull from the top is allowed at
		// first.
		if(size == 6){
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		}else{
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		mListView.autoRefresh();
		
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				if(mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
					pageIndex = 1;
					action = ACTION_REFRESH;
					new GetDataTask().execute();
					
				}else{
					if(mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END){
						pageIndex++;
						// Example: with totalpage 3 and page 3 shown, a bottom pull makes
						// pageIndex 4, so no request is made; message 2 later ends the refresh and
						// sets pageIndex back to 3.
						if (pageIndex > totalpage) {
							// Sleeping on a separate thread keeps the refresh indicator visible
							// briefly without blocking the UI thread.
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
				
			}
			
		});
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * these cases run there.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				searchListProducts();
				break;
			case 2:
				mListView.onRefreshComplete();
				Toast.makeText(mContext, "没有更多了~", Toast.LENGTH_SHORT).show();
				pageIndex=totalpage;
				break;
			}
		};
	};

	public void searchListProducts() {
		NewPlayerListRequestEntity requestEntity = new NewPlayerListRequestEntity();
		requestEntity.setPageindex(pageIndex);
		// Matches the size == 6 checks that decide whether another page may exist.
		requestEntity.setPagesize(6);
		requestEntity.setStatus("4,5,6,9");
		new RequestLooseInvestmentList(handler, requestEntity).start();
	}

	// Waits briefly, then asks myHandler to start the list request
	class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {

		@Override
		protected LinearLayout doInBackground(Void... params) {
			try {
				// This runs off the UI thread; the request itself is started from myHandler.
				Thread.sleep(2000);
				myHandler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				Logger.e("msg", "GetDataTask:" + e.getMessage());
			}
			return null;
		}

	}
	
	
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -300:
				// server answered with an error code in ret
				mListView.onRefreshComplete();
				if (ACTION_LOADMORE == action) {
					// Undoes the increment made in onRefresh, so the next bottom pull asks for the
					// same page again.
					pageIndex--;
				}
				
				String str = null;
				
				BaseEntity baseEntity = (BaseEntity)msg.obj;
				// An empty ret leaves str empty, so no dialog appears and the method returns.
				// Otherwise ret is parsed as an int, and 301 and 500 get specific messages.
				if (TextUtils.isEmpty(baseEntity.getRet())) {
					str = baseEntity.getRet();
				} else {
					String error = ((BaseEntity)msg.obj).getRet();
					switch (Integer.parseInt(error)) {
						case 301:
							str = "开始时间不能大于结束时间";
							break;
						case 500:
							str = "系统错误";
							break;
						default:
							str = "未知错误";
							break;
					}
				}
				if (!TextUtils.isEmpty(str)) {
					showEnsureDialog(str);
					break;
				}
				// Returning here skips the final super.handleMessage call.
				return;
			case 0:
				mListView.onRefreshComplete();
				
				NewPlayerListResponseEntity responseEntity  = (NewPlayerListResponseEntity) msg.obj;	
				NewPlayerListResponseDate newplaylistdata = responseEntity.getData();	
				
				List<SanBiaoBean> list = newplaylistdata.getPublishlist();
				// Refreshed on each success, so later bottom pulls are bounded by the newest page
				// count.
				totalpage = Integer.parseInt(newplaylistdata.getTotalpagecount());
				if(ACTION_REFRESH == action){
					listData.clear();
				}
				// An empty page sets size to 0 even when listData still holds earlier items.
				if (list == null || list.size() == 0) {
					size = 0;
				} else {
					listData.addAll(list);
					size = listData.size();
				}
		
				if (listData != null) {
					mAdapter.notifyDataSetChanged();
				}
				// Example: a first page of 6 makes size 6 and enables bottom pulls. Loading 6 more
				// makes size 12, so this leaves the mode unchanged and it stays BOTH.
				if(size == 6){
					mListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				break;
			// Both codes are handled as a connection failure.
			case -200:
			case -100:
				mListView.onRefreshComplete();
				if (ACTION_LOADMORE == action) {
					pageIndex--;
				}
				showEnsureDialog("连接异常,请检测网络链接");
				break;
			}
			super.handleMessage(msg);
		}
	};
	
}
