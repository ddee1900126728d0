/*
 * Shows three pages of fragments in a ViewPager under a row of three tabs, with an overlay bar
 * that slides under the tab of the page being viewed, and fills four summary text views from an
 * account request. onCreate binds the views, then init wires the tabs, sizes the bar, attaches the
 * pager and starts the request. currentIndex is written by onPageSelected and read by
 * onPageScrolled to place the bar. The request handler clears the loading state, then branches on
 * msg.what: negative codes show an error dialog whose button finishes the activity, and 0 writes
 * the figures.
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.fragment.ConllectFragment1;
import com.cyvitro.cyvitro.fragment.ConllectFragment2;
import com.cyvitro.cyvitro.fragment.ConllectFragment3;
import com.cyvitro.cyvitro.model.Accountlist;
import com.cyvitro.cyvitro.model.MyearnRequestEntity;
import com.cyvitro.cyvitro.model.MyearnResponesEntity;
import com.cyvitro.cyvitro.model.MyearnResponseDate;
import com.cyvitro.cyvitro.request.RequestMyearn;

import java.util.ArrayList;
import java.util.List;

public class ConllectActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_conllect_1, tv_conllect_2, tv_conllect_3, tv_conllect_4;

	private TextView tv_one_conllect, tv_two_conllect, tv_three_conllect;
	private RelativeLayout rl_overlay_conllect;

	private ViewPager id_page_vp_conllect;
	private FragmentAdapter mFragmentAdapter;
	/**
	 * Divisor for the bar width and its offsets; it equals the three fragments added in init, so
	 * each page gets a third of the screen.
	 */
	private int pageNum = 3;
	private List<android.support.v4.app.Fragment> mFragmentList = new ArrayList<android.support.v4.app.Fragment>();

	private int screenWidth;

	/**
	 * Last page reported by onPageSelected; onPageScrolled reads it to tell which way the user is
	 * dragging.
	 */
	private int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_conllect);
		this.setmTitle("待收明细");
		findview();
		init();
	}

	private void findview() {
		tv_conllect_1 = (TextView) findViewById(R.id.tv_conllect_1);
		tv_conllect_2 = (TextView) findViewById(R.id.tv_conllect_2);
		tv_conllect_3 = (TextView) findViewById(R.id.tv_conllect_3);
		tv_conllect_4 = (TextView) findViewById(R.id.tv_conllect_4);

		tv_one_conllect = (TextView) findViewById(R.id.tv_one_conllect);
		tv_two_conllect = (TextView) findViewById(R.id.tv_two_conllect);
		tv_three_conllect = (TextView) findViewById(R.id.tv_three_conllect);
		rl_overlay_conllect = (RelativeLayout) findViewById(R.id.rl_overlay_conllect);

		id_page_vp_conllect = (ViewPager) findViewById(R.id.id_page_vp_conllect);
	}

	private void init() {
		tv_one_conllect.setOnClickListener(this);
		tv_two_conllect.setOnClickListener(this);
		tv_three_conllect.setOnClickListener(this);

		DisplayMetrics dpMetrics = new DisplayMetrics();
		this.getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_overlay_conllect.getLayoutParams();
		// One tab's width, e.g. 1080 px / 3 = 360 px.
		lp.width = screenWidth / pageNum;
		rl_overlay_conllect.setLayoutParams(lp);

		mFragmentList.add(new ConllectFragment1());
		mFragmentList.add(new ConllectFragment2());
		mFragmentList.add(new ConllectFragment3());

		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
		// A limit of 3 with only three pages keeps every fragment alive, so swiping never rebuilds
		// a page.
		id_page_vp_conllect.setOffscreenPageLimit(3);
		id_page_vp_conllect.setAdapter(mFragmentAdapter);
		id_page_vp_conllect
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						currentIndex = position;
					}

					// Moves the tab indicator along with the pager scroll
					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
						// Dragging back from currentIndex to the page on its left. positionOffset
						// falls from 1 toward 0, so the bar moves left from that page's slot. With
						// 1080 px and currentIndex 2 at offset 0.25: -(0.75 × 360) + 720 = 450.
						if (currentIndex > position
								&& currentIndex - position == 1) {
							int xOffset = (int) (-(1 - positionOffset)
									* (screenWidth * 1.0 / pageNum) + currentIndex
									* (screenWidth / pageNum));
							rl_overlay_conllect.setX(xOffset);
						} else if (currentIndex == position) {
							int xOffset = (int) (positionOffset
									* (screenWidth * 1.0 / pageNum) + currentIndex
									* (screenWidth / pageNum));
							rl_overlay_conllect.setX(xOffset);
						}

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
		id_page_vp_conllect.setCurrentItem(0);

		// Runs after the views are bound, because the handler writes into them.
		getAccountInfo();
	}

	@Override
	public void onClick(View v) {
		// Smooth-scrolls to the tapped page; the bar then follows through onPageScrolled.
		switch (v.getId()) {
		case R.id.tv_one_conllect:
			id_page_vp_conllect.setCurrentItem(0, true);
			break;
		case R.id.tv_two_conllect:
			id_page_vp_conllect.setCurrentItem(1, true);
			break;
		case R.id.tv_three_conllect:
			id_page_vp_conllect.setCurrentItem(2, true);
			break;
		default:
			break;
		}
	}

	public void getAccountInfo() {
		String suserid = BaseApplication.mUser.getId();
		// The stored id must be numeric; Integer.parseInt throws NumberFormatException otherwise.
		int userid = Integer.parseInt(suserid);

		MyearnRequestEntity myearnRequestEntity = new MyearnRequestEntity();
		myearnRequestEntity.setUserid(userid);
		StartLoading(this, "正在加载中...");
		new RequestMyearn(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				// Both the waiting dialog and the loading state are closed before any branch, so
				// every reply ends the spinner.
				Utils.closeWaitingDialog();
				StopLoading();
				switch (msg.what) {
				// For these codes msg.obj carries the error text directly.
				case -100:
				case -200:
					showErrorDialog(msg.obj.toString(),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									finishCauseError();
								}
							});
					break;
				case -300:
					String errorMessage;
					// Known server return codes map to fixed messages; any other code takes the
					// default text.
					switch (((BaseEntity) msg.obj).getRetCode()) {
					case 301:
						errorMessage = "参数不符合规范";
						break;
					case 302:
						errorMessage = "用户不存在";
						break;
					case 303:
						errorMessage = "未查找到数据";
						break;
					case 500:
						errorMessage = "系统错误";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
					showErrorDialog(errorMessage, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finishCauseError();
						}
					});
					break;
				case 0:
					MyearnResponesEntity myearnResponesEntity = (MyearnResponesEntity) msg.obj;
					MyearnResponseDate myDate = myearnResponesEntity.getData();
					Accountlist accountinfo = myDate.getAccountlist();
					// Figures are written only when both strings are non-empty; otherwise the
					// views keep their layout text. The first view shows their sum, e.g. "100.5"
					// and "20" give 120.5.
					if (!TextUtils.isEmpty(accountinfo.getCollect())
							&& !TextUtils.isEmpty(accountinfo.getReven())) {
						tv_conllect_1.setText(Utils.tooString(
								Double.parseDouble(accountinfo.getCollect())
										+ Double.parseDouble(accountinfo
												.getReven())
								+ ""));
						tv_conllect_2.setText(Utils.tooString(accountinfo
								.getReven()));
						tv_conllect_3.setText(accountinfo.getCollect());
						tv_conllect_4
								.setText(accountinfo.getInvests() == null ? "0"
										: accountinfo.getInvests());
					}
					break;
				default:
					break;
				}
				// Runs after every branch, so the base handler sees each message too.
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, myearnRequestEntity).start();
	}

	/**
	 * Serves the fragments from mFragmentList by index; its count follows the list size.
	 */
	class FragmentAdapter extends FragmentPagerAdapter {
		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public android.support.v4.app.Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}
	}
}
