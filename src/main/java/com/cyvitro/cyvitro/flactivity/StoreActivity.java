/*
 * Shows a list of store records split into five tabs, with a row of radio buttons kept in step
 * with a ViewPager in both directions. Tapping a tab slides an underline under it, scrolls the tab
 * strip and switches the page. Swiping to a page clicks the matching button, so both paths run
 * through the same checked-change listener. Each button's id equals its position, so the listener
 * uses the checked id directly as both the child index and the page number. A title label opens a
 * two-item popup, and the chosen item is broadcast with a boolean extra.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flfragment.StoreAllFragment;
import com.cyvitro.cyvitro.flfragment.StoreAuditFailureFragment;
import com.cyvitro.cyvitro.flfragment.StoreAuditFragment;
import com.cyvitro.cyvitro.flfragment.StoreEarningFragment;
import com.cyvitro.cyvitro.flfragment.StoreReturnFragment;
import com.cyvitro.cyvitro.utils.CustomerPopupWindow;
import com.cyvitro.cyvitro.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back,iv_nav_left, iv_nav_right;
	private ImageView iv_nav_line, iv_down;
	private SyncHorizontalScrollView shs_view;
	private ViewPager mPager;
	private RadioGroup rg_title;
	private RelativeLayout rel_nav;
	private List<Fragment> fragmentList;
	private LayoutInflater mInflater;
	private MyFragmentPagerAdapter mAdapter;
	private TextView tv_allstore;
	/**
	 * The order of these titles must match the order of fragmentList in initViewPager, because the
	 * button at index i selects page i; the array length also sets how many buttons are built.
	 */
	public static String[] tabTitle = {"全部", "审核中", "收益中","回款完毕","审核失败"};
	private int indicatorWidth;
	/**
	 * Holds the x position where the underline last stopped, which is the start point of the next
	 * slide; it is 0 because tab 0 starts selected.
	 */
	private int currentIndicatorLeft = 0;
	/***头部区域****/
	private RelativeLayout ll_title;
	/**
	 * Any receiver of the popup choice must register for this same action string.
	 */
	private final static String SENDACTION="sendStoreBroadCast";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_activity_store);
		// The order matters: views are looked up first, initViewPager fills fragmentList before
		// the adapter in initView reads it, and initView sets indicatorWidth and mInflater before
		// the buttons are built.
		findView();
		setListener();
		initViewPager();
		initView();
	}

	public void findView() {
		iv_back=(ImageView) findViewById(R.id.iv_back);
		tv_allstore=(TextView) findViewById(R.id.tv_allstore);
		ll_title=(RelativeLayout) findViewById(R.id.ll_title);
		rel_nav = (RelativeLayout) findViewById(R.id.rel_nav);
		rg_title = (RadioGroup) findViewById(R.id.rg_title);
		iv_nav_line = (ImageView) findViewById(R.id.iv_nav_line);
		shs_view = (SyncHorizontalScrollView) findViewById(R.id.shs_view);
		iv_nav_left = (ImageView) findViewById(R.id.iv_nav_left);
		iv_nav_right = (ImageView) findViewById(R.id.iv_nav_right);
		mPager = (ViewPager) findViewById(R.id.viewpager);
		rg_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// getChildAt returns null for an id that is not a valid index, so only the ids 0
				// to 4 set in initNavigationHSV do anything here.
				if (rg_title.getChildAt(checkedId) != null) {
					TranslateAnimation animation = new TranslateAnimation(
							currentIndicatorLeft, (rg_title.getChildAt(checkedId)
									).getLeft(), 0f, 0f
									);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					// With fill-after the line stays drawn at the end point, but its layout
					// position does not move, so the next slide starts from currentIndicatorLeft
					// and not from the view's own left.
					animation.setFillAfter(true);
					iv_nav_line.startAnimation(animation);
					int firstId = 1;
					mPager.setCurrentItem(checkedId);
					currentIndicatorLeft = (rg_title.getChildAt(checkedId)
							).getLeft();
					// Tabs 0 and 1 scroll to 0 minus tab 2's left, and later tabs scroll to their
					// own left minus tab 2's left; for example, with 270 px buttons side by side,
					// tab 3 scrolls to 810 - 540 = 270.
					shs_view.smoothScrollTo( (checkedId > firstId ? rg_title
							.getChildAt(checkedId).getLeft() : 0)
							- rg_title.getChildAt(2).getLeft(), 0);
				}
			}
		});
	}

	public void setListener() {
		tv_allstore.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A quarter of the screen width per tab, so four tabs fit at once and the fifth is reached
		// by scrolling; a 1080 px screen gives 270 px.
		this.indicatorWidth = (dm.widthPixels / 4);
		/***头部区域*****/
		ViewGroup.LayoutParams cursor_Params = iv_nav_line.getLayoutParams();
		cursor_Params.width = (indicatorWidth);
		iv_nav_line.setLayoutParams(cursor_Params);

		shs_view.setSomeParam(rel_nav, iv_nav_left, iv_nav_right, this);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initNavigationHSV();
		mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(mAdapter);
	}

	private void initNavigationHSV() {
		// Clearing first keeps a repeated call from adding a second set of buttons.
		rg_title.removeAllViews();
		for (int i = 0; i < tabTitle.length; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(
					R.layout.fl_activity_nav_rg_item, null);
			if (i == 0) {
				// Tab 0 starts checked to match the pager's first item, 0.
				rb.setChecked(true);
			}
			// The id is set to the loop index because the checked listener and onPageSelected both
			// treat ids as positions.
			rb.setId(i);
			rb.setText(tabTitle[i]);
			rb.setLayoutParams(new ViewGroup.LayoutParams(this.indicatorWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			rg_title.addView(rb);
		}
	}

	public void initViewPager() {
		fragmentList = new ArrayList<Fragment>();
		
		Fragment storeAllFragment = new StoreAllFragment();//全部
		Fragment storeAuditFragment = new StoreAuditFragment();//审核中
		Fragment storeEarningFragment = new StoreEarningFragment();//收益中
		Fragment storeReturnFragment = new StoreReturnFragment();//回款完毕
		Fragment storeAuditFailureFragment = new StoreAuditFailureFragment();//审核失败
		
		fragmentList.add(storeAllFragment);
		fragmentList.add(storeAuditFragment);
		fragmentList.add(storeEarningFragment);
		fragmentList.add(storeReturnFragment);
		fragmentList.add(storeAuditFailureFragment);
		// A limit of 5 covers the four other pages, so all five fragments stay alive while the
		// user switches tabs.
		mPager.setOffscreenPageLimit(5);
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			// Returns the instances built in initViewPager rather than creating new ones.
			return fragmentList.get(position);
		}
		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int position) {
			// Clicking the button checks it, which fires the checked listener to slide the
			// underline and scroll the strip; its setCurrentItem call then targets the page that
			// is already showing.
			if ((rg_title != null) && (rg_title.getChildCount() > position)) {
				(rg_title.getChildAt(position)).performClick();
			}
		}
	}
	/***
	 * 头部的PopupWindow
	 */
	private void showPopupWindow(View view) {
		List<String> list = new ArrayList<String>();
		list.add("我的白拿");
		list.add("好利商城");
		// The arrow points up while the popup is open and is set back down in the dismiss
		// callback.
		iv_down = (ImageView) findViewById(R.id.iv_down);
		iv_down.setImageResource(R.drawable.order_up);
		final CustomerPopupWindow popupWindow = new CustomerPopupWindow(StoreActivity.this);
		popupWindow.showStatePopupWindow(list, view, new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				iv_down.setImageResource(R.drawable.order_down);
			}
		});
		popupWindow.pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The popup is closed before the choice is handled.
				popupWindow.removePopupWindow();
				Intent intent = new Intent();
				intent.setAction(SENDACTION);
				switch (position) {
				case 0:
					tv_allstore.setText("我的白拿");
					// The first choice sends a flag of true and the second sends false; in each
					// case the label text is first changed to the chosen item.
					intent.putExtra("flag", true);
					sendBroadcast(intent);
					break;
				case 1:
					tv_allstore.setText("好利商城");
					intent.putExtra("flag", false);
					sendBroadcast(intent);
					break;
				default:
					break;
				}

			}
		});

	}
	@Override
	public void onClick(View v) {
		// Only the back icon and the title label are routed here, both registered in setListener.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_allstore:
			showPopupWindow(ll_title);
			break;
		}
	}
}
