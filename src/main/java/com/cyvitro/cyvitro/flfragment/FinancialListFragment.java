/*
 * Shows a looping pager of three bank-category labels above a pull-to-refresh list of notes for
 * the selected category. onCreateView builds the pager, then the list click handling, then asks
 * the server for its current time. When that time arrives, timeHandler calls setPullRefresh, which
 * starts the first refresh. Each refresh goes through GetDataTask and myHandler to getNoteList,
 * and handler folds the reply into notelistData. Changing the pager page resets paging and loads
 * the newly selected category directly. The fields postion, pageSize, isRefresh and size are
 * shared between these callbacks, all of which run on the thread the handlers were created on.
 */
package com.cyvitro.cyvitro.flfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.common.CommonUtils;
import com.cyvitro.cyvitro.common.Logger;
import com.cyvitro.cyvitro.flactivity.TalesDetailsMainActivity;
import com.cyvitro.cyvitro.fladapter.FinancialListAdapter;
import com.cyvitro.cyvitro.flapp.BaseFragment;
import com.cyvitro.cyvitro.model.NoteListBean;
import com.cyvitro.cyvitro.model.NoteListRequestEntity;
import com.cyvitro.cyvitro.model.RequestNoteListResponseData;
import com.cyvitro.cyvitro.model.RequestNoteListResponseEntity;
import com.cyvitro.cyvitro.model.RequestTimeResponseData;
import com.cyvitro.cyvitro.model.RequestTimeResponseEntity;
import com.cyvitro.cyvitro.request.RequestNoteList;
import com.cyvitro.cyvitro.request.RequestTime;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase.Mode;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;
import com.cyvitro.cyvitro.view.viewpage.ClipViewPager;
import com.cyvitro.cyvitro.view.viewpage.RecyclingPagerAdapter;
import com.cyvitro.cyvitro.view.viewpage.ScalePageTransformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@SuppressLint("HandlerLeak")
public class FinancialListFragment extends BaseFragment {
	private TextView textView;
	/**
	 * The three label strings; list.size() (3) is the modulus that turns a pager position into a
	 * category index.
	 */
	private List<String> list;
	/**
	 * Holds nine TextViews, three copies of the three labels; a pager position p shows
	 * textlist.get(p % 9).
	 */
	private List<TextView> textlist;
	private ClipViewPager mViewPager;
	private PullToRefreshListView mListView;
	private FinancialListAdapter financialAdapter;
	/**
	 * A 1-based page index sent as pageindex, not a count of items; pull-down resets it to 1 and
	 * pull-up increments it.
	 */
	private int pageSize = 1;
	private NoteListRequestEntity requestEntity;
	private RequestNoteListResponseEntity noteListEntity;
	private View contentView;
	private List<NoteListBean> notelist;
	/**
	 * Backing list handed to each FinancialListAdapter and changed in place, so
	 * notifyDataSetChanged shows the new rows.
	 */
	private List<NoteListBean> notelistData = new ArrayList<NoteListBean>();
	/**
	 * True means the next reply replaces notelistData; false means it is appended as a further
	 * page.
	 */
	private boolean isRefresh = true;
	/**
	 * Item count after the last replacing load; only a value of exactly 10 turns on pull-from-end.
	 */
	private int size = 0;
	/**
	 * Selected category index, 0 to 2; it picks bank_type in getNoteList and is kept across
	 * recreation through the saved state.
	 */
	private int postion;

	/**
	 * When the system recreates the fragment it uses the no-argument constructor, so postion would
	 * be 0 unless onCreateView restores it from the bundle.
	 */
	public FinancialListFragment(int postion) {
		this.postion = postion;
	}

	public FinancialListFragment() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("postion", postion);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			postion = savedInstanceState.getInt("postion");
		}

		contentView = inflater.inflate(R.layout.fl_fragment_listview, container,
				false);
		// initData must run before any page-change or list callback, because changeselet and the
		// adapter read textlist.
		initData();
		init();
		getTime();
		return contentView;
	}

	private void init() {
		mListView = (PullToRefreshListView) contentView
				.findViewById(R.id.financial_listview);

		//点击条目进入详情界面
		mListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				// The click position is shifted down by one before the adapter lookup, so list row
				// 1 maps to adapter item 0.
				NoteListBean noteBean = (NoteListBean) financialAdapter.getItem(position-1);
				bundle.putString("nid", noteBean.nid);
				bundle.putString("note_nid", noteBean.note_nid);
				bundle.putString("name", noteBean.name);
				bundle.putString("end_time", noteBean.end_time);
				// Days from the server time to the note's end_time; this is null if either value
				// is empty, for example before timeHandler has stored the time.
				bundle.putString("time", getTime(noteBean.end_time, time));
				openActivity(TalesDetailsMainActivity.class, bundle);
			}
		});
	}

	/*
	 * 设置PullRefresh上下拉刷新的模式
	 */
	public void setPullRefresh() {
		// A first page of exactly 10 items suggests more pages may exist, so both pull directions
		// are allowed; any other count allows only pull-down.
		if (size == 10) {
			mListView.setMode(Mode.BOTH);
		} else {
			mListView.setMode(Mode.PULL_FROM_START);
		}
		// The first load is started here, which happens only after the server time is known.
		mListView.autoRefresh();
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

				// Pull-down reloads page 1 and replaces the list; pull-up fetches the next page
				// and appends it.
				if (mListView.getCurrentMode() == Mode.PULL_FROM_START) {
					pageSize = 1;
					isRefresh = true;
					new GetDataTask().execute();
				} else if (mListView.getCurrentMode() == Mode.PULL_FROM_END) {
					isRefresh = false;
					// Pull-up asks for the next page. The handler rolls this back if that page is
					// empty or the request fails.
					pageSize++;
					new GetDataTask().execute();
				}

			}
		});
	}

	/**
	 * Waits two seconds off the main thread, then posts message 1 so myHandler calls getNoteList
	 * on the handler's thread; its LinearLayout result is always null.
	 */
	class GetDataTask extends AsyncTask<Void, Void, LinearLayout> {
		@Override
		protected LinearLayout doInBackground(Void... params) {
			try {
				Thread.sleep(2000);
				myHandler.sendEmptyMessage(1);
			} catch (InterruptedException e) {
				// If the sleep is interrupted, no message is sent and no request starts for that
				// refresh.
				Logger.e("msg", "GetDataTask:"+e.getMessage());
			}
			return null;
		}
	}

	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getNoteList(postion);
				break;
			}
		}
	};

	// 顶部银行类型标签的ViewPager
	private void initData() {
		mViewPager = (ClipViewPager) contentView.findViewById(R.id.viewpager);
		mViewPager.setPageTransformer(true, new ScalePageTransformer());

		// Touches anywhere in the wider container are forwarded to the pager, so the side pages
		// around the clipped pager also respond to swipes.
		contentView.findViewById(R.id.page_container).setOnTouchListener(
				new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return mViewPager.dispatchTouchEvent(event);
					}
				});

		ImagePagerAdapter mPagerAdapter = new ImagePagerAdapter(getActivity());

		list = new ArrayList<String>();
		list.add("四大\n国有银行");
		list.add("优质\n商业银行");
		list.add("其他\n优质银行");
		
		textlist = new ArrayList<TextView>();
		for (int i = 0; i < list.size(); i++) {
			textView = new TextView(getActivity());
			textView.setGravity(Gravity.CENTER);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			textView.setLayoutParams(lp);
			textView.setTextSize(7);
			textView.setText(list.get(i));
			textlist.add(textView);
		}
		for (int i = 0; i < list.size(); i++) {
			textView = new TextView(getActivity());
			textView.setGravity(Gravity.CENTER);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			textView.setLayoutParams(lp);
			textView.setTextSize(7);
			textView.setText(list.get(i));
			textlist.add(textView);
		}
		for (int i = 0; i < list.size(); i++) {
			textView = new TextView(getActivity());
			textView.setGravity(Gravity.CENTER);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			textView.setLayoutParams(lp);
			textView.setTextSize(7);
			textView.setText(list.get(i));
			textlist.add(textView);
		}
	
		
		mPagerAdapter.addAll(list);
		
		
		// A limit of 4 keeps up to nine pages alive (4 on each side plus the current one), and any
		// nine consecutive positions map to nine different TextViews under p % 9.
		mViewPager.setOffscreenPageLimit(4);
		mViewPager.setAdapter(mPagerAdapter);
		// The count is Integer.MAX_VALUE, so starting near 300 leaves room to swipe left. 300 % 9
		// is 3, so position 301 (postion 1) shows textlist[4], the label at index 1.
		mViewPager.setCurrentItem(postion + 300);
		// The % binds first: 300 % 9 is 3, so this passes postion + 3, which changeselet reduces
		// mod 9 to the same slot as the current item.
		changeselet(postion+300%textlist.size());
		
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset,
							int positionOffsetPixels) {
		
					}

					@Override
					public void onPageSelected(int position) {
						changeselet(position);
						// The category is the position mod 3, for example 301 % 3 = 1, which is
						// the second category.
						pageChangeToGetData(position%list.size());
					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
		});
	}

	// 页面切换时根据position切换标签的状态
	private void changeselet(int select) {
		// Exactly one of the nine TextViews gets the highlight color, so the other copies of the
		// same label stay unhighlighted.
		int position = select % textlist.size();
		for (int i = 0; i < textlist.size(); i++) {
			if(i==position){
				textlist.get(i).setTextColor(getActivity().getResources().getColor(R.color.btn_invest_recorder));
				}else{
			textlist.get(i).setTextColor(getActivity().getResources().getColor(R.color.orderdetails_textColor1));
				}
		}
	}

	// ViewPage滑动集合里面的页面 刷新列表
	private void pageChangeToGetData(int pageindex) {
		postion = pageindex;
		isRefresh = true;
		pageSize = 1;
		// The loading dialog started here is closed by handler when the reply arrives.
		StartLoading(getActivity(), "正在加载中...");
		getNoteList(postion);
	}

	/**
	 * An endless adapter over the shared textlist; the strings passed to addAll are stored, but
	 * getView does not read them.
	 */
	public class ImagePagerAdapter extends RecyclingPagerAdapter {
		private final List<String> mList = new ArrayList<String>();

		public ImagePagerAdapter(Context context) {

		}

		public void addAll(List<String> list) {
			mList.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup container) {
			return textlist.get(position%textlist.size());
		}

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

	}

	@Override
	protected void lazyLoad() {

	}

	/**
	 * Server time in seconds as a string, set by timeHandler; it is passed to each new list
	 * adapter and used for day counts.
	 */
	private String time;

	public void getTime() {
		new RequestTime(timeHandler, null).start();
	}

	@SuppressLint("SimpleDateFormat")
	Handler timeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 0:
				RequestTimeResponseEntity timeEntity = (RequestTimeResponseEntity) msg.obj;
				RequestTimeResponseData data = timeEntity.getData();
				time = data.time;

				// Pull-to-refresh is set up only when the time request succeeds; on the error
				// codes the list is never loaded through a refresh.
				setPullRefresh();
				break;
			case 500:
			case -300:
				showEnsureDialog("系统错误");
				break;

			case -100:
			case -200:
				// An exception thrown while building the toast, for example from a null msg.obj,
				// is printed and swallowed.
				try {
					Toast.makeText(getActivity(), msg.obj.toString(),
							Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			super.handleMessage(msg);
		};
	};

	// 项目列表数据
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The loading dialog and the refresh indicator are cleared before the reply is
			// examined, so every outcome ends them.
			StopLoading();
			mListView.onRefreshComplete();
			switch (msg.what) {
			case 0:
				noteListEntity = (RequestNoteListResponseEntity) msg.obj;
				RequestNoteListResponseData data = noteListEntity.getData();
				if (data != null) {
					if (data.isResult() == true) {
						notelist = data.getNotelist();
						// When data.isResult() is false, neither branch runs and the shown list
						// stays as it was.
						if (!isRefresh) {
							if (notelist == null) {
								pageSize -= 1;
								Toast.makeText(getActivity(), "没有更多数据了!",
										Toast.LENGTH_LONG).show();
								financialAdapter.notifyDataSetChanged();
								// This early return skips super.handleMessage; the empty page has
								// already been rolled back.
								return;
							}
							notelistData.addAll(notelist);
							financialAdapter.notifyDataSetChanged();
						} else {
							// A replacing load clears the shared list and builds a new adapter, so
							// a null page leaves an empty list and size 0.
							notelistData.clear();
							if (notelist == null) {
								financialAdapter = new FinancialListAdapter(
										getActivity(), notelistData, time);
								mListView.setAdapter(financialAdapter);
								financialAdapter.notifyDataSetChanged();
								size = 0;

							} else {
								notelistData.addAll(notelist);
								size = notelistData.size();
								financialAdapter = new FinancialListAdapter(
										getActivity(), notelistData, time);
								mListView.setAdapter(financialAdapter);
								financialAdapter.notifyDataSetChanged();
							}
						}
					}
					// Mode is only ever widened to BOTH here; a later reply below 10 items does
					// not narrow it again.
					if (size == 10) {
						mListView.setMode(Mode.BOTH);
					}
				}
				break;
			case 500:
			case -300:
				// Example: after loading page 2, a pull-up sends page 3; a 500 reply brings
				// pageSize back to 2, so the next pull-up asks for page 3 again.
				if (!isRefresh) {
					pageSize--;
				}
				showEnsureDialog("系统错误");
				break;

			case -100:
			case -200:
				if (!isRefresh) {
					pageSize--;
				}
				try {
					Toast.makeText(getActivity(), msg.obj.toString(),
							Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	public void getNoteList(int postion) {
		requestEntity = new NoteListRequestEntity();
		int bank_type;
		// Category index 0 gives bank_type 1 and 1 gives 2; any other index, including
		// out-of-range values, gives 3.
		if(postion==0){
			bank_type = 1;
		}else if(postion==1){
			bank_type=2;
		}else{
			bank_type =3;
		}
		requestEntity.bank_type = bank_type + "";
		requestEntity.pageindex = pageSize + "";
		requestEntity.types = "1";
		// The note type and the status list are fixed; only the bank type and the page vary from
		// request to request.
		requestEntity.status = "4,5,8";
		new RequestNoteList(handler, requestEntity).start();
	}

	/**
	 * 1.传入两个时间戳 2.两个时间戳转换成时间 3.两个时间相减得到day 4.得到天数传递到下一个activity
	 */

	/**
	 * 计算满标通过到期的日期
	 * 
	 * @param buytime 到期时间戳(秒)
	 * @param endtime 当前时间戳(秒)
	 * @return 相差天数, 小于0时为0; 任一参数为空时返回null
	 */
	public String getTime(String buytime, String endtime) {
		// Both arguments are Unix timestamps in seconds; a non-numeric value makes Long.parseLong
		// throw NumberFormatException to the caller.
		String day = null;
		if (!TextUtils.isEmpty(buytime) && !TextUtils.isEmpty(endtime)) {
			// Formatting to yyyy-MM-dd and parsing back moves each instant to midnight in the
			// default time zone, so only calendar dates are compared.
			@SuppressWarnings("deprecation")
			String buy_time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(
					Long.parseLong(buytime) * 1000));
			String end_time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(
					Long.parseLong(endtime) * 1000));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date d1 = null;
			Date d2 = null;
			try {
				d1 = sdf.parse(buy_time);
				d2 = sdf.parse(end_time);
			} catch (Exception e) {
				e.printStackTrace();
			}
			GregorianCalendar cal1 = new GregorianCalendar();
			GregorianCalendar cal2 = new GregorianCalendar();
			cal1.setTime(d1);
			cal2.setTime(d2);

			// The millisecond difference is divided by 86,400,000 and truncated. Dates three days
			// apart give 259,200,000 / 86,400,000 = 3.
			int time = (int) ((cal1.getTimeInMillis() - cal2.getTimeInMillis())
					/ (3600 * 1000 * 24));
			// An end date on or before the server's date gives "0" instead of a negative count.
			if (time <= 0) {
				time = 0;
			}
			day = time + "";
		}
		return day;
	}
}
