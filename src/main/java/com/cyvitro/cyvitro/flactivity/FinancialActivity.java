/*
 * Hosts three fragment pages behind a header of three radio-button tabs and a back button, opening
 * on the page named by the launching intent. init builds the pages and the adapter, setData reads
 * the intent extra and selects the start page, and setListener wires the tabs and the pager.
 * changeTitle keeps the tabs in step with the page: setData calls it directly, and afterwards the
 * page-change callback calls it. The handler passed to one fragment lets that fragment show or
 * hide the base activity's loading indicator.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flfragment.FinancialFragment;
import com.cyvitro.cyvitro.flfragment.SanBiaoFragment;
import com.cyvitro.cyvitro.flfragment.WinPlanFragment;

import java.util.ArrayList;
import java.util.List;

public class FinancialActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Tab buttons: rb_yjh selects page 0, rb_pjlc page 1 and rb_zqzt page 2, matching the fragment
	 * order in init.
	 */
	private RadioButton rb_yjh;
	private RadioButton rb_zqzt;
	private RadioButton rb_pjlc;
	private ImageView iv_back;
	private ViewPager mPageVp;
	private FragmentAdapter mFragmentAdapter;
	private FinancialFragment financialFragment;
	private SanBiaoFragment sanbiaoFragment;
	private WinPlanFragment winplanFragment;

	private List<Fragment> mFragmentList = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_activity_bill_financial);
		
		
		init();
		setData();
		setListener();
	}

	/**
	 * 初始化
	 */
	public void init() {
		rb_yjh = (RadioButton) findViewById(R.id.rb_yjh);
		rb_zqzt = (RadioButton) findViewById(R.id.rb_zqzt);
		rb_pjlc = (RadioButton) findViewById(R.id.rb_pjlc);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		mPageVp = (ViewPager) findViewById(R.id.id_page_vp);

		// loadinghandler is a field initializer, so it already exists when onCreate calls init.
		sanbiaoFragment = SanBiaoFragment.newInstance(loadinghandler);
		financialFragment = FinancialFragment.getInstance(mContext);
		winplanFragment = new WinPlanFragment();

		// Page order is WinPlanFragment, FinancialFragment and SanBiaoFragment at indexes 0, 1 and
		// 2; the tab clicks and changeTitle both depend on this order.
		mFragmentList.add(winplanFragment);
		mFragmentList.add(financialFragment);
		mFragmentList.add(sanbiaoFragment);

		// With three pages, a limit of 3 covers every other page from any position, so switching
		// tabs does not destroy and recreate a fragment.
		mPageVp.setOffscreenPageLimit(3);
		
		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
		mPageVp.setAdapter(mFragmentAdapter);    
	}

	/**
	 * 设置数据
	 */
	public void setData() {
		// The extra is a string: "1" opens page 0, "3" opens page 2, and any other value, for
		// example "2", opens page 1.
		String positon = getIntent().getStringExtra("position");
		int id = 0;
		if (positon.equals("1")) {
			id = 0;
		} else if (positon.equals("3")) {
			id = 2;
		} else {
			id = 1;
		}
		mPageVp.setCurrentItem(id);
		// Called directly because the page-change listener is added only later in setListener, so
		// without this call the tabs would not reflect the start page.
		changeTitle(id);
	}

	/**
	 * 设置监听器
	 */
	public void setListener() {
		rb_pjlc.setOnClickListener(this);
		rb_yjh.setOnClickListener(this);
		rb_zqzt.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		// Keeps the tab state in step with swipes as well as with tab clicks.
		mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				changeTitle(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			} 

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.rb_yjh:
			mPageVp.setCurrentItem(0);
			break;
		case R.id.rb_pjlc:
			mPageVp.setCurrentItem(1);
			break;
		case R.id.rb_zqzt:
			mPageVp.setCurrentItem(2);
			break;
		default:
			break;
		}

	}

	/**
	 * 切换标题
	 */
	public void changeTitle(int id) {
		// Checks the tab for the page and colours its text financial_bg, and colours the other two
		// white; values outside 0 to 2 change nothing.
		switch (id) {
		case 0:
			rb_yjh.setChecked(true);
			rb_pjlc.setChecked(false);
			rb_zqzt.setChecked(false);
			rb_yjh.setTextColor(getResources()
					.getColor(R.color.financial_bg));
			rb_pjlc.setTextColor(getResources().getColor(R.color.white));
			rb_zqzt.setTextColor(getResources().getColor(R.color.white));
			break;
		case 1:
			rb_pjlc.setChecked(true);
			rb_yjh.setChecked(false);
			rb_zqzt.setChecked(false);
			rb_pjlc.setTextColor(getResources()
					.getColor(R.color.financial_bg));
			rb_yjh.setTextColor(getResources().getColor(R.color.white));
			rb_zqzt.setTextColor(getResources().getColor(R.color.white));
			break;
		case 2:
			rb_pjlc.setChecked(false);
			rb_yjh.setChecked(false);
			rb_zqzt.setChecked(true);
			rb_pjlc.setTextColor(getResources().getColor(R.color.white));
			rb_yjh.setTextColor(getResources().getColor(R.color.white));
			rb_zqzt.setTextColor(getResources().getColor(R.color.financial_bg));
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
			// Serves the prebuilt instance from mFragmentList for each index, so the fragments
			// built in init are the ones shown.
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

	}
	/**
	 * Receives loading signals from SanBiaoFragment: what 300 shows the loading indicator with its
	 * message, 400 hides it, and any other code is ignored.
	 */
	private Handler loadinghandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 300:
				StartLoading(FinancialActivity.this, "正在加载中...");
				break;
			case 400:
				StopLoading();
				break;
			default:
				break;
			}
		}
	};
}
