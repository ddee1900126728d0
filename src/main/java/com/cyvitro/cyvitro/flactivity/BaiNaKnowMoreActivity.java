/*
 * Shows four fragments in a swipeable ViewPager under four text tabs, each tab paired with an
 * underline view of the same index 0–3. onCreate first binds the views, then gives tab 0 the
 * selected look, then builds the fragment list and adapter, and last wires the tab clicks. A tab
 * tap only moves the pager. The tab colours and underlines change only in MyPagerChangeListener
 * when the pager reports a new page, so swipes and taps share one path for the highlight.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flfragment.BaiNaKownMoreFragment_0;
import com.cyvitro.cyvitro.flfragment.BaiNaKownMoreFragment_1;
import com.cyvitro.cyvitro.flfragment.BaiNaKownMoreFragment_2;
import com.cyvitro.cyvitro.flfragment.BaiNaKownMoreFragment_3;

import java.util.ArrayList;
import java.util.List;

public class BaiNaKnowMoreActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Underline views, one per tab; the code keeps one VISIBLE and the rest GONE, so hidden ones
	 * take no space.
	 */
	private View iv_line_00, iv_line_01, iv_line_02, iv_line_03;
	private ViewPager mPageVp;
	/**
	 * Pages in display order; the adapter reads it by position, so entry n must match tab n and
	 * underline n.
	 */
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private FragmentAdapter mFragmentAdapter;

	private TextView tex_tab0, tex_tab1, tex_tab2, tex_tab3;
	private BaiNaKownMoreFragment_0 mBaiNaFragment0;
	private BaiNaKownMoreFragment_1 mBaiNaFragment1;
	private BaiNaKownMoreFragment_2 mBaiNaFragment2;
	private BaiNaKownMoreFragment_3 mBaiNaFragment3;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_baina_know_more, false);
		setmTitle("更多");
		// initView must run before init, initFragment and initEvent, because they use the fields
		// it fills; any other order throws NullPointerException.
		initView();
		init();
		initFragment();
		initEvent();
	}
	
	
	/**
	 * Gives the first page its highlight at startup, because the page-change listener is attached
	 * only after the adapter and so does not report the starting item 0. It matches case 0 of
	 * onPageSelected, so change both together.
	 */
	@SuppressWarnings("deprecation")
	private void init() {
		iv_line_00.setVisibility(View.VISIBLE);
		iv_line_01.setVisibility(View.GONE);
		iv_line_02.setVisibility(View.GONE);
		iv_line_03.setVisibility(View.GONE);

		tex_tab0.setTextColor(getResources().getColor(R.color.tales_selected));
		tex_tab1.setTextColor(getResources().getColor(R.color.tales_normal));
		tex_tab2.setTextColor(getResources().getColor(R.color.tales_normal));
		tex_tab3.setTextColor(getResources().getColor(R.color.tales_normal));
	}

	
	
	private void initView() {

		mPageVp = (ViewPager) findViewById(R.id.fragment_viewpager);

		tex_tab0 = (TextView) findViewById(R.id.tex_tab0);
		tex_tab1 = (TextView) findViewById(R.id.tex_tab1);
		tex_tab2 = (TextView) findViewById(R.id.tex_tab2);
		tex_tab3 = (TextView) findViewById(R.id.tex_tab3);

		iv_line_00 = findViewById(R.id.iv_line_00);
		iv_line_01 = findViewById(R.id.iv_line_01);
		iv_line_02 = findViewById(R.id.iv_line_02);
		iv_line_03 = findViewById(R.id.iv_line_03);
	}

	
	private void initFragment() {
		
		mBaiNaFragment0 = new BaiNaKownMoreFragment_0();
		mBaiNaFragment1 = new BaiNaKownMoreFragment_1();
		mBaiNaFragment2 = new BaiNaKownMoreFragment_2();
		mBaiNaFragment3 = new BaiNaKownMoreFragment_3();

		mFragmentList.add(mBaiNaFragment0);
		mFragmentList.add(mBaiNaFragment1);
		mFragmentList.add(mBaiNaFragment2);
		mFragmentList.add(mBaiNaFragment3);

		// FragmentPagerAdapter keeps the fragments it has shown in the FragmentManager and calls
		// getItem only for a position that has no fragment there yet.
		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());

		mPageVp.setAdapter(mFragmentAdapter);
		// The list is filled before setAdapter, so the pager sees four pages at once; this
		// deprecated setter holds a single listener, so a second call replaces it.
		mPageVp.setOnPageChangeListener(new MyPagerChangeListener());

	}

	
	private void initEvent() {
		tex_tab0.setOnClickListener(this);
		tex_tab1.setOnClickListener(this);
		tex_tab2.setOnClickListener(this);
		tex_tab3.setOnClickListener(this);
	}
	
	 
	/**
	 * Only moves the pager. setCurrentItem leads to onPageSelected, which updates the tabs, and
	 * tapping the tab that is already selected changes nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tex_tab0:
			mPageVp.setCurrentItem(0);
			break;
		case R.id.tex_tab1:
			mPageVp.setCurrentItem(1);
			break;
		case R.id.tex_tab2:
			mPageVp.setCurrentItem(2);
			break;
		case R.id.tex_tab3:
			mPageVp.setCurrentItem(3);
			break;
		default:
			break;
		}

	}
	
	
	@SuppressWarnings("deprecation")
	class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * A position maps to the tab and underline of the same index: position 2 shows iv_line_02,
		 * colours tex_tab2 with tales_selected and the other three tales_normal. A position above
		 * 3 falls to default and keeps the previous highlight.
		 */
		@Override
		public void onPageSelected(int position) {

			switch (position) {
			case 0:
				iv_line_00.setVisibility(View.VISIBLE);
				iv_line_01.setVisibility(View.GONE);
				iv_line_02.setVisibility(View.GONE);
				iv_line_03.setVisibility(View.GONE);

				tex_tab0.setTextColor(getResources().getColor(R.color.tales_selected));
				tex_tab1.setTextColor(getResources().getColor(R.color.tales_normal));
				tex_tab2.setTextColor(getResources().getColor(R.color.tales_normal));
				tex_tab3.setTextColor(getResources().getColor(R.color.tales_normal));
				break;
			case 1:
				iv_line_00.setVisibility(View.GONE);
				iv_line_01.setVisibility(View.VISIBLE);
				iv_line_02.setVisibility(View.GONE);
				iv_line_03.setVisibility(View.GONE);

				tex_tab0.setTextColor(getResources().getColor(R.color.tales_normal));
				tex_tab1.setTextColor(getResources().getColor(R.color.tales_selected));
				tex_tab2.setTextColor(getResources().getColor(R.color.tales_normal));
				tex_tab3.setTextColor(getResources().getColor(R.color.tales_normal));
				break;
			case 2:
				iv_line_00.setVisibility(View.GONE);
				iv_line_01.setVisibility(View.GONE);
				iv_line_02.setVisibility(View.VISIBLE);
				iv_line_03.setVisibility(View.GONE);

				tex_tab0.setTextColor(getResources().getColor(R.color.tales_normal));
				tex_tab1.setTextColor(getResources().getColor(R.color.tales_normal));
				tex_tab2.setTextColor(getResources().getColor(R.color.tales_selected));
				tex_tab3.setTextColor(getResources().getColor(R.color.tales_normal));
				break;
			case 3:
				iv_line_00.setVisibility(View.GONE);
				iv_line_01.setVisibility(View.GONE);
				iv_line_02.setVisibility(View.GONE);
				iv_line_03.setVisibility(View.VISIBLE);

				tex_tab0.setTextColor(getResources().getColor(R.color.tales_normal));
				tex_tab1.setTextColor(getResources().getColor(R.color.tales_normal));
				tex_tab2.setTextColor(getResources().getColor(R.color.tales_normal));
				tex_tab3.setTextColor(getResources().getColor(R.color.tales_selected));
				break;

			default:
				break;
			}

		}
	}
	
	
	
	
	/**
	 * Reads mFragmentList directly, so the page count and page order follow that list.
	 */
	class FragmentAdapter extends FragmentPagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

	}

	
}
