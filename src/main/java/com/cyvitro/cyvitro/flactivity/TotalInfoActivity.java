/*
 * Two-page pager for total assets and total revenue. The optional extras totalData, account and
 * lock_account are handed to the assets fragment factory, while the revenue fragment is built
 * without arguments. The fragments call onFragmentSwitch to flip to the other page, and each page
 * change resets the title.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flfragment.TotalAssetsFragment;
import com.cyvitro.cyvitro.flfragment.TotalRevenueFragment;
import com.cyvitro.cyvitro.model.TotalListBean;
import com.cyvitro.cyvitro.view.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:  总资产
 */
public class TotalInfoActivity extends BaseActivity implements TotalAssetsFragment.OnFragment1SwitchedListener
		, TotalRevenueFragment.OnFragment2SwitchedListener{

	private List<Fragment> mFragmentList;
	private TotalAssetsFragment mAssetsFragment;
	private LazyViewPager mVp;
	private FragmentAdapter mFragmentAdapter;
	private TotalRevenueFragment mRevenueFragment;
	private TotalListBean totalData;
	private String account;
	private String lock_account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_total_info, false);
		init();
		initView();
		initFragment();
		initData();
	}
	/**
	 * Must run before initFragment, which needs the list and the extras. Without extras the three
	 * values stay null and are passed on as null.
	 */
	private void init() {
		setmTitle("总资产");
		mFragmentList = new ArrayList<>();
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			totalData = (TotalListBean) bundle.getSerializable("totalData");
			account = bundle.getString("account");
			lock_account = bundle.getString("lock_account");
		}
    }

	private void initView() {
		mVp = (LazyViewPager)findViewById(R.id.vp_total_viewpager);
	}
	
	private void initData() {
		
	}

	/**
	 * Needs mVp from initView. List order fixes page order: assets at 0 and revenue at 1, matching
	 * the titles in onPageSelected.
	 */
	private void initFragment() {
		mAssetsFragment = TotalAssetsFragment.newInstance(totalData,account,lock_account);//获取数据
		mRevenueFragment = new TotalRevenueFragment();
		mFragmentList.add(mAssetsFragment);
		mFragmentList.add(mRevenueFragment);
		
		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
		mVp.setAdapter(mFragmentAdapter);
		mVp.setOnPageChangeListener(new MyPagerChangeListener());
	}
	
	/** 
	 * function: Fragment切换
	 * @param currentItem 当前Item
	 */
	@Override
	public void onFragmentSwitch(int currentItem) {
		// Flips between the two pages; any other index is ignored.
		if(currentItem == 0){
			mVp.setCurrentItem(1);
		}
		else if(currentItem == 1){
			mVp.setCurrentItem(0);
		}
	}
	
	class FragmentAdapter extends FragmentPagerAdapter{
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
	
	class MyPagerChangeListener implements LazyViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		/**
		 * function: 根据Fragment更改标题
		 * @param position 当前fragment
		 */
		@Override
		public void onPageSelected(int position) {
			// Titles follow the page order set in initFragment.
			switch (position) {
			case 0:
				setmTitle("总资产");
				break;

			case 1:
				setmTitle("总收益");
				break;
			}
		}

		
	}
}
