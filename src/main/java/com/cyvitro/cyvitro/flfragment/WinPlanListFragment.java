/*
 * Shows a paged list of investment plans, chosen by period through a looping carousel of period
 * labels above a pull-to-refresh list. Swiping the carousel resets to page 1 and calls getWinplan
 * for the selected period, while pulling the list either reloads page 1 or asks for the next page
 * after a short delay posted through handler. Each request's callback replaces or appends to the
 * shared winplanlist_temp that backs the adapter, using the action field to choose. The pageIndex,
 * totalpage, size and the static viewPagerPosition fields are shared by the callbacks and decide
 * which page is asked for next and which pull modes are enabled.
 */
package com.cyvitro.cyvitro.flfragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.CommonUtils;
import com.cyvitro.cyvitro.common.Logger;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.flactivity.WinPlanListDetailsActivity;
import com.cyvitro.cyvitro.fladapter.WinPlanFinancialListAdapter;
import com.cyvitro.cyvitro.flapp.BaseFragment;
import com.cyvitro.cyvitro.model.WinPlanList;
import com.cyvitro.cyvitro.model.WinPlanListRequestEntity;
import com.cyvitro.cyvitro.model.WinPlanListResponseData;
import com.cyvitro.cyvitro.model.WinPlanListResponseEntity;
import com.cyvitro.cyvitro.request.RequestWinPlanList;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;
import com.cyvitro.cyvitro.view.viewpage.ClipViewPager;
import com.cyvitro.cyvitro.view.viewpage.RecyclingPagerAdapter;
import com.cyvitro.cyvitro.view.viewpage.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

public class WinPlanListFragment extends BaseFragment{
	/**
	 * The action field takes one of these two values: refresh clears the list before adding a
	 * response, and load-more appends it and undoes its page step when the request fails.
	 */
	private static int ACTION_REFRESH = 100;
	private static int ACTION_LOADMORE = 200;
	private View contentView;
	private PullToRefreshListView mListView;
	private List<WinPlanList> winplanlist_temp = new ArrayList<WinPlanList>();
	private int pageIndex = 1;
	private int action = ACTION_LOADMORE;
	/**
	 * Count of plans held in winplanlist_temp after the last successful response; set to 0 when a
	 * response brings no plans.
	 */
	private int size = 0;
	private String type = "";
	private boolean flag = false;
	private ArrayList<String> list;
	private ClipViewPager mViewPager;
	private List<TextView> textlist;
	private TextView tv_period;
	private int totalpage;
	private List<WinPlanList> winplanlist;
	private WinPlanFinancialListAdapter winPlanAdapter;
	private TextView tv_name;
	private LinearLayout line_alert;
	/**
	 * Static, so the last chosen period is shared by every instance of the fragment and survives
	 * recreating it.
	 */
	public static int viewPagerPosition = 1;
	private boolean isPrepared;
	private boolean mHasLoadedOnce;
	
	/**
	 * Stores the period index in the shared static field instead of the fragment's arguments.
	 */
	public static WinPlanListFragment newInstance(int position) {
		viewPagerPosition=position;
		WinPlanListFragment winPlanListFragment = new WinPlanListFragment();
		return winPlanListFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(contentView==null){
			contentView=inflater.inflate(R.layout.fl_fragment_winplan_listview, container, false);
			isPrepared=true;
		}
		
		// The inflated view is kept across calls, so it must be detached from its previous parent
		// before it is returned, because a view can have only one parent.
		ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
		initData();
		setPullRefresh();
		setData();
		setlistener();
		return contentView;
	}
	
	private void setlistener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, 
					View view, int position, long id) {
				Bundle data = new Bundle();
				// Positions are shifted down by one before reading the adapter, so row position 1
				// opens item 0.
				WinPlanList dto = (WinPlanList) winPlanAdapter.getItem(position - 1);
				data.putString("win_nid", dto.getWin_nid());
				data.putString("name", dto.getName());
				openActivity(WinPlanListDetailsActivity.class, data);
			}
		});
	}
	
	private void setData() {
		winPlanAdapter = new WinPlanFinancialListAdapter(getActivity(), winplanlist_temp);
		mListView.setAdapter(winPlanAdapter);
	}

	private void initData() {
		mListView=(PullToRefreshListView) contentView.findViewById(R.id.financial_listview);
		line_alert=(LinearLayout) contentView.findViewById(R.id.line_alert);
		tv_name=(TextView) contentView.findViewById(R.id.tv_name);
		mViewPager=(ClipViewPager) contentView.findViewById(R.id.viewpager);
		mViewPager.setPageTransformer(true, new ScalePageTransformer());

		// Touches on the surrounding container are forwarded to the pager, so swipes beside the
		// pager also move it.
		contentView.findViewById(R.id.page_container).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mViewPager.dispatchTouchEvent(event);
			}
		});
		ImagePagerAdapter mPagerAdapter = new ImagePagerAdapter(getActivity());
		list = new ArrayList<String>();
		list.add("7天");
		list.add("1个月");
		list.add("3个月");
		list.add("6个月");
		list.add("12个月");
		textlist = new ArrayList<TextView>();
		// Three passes build fifteen TextViews, three per label, and the view at index j shows
		// label j % 5.
		for (int i = 0; i < list.size(); i++) {
			getPeroid(i);
		}
		for (int i = 0; i < list.size(); i++) {
			getPeroid(i);
		}
		for (int i = 0; i < list.size(); i++) {
			getPeroid(i);
		}
		mPagerAdapter.addAll(list);
		// A limit of five on each side keeps at most eleven pages attached, and eleven consecutive
		// positions map to eleven different indices of the fifteen views, so no TextView is needed
		// by two pages at once.
		mViewPager.setOffscreenPageLimit(5);
		mViewPager.setAdapter(mPagerAdapter);
		// Starting 300 pages in lets the user swipe backwards through the endless adapter; since
		// 300 % 15 is 0, the highlighted index equals viewPagerPosition.
		mViewPager.setCurrentItem(viewPagerPosition + 300);
		
		changeselet(300 % textlist.size() + viewPagerPosition);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// The position is reduced modulo 15 for highlighting and modulo 5 for the period,
				// so position 302 highlights view 2 and loads period 2.
				changeselet(position);
				pageChangeToGetData(position % list.size());
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}

	public class ImagePagerAdapter extends RecyclingPagerAdapter {

		final List<String> mList = new ArrayList<String>();

		public ImagePagerAdapter(Context context){

		}

		public void addAll(List<String> list) {
			mList.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Reports an effectively endless count so the carousel keeps looping in both
			// directions.
			return Integer.MAX_VALUE;
		}

		@Override
		public View getView(int position, View view, ViewGroup container) {

			// Ignores the recycled view and returns one of the shared TextViews chosen by position
			// modulo the view count.
			return textlist.get(position%textlist.size());
		}

	}

	private void getPeroid(int i) {
		tv_period = new TextView(getActivity());
		tv_period.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);  
		tv_period.setLayoutParams(lp);
		tv_period.setTextSize(12);
        String rate_demo = list.get(i);  
        String iteration=null;
        // The styled span starts at the unit character and runs to the end, so for the
        // five-character label "12个月" it covers indices 2 to 4, and for "7天" it covers index 1
        // only.
        if(indexOfString(rate_demo,"个")){
        	iteration="个";
        }else{
        	iteration="天";
        }
        SpannableString ss = new SpannableString(rate_demo);  
        ss.setSpan(new TextAppearanceSpan(getActivity(),R.style.text_style_02),rate_demo.indexOf(iteration), rate_demo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_period.setText(ss, TextView.BufferType.SPANNABLE); 
		textlist.add(tv_period);
	}
	
	/**
	 * Only the view whose index equals i % 15 gets the highlight colour; every other view is reset
	 * to the normal colour.
	 */
	private void changeselet(int i) {
		int count=i%textlist.size();
		for (int j=0;j<textlist.size();j++) {
			if(j==count){
				textlist.get(j).setTextColor(getActivity().getResources().getColor(R.color.bill_loan_orange));
			}else{
				textlist.get(j).setTextColor(getActivity().getResources().getColor(R.color.orderdetails_textColor1));
			}
			
		}
	}

	private void setPullRefresh() {
		// Pulling from the end is allowed only when exactly ten plans are held, which is one full
		// page of the size that getWinplan asks for.
		if(this.size!=10){
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}else{
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		mListView.autoRefresh();
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {    //下拉刷新
					pageIndex = 1;
					action = ACTION_REFRESH;
					new GetDataTask().execute();
				} else if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {   //上拉加载
					// Once the page number passes totalpage, no request is sent; after half a
					// second message 2 ends the refresh and sets the page back to totalpage.
					pageIndex++;
					if(pageIndex>totalpage){
						new Thread(){
							public void run() {
								SystemClock.sleep(500);
								handler.sendEmptyMessage(2);
							};
						}.start();
					}else{
						action = ACTION_LOADMORE;
						// GetDataTask waits two seconds off the main thread and then posts message
						// 1, which requests the page now in pageIndex.
						new GetDataTask().execute();
					}
				}
			}
		});
	}

	private void pageChangeToGetData(int position) {
		viewPagerPosition = position;
		pageIndex = 1;
		action = ACTION_REFRESH;
		StartLoading(getActivity(), "正在加载中...");
		getWinplan(viewPagerPosition);
	}
	
	public void getWinplan(int position) {
		WinPlanListRequestEntity entity = new WinPlanListRequestEntity();
		entity.setPageindex(pageIndex);
		entity.setPagesize(10);
		entity.setStatus("4,5,6,10");
		// Position 0 sends only a type, position 1 also sends a start time, and positions 2 to 4
		// send periods of 3, 6 and 12 with the same period type.
		if(position==0){ // 短期赢
			type = "3";
			tv_name.setText("短期赢");
		}else if(position==1){ // 月利赢
			type = "1";
			entity.setPeriod(1);
			entity.setPeriod_type(1);
			tv_name.setText("月利赢");
			entity.setStart_time(1465056000);
		}else if(position==2){
			type = "1";
			entity.setPeriod_type(1);
			entity.setPeriod(3);
			tv_name.setText("赢计划A");
		}else if(position==3){
			type = "1";
			entity.setPeriod_type(1);
			entity.setPeriod(6);
			tv_name.setText("赢计划B");
		}else{
			type = "1";
			entity.setPeriod_type(1);
			entity.setPeriod(12);
			tv_name.setText("赢计划C");
		}
		
		entity.setType(type);
		// Asks for plans sorted by status ascending, then by sale end time descending.
		String order = "{\"status\":\"asc\",\"sale_end_time\":\"desc\"}";
		entity.setOrder(order);
		RequestWinPlanList request = new RequestWinPlanList(new MyHandler() {

			@Override
			public void dispatchMessage(Message msg) {
				StopLoading();
				switch (msg.what) {
				case 0:
					mListView.onRefreshComplete();
					line_alert.setVisibility(View.VISIBLE);
					WinPlanListResponseEntity responseEntity=(WinPlanListResponseEntity) msg.obj;
					WinPlanListResponseData data = responseEntity.getData();
					winplanlist = data.getWinlist();
					// The total page count must be a numeric string, since Integer.parseInt throws
					// on anything else.
					totalpage = Integer.parseInt(data.getTotalpagecount());
					if(ACTION_REFRESH == action){
						winplanlist_temp.clear();
					}
					// An empty response sets size to 0 but leaves any items already shown.
					if(winplanlist==null||winplanlist.size()==0){
						size=0;
					}else{
						winplanlist_temp.addAll(winplanlist);
						size=winplanlist_temp.size();
					}
					
					if (winplanlist_temp != null) {
						winPlanAdapter.notifyDataSetChanged();
					}
					// After the first full page of ten, pulling from the end is also enabled.
					if (size == 10) {
						mListView.setMode(PullToRefreshBase.Mode.BOTH);
					}
					break;
				case -200:
				case -100:
					mListView.onRefreshComplete();
					if (ACTION_LOADMORE == action) {
						// Undoing the page step means the next pull from the end asks for the same
						// page again.
						pageIndex--;
					}
					try {
						Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_LONG).show();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					break;
				case -300:
					mListView.onRefreshComplete();
					if (ACTION_LOADMORE == action) {
						pageIndex--;
					}
					String msg_str = "";
					if (TextUtils.isEmpty(((BaseEntity) msg.obj).getRet())) {
						msg_str = ((BaseEntity) msg.obj).getRet();
					} else {
						// A non-empty return code is parsed as an integer, and 500, 301 and 302
						// are mapped to their messages.
						switch (Integer.parseInt(((BaseEntity) msg.obj).getRet().toString())) {
						case 500:
							msg_str = "系统错误";
							break;
						case 301:
							msg_str = "开始时间不能大于结束时间";
							break;
						case 302:
							msg_str = "参数不完整";
							break;
						default:
							msg_str = "未知错误";
							break;
						}
					}
					showEnsureDialog(msg_str);
					break;
				default:
					break;
				}

				// The base handler still gets every message after this switch has handled it.
				super.dispatchMessage(msg);
			}
			
			@Override
			public void onLoginTimeOut() {
				StopLoading();
				super.onLoginTimeOut();
			}
		}, entity);
		request.start();
	}

	class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {

		@Override
		protected LinearLayout doInBackground(Void... params) {
			try {
				Thread.sleep(2000);
				handler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				Logger.e("msg", "GetDataTask:" + e.getMessage());
			}
			return null;
		}
	}
	
	@Override
	protected void lazyLoad() {
		if(!isPrepared||!isVisible||!mHasLoadedOnce){
			return;
		}
	}
	
	/**
	 * Runs on the thread that created the fragment, so the delayed work from GetDataTask and the
	 * page-limit thread can touch views safely.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				getWinplan(viewPagerPosition);
				break;
			case 2:
				mListView.onRefreshComplete();
				Toast.makeText(getActivity(), "没有更多了~", Toast.LENGTH_SHORT).show();
				pageIndex = totalpage;
				break;
			}
		};
	};
	
	/**
	 * Stores the result in the flag field as well as returning it.
	 */
	public boolean indexOfString(String longString,String shortString){
		if(longString.indexOf(shortString)!=-1){
			flag=true;
		}else{
			flag=false;
		}
		return flag;
	}
	
}
