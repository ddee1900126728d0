/*
 * Presents three plan-list fragments in a ViewPager under three tappable labels, and slides a
 * one-third-width overlay beneath the labels while pages scroll. onCreate takes the starting page
 * from the intent before anything else, then sizes the overlay from the screen width and builds
 * the fragment list that the inner adapter hands out. Finally it moves to the starting page.
 * onPageSelected records the selected page in currentIndex, and onPageScrolled relies on it to
 * place the overlay.
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.fragment.MyWinplanListFragment1;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的赢计划列表
 */
public class MyWinplanListActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Sliding tab highlight; only its X position changes after onCreate sets its width.
	 */
	private RelativeLayout rlOverlay;
	// 本页所有的fragment
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	// viewpager适配器
	private FragmentAdapter mFragmentAdapter;
	// 手动切换viewpager 单页viewpager
	private ViewPager mPageVp;
	TextView tvOne;
	TextView tvTwo;
	TextView tvThree;
	// 当前处于viewpagerindex
	private int currentIndex = 0;
	// 屏幕宽度
	private int screenWidth;
	/**
	 * Number of tabs; it splits the screen width for both the overlay width and its offsets, so it
	 * has to equal the number of fragments and labels.
	 */
	private int pageNum = 3;
	/**
	 * intent传入的初始页码
	 */
	private int viewpager_pageindex=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentViewWithDefaultTitle(R.layout.activity_mypublishlist);
		this.setmTitle("已投项目");
		getIntentInfo();
		mPageVp = (ViewPager) findViewById(R.id.id_page_vp_1);
		rlOverlay = (RelativeLayout) findViewById(R.id.rl_overlay_1);
		tvOne = (TextView) findViewById(R.id.tv_one_1);
		tvTwo = (TextView) findViewById(R.id.tv_two_1);
		tvThree = (TextView) findViewById(R.id.tv_three_1);
		tvOne.setText("回款中");
		tvTwo.setText("投标中");
		tvThree.setText("已结束");
		tvOne.setOnClickListener(this);
		tvTwo.setOnClickListener(this);
		tvThree.setOnClickListener(this);
		
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlOverlay
				.getLayoutParams();
		lp.width = screenWidth / pageNum;// 宽度为屏幕宽度的1/3
		rlOverlay.setLayoutParams(lp);
		
		
		// Fragments built with 2, 1 and 5 back the first, second and third labels, in that order.
		mFragmentList.add(new MyWinplanListFragment1(2));
		mFragmentList.add(new MyWinplanListFragment1(1));
		mFragmentList.add(new MyWinplanListFragment1(5));
		// 注意fragment必须传入FragmentManager.
		// 使用getSupportFragmentManager()获取之.
		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
		// With only three pages, a limit of 3 keeps every page in the ViewPager while swiping.
		mPageVp.setOffscreenPageLimit(3);
		mPageVp.setAdapter(mFragmentAdapter);
		mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Swiping back one page: on a 720-pixel screen (tab 240), currentIndex 2, position
				// 1 and positionOffset 0.5 put the overlay at -(0.5*240) + 2*240 = 360.
				if (currentIndex > position
						&& currentIndex - position == 1) {// 往右划
					int offset = (int) (-(1 - positionOffset)
							* (screenWidth * 1.0 / pageNum) + currentIndex
							* (screenWidth / pageNum));
					rlOverlay.setX(offset);
				} else if(currentIndex == position){

					// Swiping forward: currentIndex 1 with positionOffset 0.25 gives 60 + 240 =
					// 300. Any other pairing leaves the overlay unmoved.
					int offset = (int) (positionOffset * (screenWidth * 1.0 / pageNum) + currentIndex
							* (screenWidth / pageNum));
					
					rlOverlay.setX(offset);
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Called after setAdapter; ViewPager clamps an index outside 0 to 2 to the nearest page.
		mPageVp.setCurrentItem(this.viewpager_pageindex);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_one_1://回款中
			mPageVp.setCurrentItem(0, true);
			break;
		case R.id.tv_two_1://投标中
			mPageVp.setCurrentItem(1, true);
			break;
		case R.id.tv_three_1://已结束
			mPageVp.setCurrentItem(2, true);
			break;
		}
	}

	class FragmentAdapter extends FragmentPagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			return (Fragment) mFragmentList.get(position);
		}

		@Override
		public int getCount() {

			return mFragmentList.size();
		}

	
	}
	/**
	 * 获取上一个界面传入的数据
	 */
	private void getIntentInfo(){
		// With no extras or no such key, viewpager_pageindex stays 0, so the first page opens.
		Bundle bd=getIntent().getExtras();
		if(bd!=null)
		{
			viewpager_pageindex=bd.getInt("viewpager_pageindex", 0);
		}
	}
}
