/*
 * Shows one featured investment note on a card, with a three-image carousel above it that picks
 * the bank type. When the view is created the widgets are bound, and then the server time is
 * requested; its handler stores the time and sends the first note-list request. That reply fills
 * the card and, once only, turns the carousel to the note's bank type. Later swipes map the page
 * to bank type 1–3 and request again, and a reply is used only if its request is still the latest.
 * The server time and the note's end time give the day count shown on the card and passed to the
 * detail and invest screens.
 */
package com.cyvitro.cyvitro.flfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flactivity.FinancialBillListActivity;
import com.cyvitro.cyvitro.flactivity.LoginActivity;
import com.cyvitro.cyvitro.flactivity.TalesDetailsMainActivity;
import com.cyvitro.cyvitro.flactivity.TalesInvestEnsureActivity;
import com.cyvitro.cyvitro.flactivity.TutorialActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.flapp.BaseFragment;
import com.cyvitro.cyvitro.model.NoteListBean;
import com.cyvitro.cyvitro.model.NoteListRequestEntity;
import com.cyvitro.cyvitro.model.RequestNoteListResponseData;
import com.cyvitro.cyvitro.model.RequestNoteListResponseEntity;
import com.cyvitro.cyvitro.model.RequestTimeResponseData;
import com.cyvitro.cyvitro.model.RequestTimeResponseEntity;
import com.cyvitro.cyvitro.request.RequestNoteList;
import com.cyvitro.cyvitro.request.RequestTime;
import com.cyvitro.cyvitro.view.viewpage.ClipViewPager;
import com.cyvitro.cyvitro.view.viewpage.RecyclingPagerAdapter;
import com.cyvitro.cyvitro.view.viewpage.ScalePageTransformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 *理财精灵 
 */
public class FinancialFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set only by getInstance and used for the adapter, loading dialog, toasts and colour lookup,
	 * so getInstance must run before the view is created.
	 */
	private static Context mContext;
	private LinearLayout f_bill_detail;
	private TextView f_bill_other;
	private Button f_bill_submit;
	private ClipViewPager mViewPager;
	/**
	 * 标的名称
	 */
	private TextView tv_bill_name;
	/**
	 * 年华利率
	 */
	private TextView tv_bill_inte1;
	/**
	 * 年华利率小数点后两位
	 */
	private TextView tv_bill_inte2;
	private TextView tv_bill_addapr;
	private TextView tv_bill_bankname;
	private TextView tv_bill_time;
	private TextView tv_message;
	private View contentView;
	/**
	 * Three drawable ids, one per bank type in the order 1, 2, 3; the pager index modulo this size
	 * picks both the image and the bank type.
	 */
	private List<Integer> list;
	
	/**
	 * end_time is the shown note's end and time is the server time, both epoch seconds as strings;
	 * getTime(String, String) returns null until both are set.
	 */
	private String end_time;
	private String time;
	private int position = 0;
	/**
	 * Stays true until the first usable note reply has turned the carousel to that note's bank
	 * type.
	 */
	private boolean flag = true;
	/**
	 * True only while setViewpagerData runs, so onPageSelected can tell its own selection from a
	 * user swipe.
	 */
	private boolean syncing = false;
	/**
	 * Holds the latest request; getDataFromHttp's handler compares against it by identity to drop
	 * replies to older requests. No bank_type is assigned to this first instance.
	 */
	private NoteListRequestEntity requestEntity = new NoteListRequestEntity();
	/**
	 * Id and name of the note now on the card, passed on to the detail and invest screens.
	 */
	private String note_nid;
	private String name;
	public static FinancialFragment getInstance(Context context){
		mContext = context;
		FinancialFragment financialFragment = new FinancialFragment();
		return financialFragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fl_fragment_bill, container, false);
		init();
		// Starts the asynchronous chain: server time first, then note data, so the card is filled
		// later on the main thread.
		getTime();
		setListener();
		return contentView;
	}
	public void init() {
		f_bill_detail = (LinearLayout) contentView.findViewById(R.id.f_bill_detail);
		f_bill_other = (TextView) contentView.findViewById(R.id.f_bill_other);
		f_bill_submit = (Button) contentView.findViewById(R.id.f_bill_submit);
		tv_bill_name = (TextView) contentView.findViewById(R.id.tv_bill_name);
		tv_bill_bankname = (TextView) contentView.findViewById(R.id.tv_bill_bankname);
		tv_bill_inte1 = (TextView) contentView.findViewById(R.id.tv_bill_inte1);
		tv_bill_inte2 = (TextView) contentView.findViewById(R.id.tv_bill_inte2);
		tv_bill_time = (TextView) contentView.findViewById(R.id.tv_bill_time);
		tv_bill_addapr = (TextView) contentView.findViewById(R.id.tv_bill_addapr);
		tv_message = (TextView) contentView.findViewById(R.id.tv_message);
		mViewPager = (ClipViewPager)contentView.findViewById(R.id.viewpager);
		list = new ArrayList<Integer>();
		list.add(R.drawable.cir2_11);
		list.add(R.drawable.cir2_03);
		list.add(R.drawable.cir2_06);
		mViewPager.setPageTransformer(true, new ScalePageTransformer());
		// Touches on the container around the clipped pager are forwarded to it, so the neighbour
		// pages visible at its sides can also be swiped.
		contentView.findViewById(R.id.page_container).setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mViewPager.dispatchTouchEvent(event);
			}
		});
		TubatuAdapter mPagerAdapter = new TubatuAdapter(mContext);
		mPagerAdapter.addAll(list);
		// With a limit equal to the image count, all three pages stay built on both sides.
		mViewPager.setOffscreenPageLimit(list.size());
		mViewPager.setAdapter(mPagerAdapter);
		// Starting far from zero lets the user swipe left; 300 % 3 is 0, so the first page shows
		// list index 0, bank type 1.
		mViewPager.setCurrentItem(300);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i2) {
			}
			@Override
			public void onPageSelected(int i) {
				// A selection made by setViewpagerData moving the pager to the loaded note's bank
				// type is skipped to avoid loading the same data again; every swipe requests data.
				if (!syncing) {
					pageChangeToGetData(i % list.size());
				}
			}
			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
	}
	
	public void setViewpagerData(List<NoteListBean> notelist){
		// Maps bank_type back to a page near the start, e.g. "2" gives 2 + 300 - 1 = 301, and 301
		// % 3 = 1, which pageChangeToGetData maps back to "2". Expects a non-empty list with a
		// numeric bank_type.
		mViewPager.setCurrentItem(Integer.parseInt(notelist.get(0).bank_type)+300-1);
	}
	
	private void pageChangeToGetData(int pageindex){
		// A fresh entity per selection makes any reply still in flight for the old one fail the
		// identity check.
		requestEntity = new NoteListRequestEntity();
		// Page index 0 gives "1", 1 gives "2", and any other index gives "3".
		if(pageindex==0){
			requestEntity.bank_type = "1";
		}else if(pageindex==1){
			requestEntity.bank_type = "2";
		}else{
			requestEntity.bank_type = "3";
		}
		StartLoading(mContext, "正在加载中...");
		getDataFromHttp();
	}
	public void setListener() {
		f_bill_detail.setOnClickListener(this);
		f_bill_other.setOnClickListener(this);
		f_bill_submit.setOnClickListener(this);
		tv_message.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_message:
			openActivity(TutorialActivity.class,null);
			break;
		case R.id.f_bill_detail:
			// The day count is worked out at click time and is null if the server time has not
			// arrived yet.
			Bundle bundle = new Bundle();
			bundle.putString("note_nid", note_nid);
			bundle.putString("name", name);
			bundle.putString("time", getTime(end_time, time));
			Intent intent = new Intent(mContext, TalesDetailsMainActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.f_bill_other:
			Intent intent1 = new Intent(mContext, FinancialBillListActivity.class);
			intent1.putExtra("position", position);
			intent1.putExtra("currentItem", 1);
			startActivity(intent1);
			break;
		case R.id.f_bill_submit:
			// With no logged-in user the invest button opens login instead of the confirm screen.
			if (BaseApplication.mUser == null) {
				Intent intent2 = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent2);
			} else {
				Bundle bundle1 = new Bundle();
				bundle1.putString("note_nid", note_nid);
				bundle1.putString("name", name);
				bundle1.putString("source", "0");
				bundle1.putString("time", getTime(end_time, time));

				Intent intent3 = new Intent(getActivity(),
						TalesInvestEnsureActivity.class);
				intent3.putExtras(bundle1);
				startActivity(intent3);
			}
			break;
		}
	}
	
	/**
	 * Does nothing; loading is driven from onCreateView instead.
	 */
	@Override
	protected void lazyLoad() {
	}
	
	/**
	 * 设置数据
	 */
	private void pagechange(NoteListBean bean){
		end_time = bean.end_time;
		note_nid = bean.note_nid;
		name = bean.name;
		tv_bill_name.setText(bean.name);
		tv_bill_bankname.setText(bean.bank);
		String inte = bean.interest_apr;
		String inte2 = bean.append_apr;
		Log.i("inte", inte);
		// The interest rate is split at its decimal point, "8.50" giving "8" and "50"; intes[1] is
		// read below, so the rate must contain a point.
		String[] intes = inte.split("\\.");
		Log.i("lengh", String.valueOf(intes.length));
		tv_bill_inte1.setText(new StringBuilder(String.valueOf(intes[0]))
		.append(".").toString());
		// A non-zero extra rate is appended to the decimals and coloured from the plus sign on,
		// e.g. "8.50" and "1.5" show "8." and "50+1.5" with "+1.5" orange. Otherwise the badge is
		// made INVISIBLE, keeping its space.
		if (inte2 != null && Float.parseFloat(inte2) != 0) {
			tv_bill_addapr.setVisibility(View.VISIBLE);
			String str = new StringBuilder(String.valueOf(intes[1]))
			.append("+").append(inte2).toString();
			SpannableString spanText = new SpannableString(str);
			spanText.setSpan(
					new ForegroundColorSpan(mContext.getResources()
							.getColor(R.color.bill_orange1)), str
							.indexOf("+"), spanText.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tv_bill_inte2.setText(spanText);
		} else {
			tv_bill_addapr.setVisibility(View.INVISIBLE);
			tv_bill_inte2.setText(new StringBuilder(String.valueOf(intes[1])).toString());
		}
		tv_bill_time.setText(new StringBuilder(String.valueOf(getTime(
				end_time, time))).toString());
		// status must be a numeric string.
		checkStatu(Integer.parseInt(bean.status), f_bill_submit);
	}
	/**
	 * 设置理财精灵投资状态
	 */
	private void checkStatu(int statu, Button button) {
		// Status 4 and any unknown status give an active invest button; 5 (sold out) and 8
		// (repaid) grey it and remove its click listener, so taps do nothing.
		switch (statu) {
		case 4:
			button.setBackgroundResource(R.drawable.btn_click_selector);
			button.setText("立即投资");
			button.setOnClickListener(this);
			break;
		case 5:
			button.setBackgroundResource(R.drawable.shape_btn_unable);
			button.setText("已告罄");
			button.setOnClickListener(null);
			break;
		case 8:
			button.setBackgroundResource(R.drawable.shape_btn_unable);
			button.setText("回款完毕");
			button.setOnClickListener(null);
			break;
		default:
			button.setBackgroundResource(R.drawable.btn_click_selector);
			button.setText("立即投资");
			button.setOnClickListener(this);
			break;
		}
	}
	/**
	 * 获取服务器时间
	 */
	public void getTime() {
		// The reply is delivered to timeHandler on the main thread.
		new RequestTime(timeHandler, null).start();
	}
	/**
	 * 获取理财精灵数据
	 */
	private void getDataFromHttp() {
		// Captured before sending so the reply can later check whether a newer request has
		// replaced this one.
		final NoteListRequestEntity entity = requestEntity;
		// These fields are set on the same object just captured. A page of size one returns only
		// the first note with status 4, 5 or 8 and type 1.
		requestEntity.pageindex = "1";
		requestEntity.pageSize = "1";
		requestEntity.status = "4,5,8";
		requestEntity.types = "1";
		new RequestNoteList(new Handler() {
			public void handleMessage(android.os.Message msg) {
				// The loading dialog is closed for every reply, stale ones included.
				StopLoading();
				switch (msg.what) {
				case 0:// "请求数据成功！"
					// A reply to a request replaced by a later selection is ignored.
					if (entity != requestEntity) {
						return;
					}
					RequestNoteListResponseEntity noteListEntity = (RequestNoteListResponseEntity) msg.obj;
					RequestNoteListResponseData data = noteListEntity.getData();
					if (data != null) {
						if (data.isResult()) {
							List<NoteListBean> notelist = data.getNotelist();
							if (notelist == null||notelist.size() == 0) {
								return;
							}
							pagechange(notelist.get(0));
							// Only the first applied reply moves the carousel; syncing stays set
							// just around that move.
							if(flag){
								syncing = true;
								setViewpagerData(notelist);
								syncing = false;
								flag =false;
							}
						}
					} else {
						return;
					}
					break;
				// Codes -200 and -100 toast the text in msg.obj, -300 and 500 show a "system
				// error" dialog, and other codes change nothing.
				case -200:
				case -100:
					StopLoading();
					Toast.makeText(mContext, msg.obj.toString(),
							Toast.LENGTH_LONG).show();
					break;
				case -300:
				case 500:// "系统错误"
					StopLoading();
					String errorMessage = "系统错误";
					showEnsureDialog(errorMessage);
					StopLoading();
					break;
				}
				super.handleMessage(msg);
			}
		}, requestEntity).start();
	}
	@SuppressLint("HandlerLeak")
	Handler timeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:// "请求数据成功！"
				RequestTimeResponseEntity timeEntity = (RequestTimeResponseEntity) msg.obj;
				RequestTimeResponseData data = timeEntity.getData();
				time = data.time;
				// Only a non-empty server time triggers the first note request; otherwise the card
				// stays unfilled until a swipe.
				if (!TextUtils.isEmpty(time)) {

					getDataFromHttp();
				}
				break;
			case -200:
			case -100:
				Toast.makeText(mContext, msg.obj.toString(),
						Toast.LENGTH_LONG).show();
				break;
			case -300:
			case 500:// "系统错误"
				String errorMessage = "系统错误";
				showEnsureDialog(errorMessage);
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * 计算起息天数
	 */
	public String getTime(String endTime, String time) {
		if (!TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(time)) {
			// Milliseconds in one day.
			long l = 86400000;
			// Formatting each instant as a date and parsing it back gives local midnights,
			// dropping the time of day. If endTime falls ten calendar days after time, gap is 10
			// whatever the hours. Rounding absorbs 23- or 25-hour days, and a past end time is
			// clamped to 0.
			String buy_time = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date(Long.parseLong(endTime) * 1000));
			String end_time = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date(Long.parseLong(time) * 1000));
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			Date buyDate = null;
			Date endDate = null;
			try {
				buyDate = simpleDateFormat.parse(buy_time);
				endDate = simpleDateFormat.parse(end_time);
			} catch (Exception e) {
				e.printStackTrace();
			}
			GregorianCalendar cal1 = new GregorianCalendar();
			GregorianCalendar cal2 = new GregorianCalendar();

			cal1.setTime(buyDate);
			cal2.setTime(endDate);

			long t1 = cal1.getTimeInMillis();
			long t2 = cal2.getTimeInMillis();
			int gap = (int) Math.round((t1 - t2) / (double) (l));
			if (gap <= 0){
				gap = 0;
			}
			return new StringBuilder(String.valueOf(gap)).toString();
		}
		return null;
	}

	
	/**
	 * Serves the three carousel images to an effectively endless pager, reusing ImageViews through
	 * convertView.
	 */
	public static class TubatuAdapter extends RecyclingPagerAdapter
	{

		private final List<Integer> mList = new ArrayList<Integer>();
		private final Context mContext;

		public TubatuAdapter(Context context)
		{
			mContext = context;
		}

		public void addAll(List<Integer> list)
		{
			mList.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup container){
			ImageView i;
			if (convertView == null) {
	            i = new ImageView(mContext);
	        } else {
	            i = (ImageView) convertView;
	        }
	        i.setTag(position);
			// The raw pager position is reduced modulo the image count, so position 301 shows
			// image 1.
			i.setImageResource(mList.get(position % mList.size()));
	        return i;
		}
		// Effectively endless so the pager can scroll in both directions
		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}
	}
}
