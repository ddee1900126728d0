/*
 * Shows one plan's details as four swipeable fragment pages under four text tabs, using the plan
 * id, name and status code taken from the launching intent. onCreate runs a fixed sequence: it
 * reads the extras, binds the views, highlights tab one and starts the arrow pulse, builds the
 * pager, attaches click listeners, and finally sets the invest button from the status code. Tab
 * clicks move the pager, and the pager's page listener moves the underline and text colour, so the
 * highlight follows swipes as well as clicks. The invest button forwards to the invest-ensure page
 * when a user is logged in, and to login otherwise.
 */
package com.cyvitro.cyvitro.flactivity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.flfragment.WinPlanDetailsFragment_1;
import com.cyvitro.cyvitro.flfragment.WinPlanDetailsFragment_2;
import com.cyvitro.cyvitro.flfragment.WinPlanDetailsFragment_3;
import com.cyvitro.cyvitro.flfragment.WinPlanDetailsFragment_4;
import com.cyvitro.cyvitro.view.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 赢计划_Details页面
 */
public class WinPlanDetailsActivity extends BaseActivity implements  View.OnClickListener{

	private Bundle bundle;
	private FrameLayout mFlLayout;
	private View iv_line_01;
	private View iv_line_02;
	private View iv_line_03;
	private View iv_line_04;
	private String name;
	private String win_nid;
	/**
	 * Status code kept as a string; initData parses it with Integer.parseInt, so it must hold an
	 * integer.
	 */
	private String statu;
	private TextView tex_tab1;
	private TextView tex_tab2;
	private TextView tex_tab3;
	private TextView tex_tab4;
	private ImageView mIvArrowUp1;
	private ImageView mIvArrowUp2;
	private RelativeLayout mRlArrowView;
	private Button mBtnInvest;
	private FragmentAdapter mFragmentAdapter;
	private LazyViewPager mPageVp;
	private WinPlanDetailsFragment_1 mWinPlanFragment1;
	private WinPlanDetailsFragment_2 mWinPlanFragment2;
	private WinPlanDetailsFragment_3 mWinPlanFragment3;
	private WinPlanDetailsFragment_4 mWinPlanFragment4;
	/**
	 * Backs FragmentAdapter; index order 0 to 3 matches tabs one to four and the setCurrentItem
	 * calls in onClick.
	 */
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	/**
	 * Held so showArrowAnimation and onDestroy can cancel the infinitely repeating animators.
	 */
	private ObjectAnimator mArrowAnim1;
	private ObjectAnimator mArrowAnim2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_winplan_fragment_main, false);
		// Extras are read first because the title, the fragments and the button state all use
		// them; initView must also precede init, initFragment and initEvent, which touch the bound
		// views.
		getExtrasDatas();
		setmTitle(name);
		initView();
		init();
		initFragment();
		initEvent();
		// Runs after initEvent so that checkStatu's setOnClickListener(null) for codes 5 and 8
		// replaces the listener initEvent gave the button.
		initData();
		
	}
	
	private void getExtrasDatas() {
		// getExtras() returns null when the intent carries no extras, so the launcher has to
		// supply win_nid, name and statu.
		bundle = getIntent().getExtras();
		win_nid = bundle.getString("win_nid");
		name = bundle.getString("name");
		statu = bundle.getString("statu");
	}

	private void init() {
		// Same state as onPageSelected case 0; the page listener is only attached later in
		// initFragment, so the first page's highlight is set here by hand.
		iv_line_01.setVisibility(View.VISIBLE);
		iv_line_02.setVisibility(View.GONE);
		iv_line_03.setVisibility(View.GONE);
		iv_line_04.setVisibility(View.GONE);
		tex_tab1.setTextColor(getResources().getColor(R.color.tales_selected));
		tex_tab2.setTextColor(getResources().getColor(R.color.grey_text));
		tex_tab3.setTextColor(getResources().getColor(R.color.grey_text));
		tex_tab4.setTextColor(getResources().getColor(R.color.grey_text));
		mRlArrowView.setVisibility(View.VISIBLE);
		showArrowAnimation();
	}
	private void initView() {
		mPageVp = (LazyViewPager) findViewById(R.id.fragment_viewpager);
		tex_tab1 = (TextView)findViewById(R.id.tex_tab1);
		tex_tab2 = (TextView)findViewById(R.id.tex_tab2);
		tex_tab3 = (TextView)findViewById(R.id.tex_tab3);
		tex_tab4 = (TextView)findViewById(R.id.tex_tab4);
		iv_line_01 = findViewById(R.id.iv_line_01);
		iv_line_02 = findViewById(R.id.iv_line_02);
		iv_line_03 = findViewById(R.id.iv_line_03);
		iv_line_04 = findViewById(R.id.iv_line_04);
		mBtnInvest = (Button) findViewById(R.id.btn_invest);
		mIvArrowUp1 = (ImageView) findViewById(R.id.iv_arrow_1);
		mIvArrowUp2 = (ImageView) findViewById(R.id.iv_arrow_2);
		mRlArrowView = (RelativeLayout) findViewById(R.id.rl_arrow_view);
		mFlLayout = (FrameLayout) findViewById(R.id.fl_arrow);
	}

	private void initFragment(){
		// Fragments are built once with win_nid, so getExtrasDatas must already have run; the
		// third page takes no id.
		mWinPlanFragment1 = new WinPlanDetailsFragment_1(this, win_nid);
		mWinPlanFragment2 = new WinPlanDetailsFragment_2(this, win_nid);
		mWinPlanFragment3 = new WinPlanDetailsFragment_3(this);
		mWinPlanFragment4 = new WinPlanDetailsFragment_4(this, win_nid);
		mFragmentList.add(mWinPlanFragment1);
		mFragmentList.add(mWinPlanFragment2);
		mFragmentList.add(mWinPlanFragment3);
		mFragmentList.add(mWinPlanFragment4);
		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
		mPageVp.setAdapter(mFragmentAdapter);
		// Keeps the tab highlight in step with swipes, while onClick handles the tab-to-page
		// direction.
		mPageVp.setOnPageChangeListener(new MyPagerChangeListener());
	}
	
	private void initData() {
		// Throws NumberFormatException if statu is null or not an integer string.
		checkStatu(Integer.parseInt(statu), this.mBtnInvest);
	}
	
	private void showArrowAnimation() {
		// Cancelling first stops repeated calls, such as each return to page 0, from stacking
		// extra infinite animators on the same two views.
		cancelArrowAnimation();
		// Arrow one fades in while arrow two fades out; with 500 ms and REVERSE mode each runs a
		// full fade in and out every 1000 ms, so the arrows alternate.
		ObjectAnimator oa = ObjectAnimator.ofFloat(mIvArrowUp1, "alpha", 0f, 1f);
		oa.setDuration(500);
		oa.setRepeatCount(ValueAnimator.INFINITE);
		oa.setRepeatMode(ValueAnimator.REVERSE);
		oa.start();
		ObjectAnimator oab = ObjectAnimator.ofFloat(mIvArrowUp2, "alpha", 1f, 0f);
		oab.setDuration(500);
		oab.setRepeatCount(ValueAnimator.INFINITE);
		oab.setRepeatMode(ValueAnimator.REVERSE);
		oab.start();
		mArrowAnim1 = oa;
		mArrowAnim2 = oab;
		
	}
	private void cancelArrowAnimation() {
		if (mArrowAnim1 != null) {
			mArrowAnim1.cancel();
		}
		if (mArrowAnim2 != null) {
			mArrowAnim2.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		// INFINITE animators never end on their own, so they are stopped when the activity goes
		// away.
		cancelArrowAnimation();
		super.onDestroy();
	}

	private void initEvent() {
		tex_tab1.setOnClickListener(this);
		tex_tab2.setOnClickListener(this);
		tex_tab3.setOnClickListener(this);
		tex_tab4.setOnClickListener(this);
		mBtnInvest.setOnClickListener(this);
		mFlLayout.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_arrow:
			finish();
			break;
		case R.id.tex_tab1:
			// Pager indices follow the order of mFragmentList; the page listener then updates the
			// highlight.
			mPageVp.setCurrentItem(0);
			break;
		case R.id.tex_tab2:
			mPageVp.setCurrentItem(1);
			break;
		case R.id.tex_tab3:
			mPageVp.setCurrentItem(2);
			break;
		case R.id.tex_tab4:
			mPageVp.setCurrentItem(3);
			break;
		case R.id.btn_invest:
			// A user counts as logged in only when BaseApplication.mUser and its id are both
			// non-null.
			if (BaseApplication.mUser != null && BaseApplication.mUser.getId() != null) {
				Bundle mBundle = new Bundle();
				mBundle.putString("name", name);
				mBundle.putString("win_nid", win_nid);
				openActivity(WinPlanInvestEnsureActivity.class, mBundle);
				// Finishing here means back from the ensure page does not return to these details.
				finish();
			} else {
				Toast.makeText(mContext, "请先登录后再投资 ! ",   Toast.LENGTH_LONG).show();
				// Unlike the logged-in branch, this page is not finished before opening login.
				openActivity(LoginActivity.class);
			}
			break;
		default:
			break;
		}
	}
	
	   //Fragment适配器
	class FragmentAdapter extends FragmentPagerAdapter {
		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {// 获取指定位置的fragment
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {// 返回fragment的个数
			return mFragmentList.size();
		}

	}
	
	class MyPagerChangeListener implements LazyViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				iv_line_01.setVisibility(View.VISIBLE);
				iv_line_02.setVisibility(View.GONE);
				iv_line_03.setVisibility(View.GONE);
				iv_line_04.setVisibility(View.GONE);
				tex_tab1.setTextColor(getResources().getColor(R.color.tales_selected));
				tex_tab2.setTextColor(getResources().getColor(R.color.grey_text));
				tex_tab3.setTextColor(getResources().getColor(R.color.grey_text));
				tex_tab4.setTextColor(getResources().getColor(R.color.grey_text));
				showArrowAnimation();
				break;
			case 1:
				iv_line_01.setVisibility(View.GONE);
				iv_line_02.setVisibility(View.VISIBLE);
				iv_line_03.setVisibility(View.GONE);
				iv_line_04.setVisibility(View.GONE);
				tex_tab1.setTextColor(getResources().getColor(R.color.grey_text));
				tex_tab2.setTextColor(getResources().getColor(R.color.tales_selected));
				tex_tab3.setTextColor(getResources().getColor(R.color.grey_text));
				tex_tab4.setTextColor(getResources().getColor(R.color.grey_text));
				break;
			case 2:
				iv_line_01.setVisibility(View.GONE);
				iv_line_02.setVisibility(View.GONE);
				iv_line_03.setVisibility(View.VISIBLE);
				iv_line_04.setVisibility(View.GONE);
				tex_tab1.setTextColor(getResources().getColor(R.color.grey_text));
				tex_tab2.setTextColor(getResources().getColor(R.color.grey_text));
				tex_tab3.setTextColor(getResources().getColor(R.color.tales_selected));
				tex_tab4.setTextColor(getResources().getColor(R.color.grey_text));
				break;
			case 3:
				iv_line_01.setVisibility(View.GONE);
				iv_line_02.setVisibility(View.GONE);
				iv_line_03.setVisibility(View.GONE);
				iv_line_04.setVisibility(View.VISIBLE);
				tex_tab1.setTextColor(getResources().getColor(R.color.grey_text));
				tex_tab2.setTextColor(getResources().getColor(R.color.grey_text));
				tex_tab3.setTextColor(getResources().getColor(R.color.grey_text));
				tex_tab4.setTextColor(getResources().getColor(R.color.tales_selected));
				break;
			}
		}
	}
	
	private void checkStatu(int statu, Button button) {
		switch (statu) {
			// Codes 0 to 4, 6 and, through default, any unlisted code keep the button active with
			// the invest label and this activity as listener.
			case 0: case 1:case 2:case 3:case 4: case 6:
				button.setBackgroundResource(R.drawable.btn_click_selector);
				button.setText("立即投资");
				button.setOnClickListener(this);
				break;
			case 5:
				// Codes 5 and 8 set the disabled background, their own label and a null listener,
				// so taps do nothing.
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
}
