/*
 * Shows the user's coupons as three swipeable pages under a row of three tab labels, with an
 * underline view beneath each label. init builds the three coupon fragments once and hands them to
 * a pager adapter that serves them by index. Tab clicks move the pager to that index, and the
 * pager's page-selected callback shows the underline for the new page and hides the other two.
 * init must run before setListener, because the listeners are set on views that init looks up.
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
import com.cyvitro.cyvitro.flfragment.CouponFragment;
import com.cyvitro.cyvitro.flfragment.CouponFragment1;
import com.cyvitro.cyvitro.flfragment.CouponFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券列表
 */
public class CouponListActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Tab labels; the click handler maps tab1, tab2 and tab3 to pages 0, 1 and 2.
	 */
	private TextView tex_tab1;
	private TextView tex_tab2;
	private TextView tex_tab3;
	/**
	 * Underline views; MyPagerChangeListener makes exactly one of them visible, for the selected
	 * page.
	 */
	private View iv_line_01;
	private View iv_line_02;
	private View iv_line_03;
	
    private ViewPager mPageVp;
	
    private FragmentAdapter mFragmentAdapter;
    
    /**
     * Holds the pages in display order; the adapter reads this list, so its order fixes which tab
     * goes with which page.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title,R.layout.fl_activity_listcoupon,false);				
		init();
		setListener();
	}
	
	/**
     * 初始化
     */
    public void init() {
    	setmTitle("我的优惠券");
    	tex_tab1 = (TextView) findViewById(R.id.tex_tab1);
    	tex_tab2 = (TextView) findViewById(R.id.tex_tab2);
    	tex_tab3 = (TextView) findViewById(R.id.tex_tab3);
    	iv_line_01 = (View) findViewById(R.id.iv_line_01);
    	iv_line_02 = (View) findViewById(R.id.iv_line_02);
    	iv_line_03 = (View) findViewById(R.id.iv_line_03);
    	mPageVp = (ViewPager) findViewById(R.id.fragment_viewpager);
    	// Each fragment gets this activity and its own type argument, "1", "2" or "3", matching
    	// pages 0, 1 and 2.
    	CouponFragment couponFragment = CouponFragment.getInstance(this, "1");
    	CouponFragment1 couponFragment1 = CouponFragment1.getInstance(this, "2");
    	CouponFragment2 couponFragment2 = CouponFragment2.getInstance(this, "3");
    	mFragmentList.add(couponFragment);
    	mFragmentList.add(couponFragment1);
    	mFragmentList.add(couponFragment2);
    	
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        
        mPageVp.setAdapter(mFragmentAdapter);
        // The page listener is attached only on the next line, so selecting page 0 here does not
        // pass through it and the first underline state comes from the layout.
        mPageVp.setCurrentItem(0);
        mPageVp.setOnPageChangeListener(new MyPagerChangeListener());
    }
	
    /**
     * Fragment适配器
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in init rather than creating one, so each page keeps the
            // fragment that received its type argument.
            return mFragmentList .get(position);
        }
        
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

	     
    /**
     * 页面切换监听器
     */
    class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        	// Positions outside 0 to 2 fall to default and leave the underlines unchanged; with
        	// three pages in the list they do not occur.
        	switch (position) {
			case 0:
				iv_line_01.setVisibility(View.VISIBLE);
				iv_line_02.setVisibility(View.GONE);
				iv_line_03.setVisibility(View.GONE);
				
				break;
			case 1:
				iv_line_01.setVisibility(View.GONE);
				iv_line_02.setVisibility(View.VISIBLE);
				iv_line_03.setVisibility(View.GONE);
				
				break;
			case 2:
				iv_line_01.setVisibility(View.GONE);
				iv_line_02.setVisibility(View.GONE);
				iv_line_03.setVisibility(View.VISIBLE);
				
				break;
			default:
				break;
			}
        }
        
    }

    /**
     * 设置监听器
     */
    public void setListener() {
    	tex_tab1.setOnClickListener(this);
    	tex_tab2.setOnClickListener(this);
    	tex_tab3.setOnClickListener(this);
    }
        
	@Override
	public void onClick(View view) {
		// Only moves the pager; the underline update follows through onPageSelected when the page
		// actually changes.
		switch (view.getId()) {
		case R.id.tex_tab1:
			mPageVp.setCurrentItem(0);
			break;
		case R.id.tex_tab2:
			mPageVp.setCurrentItem(1);
			break;
		case R.id.tex_tab3:
			mPageVp.setCurrentItem(2);
			break;
		default:
			break;
		}
		
	}
	 
}
