/*
 * Shows the detail screen for one item, identified by the note_nid, name and statu extras, as four
 * fragment pages in a ViewPager. The four tab texts switch pages on click, and
 * MyPagerChangeListener moves the underline and the highlight colour to match the selected page.
 * The invest button's look and click handling come from the numeric statu, and two arrow images
 * pulse in opposite phase until the activity is destroyed. onCreate must read the extras first,
 * because the title and the fragments need name and note_nid. It must also look up the views
 * before any of the later init steps use them.
 */
package com.cyvitro.cyvitro.flactivity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.cyvitro.cyvitro.flfragment.TalesDetailsFragment_1;
import com.cyvitro.cyvitro.flfragment.TalesDetailsFragment_2;
import com.cyvitro.cyvitro.flfragment.TalesDetailsFragment_3;
import com.cyvitro.cyvitro.flfragment.TalesDetailsFragment_4;

import java.util.ArrayList;
import java.util.List;

public class TalesDetailsActivity extends BaseActivity implements View.OnClickListener{

	
	private TextView tex_tab1,tex_tab2,tex_tab3,tex_tab4;
	private Button mBtnInvest;
	private TalesDetailsFragment_1 mTalesFragment1;
	private TalesDetailsFragment_2 mTalesFragment2;
	private TalesDetailsFragment_3 mTalesFragment3;
	private TalesDetailsFragment_4 mTalesFragment4;
	private ViewPager mPageVp;
	private View iv_line_01,iv_line_02,iv_line_03,iv_line_04;
	private Bundle bundle;
	private ImageView mIvArrowUp1,mIvArrowUp2;
	private RelativeLayout mRlArrowView;
	private FrameLayout mFlLayout;
	private ObjectAnimator mArrowAnim1,mArrowAnim2;
	
	/**
	 * Holds the four pages in tab order; FragmentAdapter serves pages straight from this list, so
	 * its index equals the tab index.
	 */
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private FragmentAdapter mFragmentAdapter;
	

	
	private String note_nid,name,statu;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title,R.layout.fl_taels_fragment_main, false);
		getExtrasDatas();
		setmTitle(name);
		initView();
		init();
		initFragment();
		initEvent();
		initData();
	}
	
	private void getExtrasDatas() {
		// getExtras is used without a null check, so the screen must be started with a bundle
		// carrying all three strings.
		bundle = this.getIntent().getExtras();
		note_nid = bundle.getString("note_nid");
		name  = bundle.getString("name");
		statu = bundle.getString("statu");
	}

	private void init(){
		// This sets the same selected state that onPageSelected(0) produces, because the pager
		// opens on page 0 without firing that callback.
		iv_line_01.setVisibility(View.VISIBLE);
		iv_line_02.setVisibility(View.GONE);
		iv_line_03.setVisibility(View.GONE);
		iv_line_04.setVisibility(View.GONE);
		
		tex_tab1.setTextColor(getResources().getColor(R.color.tales_selected));
		tex_tab2.setTextColor(getResources().getColor(R.color.tales_normal));
		tex_tab3.setTextColor(getResources().getColor(R.color.tales_normal));
		tex_tab4.setTextColor(getResources().getColor(R.color.tales_normal));
		
		mRlArrowView.setVisibility(View.VISIBLE);
		showArrowAnimation();
	}
	
	private void initView(){
		mPageVp = (ViewPager) findViewById(R.id.fragment_viewpager);
		tex_tab1 = (TextView) findViewById(R.id.tex_tab1);
		tex_tab2 = (TextView) findViewById(R.id.tex_tab2);
		tex_tab3 = (TextView) findViewById(R.id.tex_tab3);
		tex_tab4 = (TextView) findViewById(R.id.tex_tab4);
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
		// Pages 1, 2 and 4 receive note_nid to load their content; page 3 receives only the
		// activity.
		mTalesFragment1 = new TalesDetailsFragment_1(this,note_nid);
		mTalesFragment2 = new TalesDetailsFragment_2(this,note_nid);
		mTalesFragment3 = new TalesDetailsFragment_3(this);
		mTalesFragment4 = new TalesDetailsFragment_4(this,note_nid);
		mFragmentList.add(mTalesFragment1);
		mFragmentList.add(mTalesFragment2);
		mFragmentList.add(mTalesFragment3);
		mFragmentList.add(mTalesFragment4);
		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
		mPageVp.setAdapter(mFragmentAdapter);
		// With four pages, a limit of 3 keeps every page alive on both sides of the current one,
		// so swiping never destroys and rebuilds a fragment.
		mPageVp.setOffscreenPageLimit(3);
		mPageVp.setOnPageChangeListener(new MyPagerChangeListener());
	}

	private void initData(){
		// statu must be a decimal integer string; for example "5" becomes 5 and disables the
		// button.
		checkStatu(Integer.parseInt(statu), mBtnInvest);
	}
	
	private void showArrowAnimation(){
       // Any running pair is cancelled first, because each call starts animators that repeat
       // forever. Without this, returning to page 0 would stack extra animators on the same views.
       cancelArrowAnimation();
       // Arrow 1 fades in while arrow 2 fades out, each over 500 ms, and REVERSE repeating swaps
       // them every cycle, so the two arrows alternate.
       ObjectAnimator oa1 = ObjectAnimator.ofFloat(mIvArrowUp1,"alpha" ,0,1);
       oa1.setDuration(500);
       oa1.setRepeatCount(ObjectAnimator.INFINITE);
       oa1.setRepeatMode(ObjectAnimator.REVERSE);
       oa1.start();
       
       ObjectAnimator oa2 = ObjectAnimator.ofFloat(mIvArrowUp2,"alpha" ,1,0);
       oa2.setDuration(500);
       oa2.setRepeatCount(ObjectAnimator.INFINITE);
       oa2.setRepeatMode(ObjectAnimator.REVERSE);
       oa2.start();
       mArrowAnim1 = oa1;
       mArrowAnim2 = oa2;
	}

	private void cancelArrowAnimation(){
		// The references are cleared after cancelling, so later calls (from showArrowAnimation or
		// onDestroy) do nothing on an already-stopped pair.
		if (mArrowAnim1 != null) {
			mArrowAnim1.cancel();
			mArrowAnim1 = null;
		}
		if (mArrowAnim2 != null) {
			mArrowAnim2.cancel();
			mArrowAnim2 = null;
		}
	}

	@Override
	protected void onDestroy() {
		// The infinite animators are stopped before teardown so they no longer run against the
		// destroyed activity's views.
		cancelArrowAnimation();
		super.onDestroy();
	}

	private void initEvent(){
		tex_tab1.setOnClickListener(this);
		tex_tab2.setOnClickListener(this);
		tex_tab3.setOnClickListener(this);
		tex_tab4.setOnClickListener(this);
		// initData runs after this and calls checkStatu, which sets the invest button's final
		// listener, possibly null.
		mBtnInvest.setOnClickListener(this);
		mFlLayout.setOnClickListener(this);
	}
	
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tex_tab1:
			mPageVp.setCurrentItem(0);
			break;
		case R.id.tex_tab2:
			mPageVp.setCurrentItem(1);
			break;
		case R.id.tex_tab3:
			mPageVp.setCurrentItem(2);
			
			break;
		case R.id.btn_invest:
			// A user counts as logged in only when both mUser and its id are non-null. On success,
			// name and note_nid go to the confirmation screen and this screen closes. Otherwise a
			// toast is shown and the login screen opens on top, leaving this screen in place.
			if (BaseApplication.mUser != null&&BaseApplication.mUser.getId()!=null) {
				Bundle bundle = new Bundle();
				bundle.putString("name", name);
				bundle.putString("note_nid", note_nid);
				openActivity(TalesInvestEnsureActivity.class, bundle);
				finish();
			}else {
				Toast.makeText(mContext, "请先登录后再投资 ! ", Toast.LENGTH_SHORT).show();
				openActivity(LoginActivity.class);
			}
			break;
		case R.id.tex_tab4:
			mPageVp.setCurrentItem(3);
			break;
		case R.id.fl_arrow:
			finish();
		default:
			break;
		}
	}
	
	/**
	 * 判断投资按钮样式
	 * @param statu
	 * @param btn
	 */
	private  void checkStatu(int statu,Button btn){
		// Status 4 and any unlisted value both give the active style and route taps to onClick.
		// Statuses 5 (sold out) and 8 (repayment finished) show a disabled style and clear the
		// listener, so taps do nothing.
		switch (statu) {
		case 4:
			btn.setBackgroundResource(R.drawable.btn_click_selector);
			btn.setText("立即投资");
			btn.setOnClickListener(this);

			break;
			
		case 5:
			btn.setBackgroundResource(R.drawable.shape_btn_unable);
			btn.setText("已告罄");
			btn.setOnClickListener(null);

			break;
			
		case 8:
			btn.setBackgroundResource(R.drawable.shape_btn_unable);
			btn.setText("回款完毕");
			btn.setOnClickListener(null);
			
			break;
		default:
			btn.setBackgroundResource(R.drawable.btn_click_selector);
			btn.setText("立即投资");
			btn.setOnClickListener(this);
			break;
		}
	}
	
	
    class FragmentAdapter extends FragmentPagerAdapter{

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt instance rather than creating one; getCount is 4 because
			// initFragment adds four fragments.
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}
    	
    }
	
class MyPagerChangeListener implements ViewPager.OnPageChangeListener{

	public void onPageScrollStateChanged(int arg0) {


	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {

		
	}

	/**
	 * Each case shows one underline and highlights one tab text, mirroring init for page 0. Only
	 * position 0 restarts the arrow animation; the other positions leave the animators untouched.
	 */
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			iv_line_01.setVisibility(View.VISIBLE);
			iv_line_02.setVisibility(View.GONE);
			iv_line_03.setVisibility(View.GONE);
			iv_line_04.setVisibility(View.GONE);
			tex_tab1.setTextColor(getResources().getColor(R.color.tales_selected));
			tex_tab2.setTextColor(getResources().getColor(R.color.tales_normal));
			tex_tab3.setTextColor(getResources().getColor(R.color.tales_normal));
			tex_tab4.setTextColor(getResources().getColor(R.color.tales_normal));
			showArrowAnimation();
			break;
		case 1:
			iv_line_01.setVisibility(View.GONE);
			iv_line_02.setVisibility(View.VISIBLE);
			iv_line_03.setVisibility(View.GONE);
			iv_line_04.setVisibility(View.GONE);
			tex_tab1.setTextColor(getResources().getColor(R.color.tales_normal));
			tex_tab2.setTextColor(getResources().getColor(R.color.tales_selected));
			tex_tab3.setTextColor(getResources().getColor(R.color.tales_normal));
			tex_tab4.setTextColor(getResources().getColor(R.color.tales_normal));
			break;
		case 2:
			iv_line_01.setVisibility(View.GONE);
			iv_line_02.setVisibility(View.GONE);
			iv_line_03.setVisibility(View.VISIBLE);
			iv_line_04.setVisibility(View.GONE);
			tex_tab1.setTextColor(getResources().getColor(R.color.tales_normal));
			tex_tab2.setTextColor(getResources().getColor(R.color.tales_normal));
			tex_tab3.setTextColor(getResources().getColor(R.color.tales_selected));
			tex_tab4.setTextColor(getResources().getColor(R.color.tales_normal));
			
			break;
		case 3:
			iv_line_01.setVisibility(View.GONE);
			iv_line_02.setVisibility(View.GONE);
			iv_line_03.setVisibility(View.GONE);
			iv_line_04.setVisibility(View.VISIBLE);
			tex_tab1.setTextColor(getResources().getColor(R.color.tales_normal));
			tex_tab2.setTextColor(getResources().getColor(R.color.tales_normal));
			tex_tab3.setTextColor(getResources().getColor(R.color.tales_normal));
			tex_tab4.setTextColor(getResources().getColor(R.color.tales_selected));
			break;

		default:
			break;
		}
	}
	
}

	
}
