/*
 * Shows three bill lists as swipeable pages under three tab labels, each label with an underline
 * view, plus a shared title background. getData reads the intent extras first, because init needs
 * position for two of the fragments and currentItem for the start page. Tab clicks move the pager,
 * and the page-change listener then shows the matching underline and reapplies the financial_bg
 * background to the title area. The back image finishes the activity.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flfragment.FinancialListFragment;
import com.cyvitro.cyvitro.flfragment.SanBiaoFragment;
import com.cyvitro.cyvitro.flfragment.WinPlanListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 三种账单的列表
 */
public class FinancialBillListActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView tex_tab1;
	private TextView tex_tab2;
	private TextView tex_tab3;
	private View iv_line_01;
	private View iv_line_02;
	private View iv_line_03;
	private ImageView iv_back;
	/**
	 * Title background and divider view; both are recoloured on each page selection.
	 */
	private RelativeLayout rel_title_bacground;
	private View view;

	private FinancialListFragment financialFragment;
	private SanBiaoFragment sanbiaoFragment;
	private WinPlanListFragment winPlanFragment;
	

	private ViewPager mPageVp;
	/**
	 * position is passed to FinancialListFragment and WinPlanListFragment; currentItem is the page
	 * to open on.
	 */
	private int position;
	private int currentItem;
	private FragmentAdapter mFragmentAdapter;

	private List<Fragment> mFragmentList = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_activity_financial_main);		
		getData();
		init();
		setListener();
	}

	public void getData() {

		Bundle bundle = this.getIntent().getExtras();
		// Without extras, position falls back to 1 and currentItem keeps its default of 0; if
		// extras exist but a key is missing, getInt returns 0 for that key.
		if (bundle != null) {
			position = bundle.getInt("position");
			currentItem = bundle.getInt("currentItem");
		} else {
			position = 1;
		}

	}

	/**
	 * 初始化
	 */
	public void init() {
		mPageVp = (ViewPager) findViewById(R.id.fragment_viewpager);
		tex_tab1 = (TextView) findViewById(R.id.tex_tab1);
		tex_tab2 = (TextView) findViewById(R.id.tex_tab2);
		tex_tab3 = (TextView) findViewById(R.id.tex_tab3);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_line_01 = (View) findViewById(R.id.iv_line_01);
		iv_line_02 = (View) findViewById(R.id.iv_line_02);
		iv_line_03 = (View) findViewById(R.id.iv_line_03);
		rel_title_bacground = (RelativeLayout) findViewById(R.id.rel_title_bacground);
		view = findViewById(R.id.view);
		// Page order at indexes 0, 1 and 2 is WinPlanListFragment, FinancialListFragment and
		// SanBiaoFragment, and the tab mapping in onClick follows it.
		sanbiaoFragment = SanBiaoFragment.newInstance(handler);
		financialFragment = new FinancialListFragment(position);
		winPlanFragment = WinPlanListFragment.newInstance(position);

		mFragmentList.add(winPlanFragment);
		mFragmentList.add(financialFragment);
		mFragmentList.add(sanbiaoFragment);

		// With three pages, a limit of 3 covers every other page from any position, so all three
		// fragments stay created.
		mPageVp.setOffscreenPageLimit(3);
		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
		mPageVp.setAdapter(mFragmentAdapter);
		// The listener is attached before the start page is set, so when currentItem differs from
		// the pager's current page (for example 2), onPageSelected runs and shows the matching
		// underline.
		mPageVp.setOnPageChangeListener(new MyPagerChangeListener());
		mPageVp.setCurrentItem(currentItem);
	}

	/**
	 * 设置监听器
	 */
	public void setListener() {
		tex_tab1.setOnClickListener(this);
		tex_tab2.setOnClickListener(this);
		tex_tab3.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Back closes this screen; the three tabs select pages 0, 1 and 2, and the underline
		// follows through onPageSelected.
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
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

	/**
	 * Fragment适配器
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
			// Each case shows one underline, hides the other two, and sets financial_bg on the
			// title background and the divider; case 0 also sets it on iv_line_01.
			switch (position) {
			case 0:
				iv_line_01.setVisibility(View.VISIBLE);
				iv_line_02.setVisibility(View.GONE);
				iv_line_03.setVisibility(View.GONE);
				rel_title_bacground.setBackgroundResource(R.color.financial_bg);
				iv_line_01.setBackgroundResource(R.color.financial_bg);
				view.setBackgroundResource(R.color.financial_bg);
				break;
			case 1:
				iv_line_01.setVisibility(View.GONE);
				iv_line_02.setVisibility(View.VISIBLE);
				iv_line_03.setVisibility(View.GONE);
				rel_title_bacground.setBackgroundResource(R.color.financial_bg);
				view.setBackgroundResource(R.color.financial_bg);
				break;
			case 2:
				iv_line_01.setVisibility(View.GONE);
				iv_line_02.setVisibility(View.GONE);
				iv_line_03.setVisibility(View.VISIBLE);
				rel_title_bacground.setBackgroundResource(R.color.financial_bg);
				view.setBackgroundResource(R.color.financial_bg);
				break;
			default:
				break;
			}
		}

	}
	/**
	 * Passed to SanBiaoFragment in init; field initializers run when the activity is constructed,
	 * so it exists before onCreate calls init.
	 */
	Handler handler = new Handler();
}
