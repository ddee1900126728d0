/*
 * Lists the user's orders on four ViewPager pages (all, awaiting delivery, delivered, returned),
 * switched by tab clicks and marked by an underline under the selected tab. Tapping the title
 * opens a drop-down to choose an order category. Each choice sends a broadcast carrying an
 * "orderStatus" filter, renames the first tab, and rebuilds mFragmentList with or without the
 * returns page before notifying the adapter. The returns page hides its own badge through
 * totalCountUnSend, and the window is dimmed while the drop-down is open.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flfragment.OrderFragment;
import com.cyvitro.cyvitro.flfragment.OrderRefundSendFragment;
import com.cyvitro.cyvitro.flfragment.OrderSendFragment;
import com.cyvitro.cyvitro.flfragment.OrderWaitSendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单页面
 */
public class OrderListActivity extends BaseActivity implements
		android.view.View.OnClickListener,OrderWaitSendFragment.totalUnSendRefreshListener {

	private ImageView iv_back, iv_down;// 分别是返回按钮和下拉按钮
	private TextView tex_tab1, tex_tab2, tex_tab3, tex_tab4;// 标签栏包含四个请求数据的按钮
	private View iv_line_01, iv_line_02, iv_line_03, iv_line_04;// 标签栏下方横线
	private TextView tv_allorder, tv_all, tv_huodong, tv_shangcheng;// 标题
	private ViewPager mPageVp;
	private ImageView iv_all_order, iv_mall_order, iv_campain_order;// 标题栏下拉浮动框选中图标
	private RelativeLayout rel_all_order, rel_mall_order, rel_campain_order;// 标题栏下拉浮动框选中按钮
	/**
	 * Backs FragmentAdapter directly; its order fixes the page indices 0 to 3 used by the tabs and
	 * the underline switch, and every change must be followed by notifyDataSetChanged.
	 */
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private FragmentAdapter mFragmentAdapter;
	private OrderFragment orderFragment;
	private OrderSendFragment sendFragment;
	private OrderWaitSendFragment waitSendFragment;//待配送
	private OrderRefundSendFragment refundSendFragment;//退货
	private PopupWindow popupWindow;
	private RelativeLayout ll_title;
	private RelativeLayout rl_tab4;//退货的选项
	private String orderName = null;// 标题订单名称
	private TextView tv_unsend;
	/**
	 * Action of the broadcast sent on every category choice; the filter travels in the
	 * "orderStatus" extra.
	 */
	private static final String SENDACTION = "sendBroadCast";//切换订单类型时发出的广播名称
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_fragment_main);
		// init runs first because setListener attaches handlers to views that init looks up.
		init();
		setListener();
	}
	
	public void init() {

		mPageVp = (ViewPager) findViewById(R.id.fragment_viewpager);

		tex_tab1 = (TextView) findViewById(R.id.tex_tab1);
		tex_tab2 = (TextView) findViewById(R.id.tex_tab2);
		tex_tab3 = (TextView) findViewById(R.id.tex_tab3);
		tex_tab4 = (TextView) findViewById(R.id.tex_tab4);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		ll_title = (RelativeLayout) findViewById(R.id.ll_title);

		rl_tab4=(RelativeLayout) findViewById(R.id.rl_tab4);
		tv_allorder = (TextView) findViewById(R.id.tv_allorder);// 标题
		iv_down = (ImageView) findViewById(R.id.iv_down);// 下来标题栏
		iv_line_01 = findViewById(R.id.iv_line_01);
		iv_line_02 = findViewById(R.id.iv_line_02);
		iv_line_03 = findViewById(R.id.iv_line_03);
		iv_line_04 = findViewById(R.id.iv_line_04);
		tv_unsend=(TextView) findViewById(R.id.tv_unsend);
		// 加载ViewPager
		orderFragment = OrderFragment.getInstance(this);
		sendFragment = OrderSendFragment.getInstance(this);
		waitSendFragment = OrderWaitSendFragment.getInstance(this);
		refundSendFragment = OrderRefundSendFragment.getInstance(this);
		// With four pages a limit of 3 keeps every page alive whichever one is shown.
		mPageVp.setOffscreenPageLimit(3);
		mFragmentList.add(orderFragment);// 全部
		mFragmentList.add(waitSendFragment);//待配送
		mFragmentList.add(sendFragment);// 已配送
		mFragmentList.add(refundSendFragment);//退货

		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
		mPageVp.setAdapter(mFragmentAdapter);
		// The underline only changes in onPageSelected, which is not called for the starting page,
		// so page 0's underline comes from the layout.
		mPageVp.setOnPageChangeListener(new MyPagerChangeListener());
	}

	public void setListener() {
		tex_tab1.setOnClickListener(this);
		tex_tab2.setOnClickListener(this);
		tex_tab3.setOnClickListener(this);
		tex_tab4.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		ll_title.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Tab clicks only move the pager, and the listener then moves the underline; tab 4 sits
		// inside rl_tab4, which is hidden for mall and activity orders.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_title:
			showPopupWindow(ll_title);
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
		case R.id.tex_tab4:
			mPageVp.setCurrentItem(3);
			break;
		default:
			break;
		}

	}

	// 标题栏
	public void showPopupWindow(View myView) {

		// A fresh drop-down is inflated on every title tap, so the rel_*, iv_* and tv_* fields
		// always point at the latest one.
		View contentView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.fl_order_popupwindow, null);

		// Width equals the title bar's measured width; the last argument makes the popup
		// focusable.
		popupWindow = new PopupWindow(contentView, myView.getMeasuredWidth(),
				LayoutParams.WRAP_CONTENT, true);

		rel_all_order = (RelativeLayout) contentView
				.findViewById(R.id.rel_all_order);
		rel_mall_order = (RelativeLayout) contentView
				.findViewById(R.id.rel_mall_order);
		rel_campain_order = (RelativeLayout) contentView
				.findViewById(R.id.rel_compain_order);
		iv_all_order = (ImageView) contentView.findViewById(R.id.iv_all_order);
		iv_mall_order = (ImageView) contentView
				.findViewById(R.id.iv_mall_order);
		iv_campain_order = (ImageView) contentView
				.findViewById(R.id.iv_compain_order);
		tv_all = (TextView) contentView.findViewById(R.id.tv_all);
		tv_huodong = (TextView) contentView.findViewById(R.id.tv_huodong);
		tv_shangcheng = (TextView) contentView.findViewById(R.id.tv_shangcheng);
		// The arrow points up while the popup is open; each close path below sets it back to down.
		iv_down.setImageResource(R.drawable.order_up);
		// 设置动画
		popupWindow
				.setAnimationStyle(R.style.PopupWindowAnimation_Top_To_Bottom);
		// 背景变暗
		changeBackgroundAlpha(0.3f);
		// 设置没有焦点点击不了
		popupWindow.setFocusable(true);
		// SetOutsideTouchable可以让PopupWindow在弹出框外点击的时候dismiss
		popupWindow.setOutsideTouchable(true);
		// 设置PopupWindow的View
		popupWindow.setContentView(contentView);

		// The tick mark follows the current title text; text matching none of the three choices
		// leaves the inflated defaults.
		String str = tv_allorder.getText().toString();
		if (!TextUtils.isEmpty(str)) {
			if (str.equals("全部订单")) {

				iv_all_order.setVisibility(View.VISIBLE);
				iv_mall_order.setVisibility(View.GONE);
				iv_campain_order.setVisibility(View.GONE);
			} else if (str.equals("商城订单")) {
				tv_all.setTextColor(Color.BLACK);
				tv_shangcheng.setTextColor(getResources().getColor(
						R.color.textcolor));
				iv_all_order.setVisibility(View.GONE);
				iv_mall_order.setVisibility(View.VISIBLE);
				iv_campain_order.setVisibility(View.GONE);
			} else if (str.equals("活动订单")) {
				tv_all.setTextColor(Color.BLACK);
				tv_huodong.setTextColor(getResources().getColor(
						R.color.textcolor));
				iv_all_order.setVisibility(View.GONE);
				iv_mall_order.setVisibility(View.GONE);
				iv_campain_order.setVisibility(View.VISIBLE);
			}
		}

		// 自己
		rel_all_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty filter selects the user's own orders, restores the returns tab, and
				// renames the first tab to pending review.
				orderName = "自主订单";
				tv_allorder.setText(orderName);
				iv_down.setImageResource(R.drawable.order_down);
				changeBackgroundAlpha(1f);
				Intent intent=new Intent();
				intent.setAction(SENDACTION);
				intent.putExtra("orderStatus", "");
				sendBroadcast(intent);
				popupWindow.dismiss();
				tex_tab1.setText("待审核");
				rl_tab4.setVisibility(View.VISIBLE);
				// The same four instances are re-added; FragmentPagerAdapter keeps fragments it
				// has already created, so this mainly changes the page count.
				mFragmentList.clear();
				mFragmentList.add(orderFragment);
				mFragmentList.add(waitSendFragment);
				mFragmentList.add(sendFragment);
				mFragmentList.add(refundSendFragment);
				mFragmentAdapter.notifyDataSetChanged();
			}
		});

		// 商城
		rel_mall_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				orderName = "商城订单";
				tv_allorder.setText(orderName);
				iv_down.setImageResource(R.drawable.order_down);
				changeBackgroundAlpha(1f);
				Intent intent=new Intent();
				intent.setAction(SENDACTION);
				// Mall orders use the filter "1,2" and drop the returns page, leaving three pages.
				intent.putExtra("orderStatus", "1,2");
				sendBroadcast(intent);
				popupWindow.dismiss();
				tex_tab1.setText("全部");// 当是商城和活动订单时，改为全部
				rl_tab4.setVisibility(View.GONE);
				mFragmentList.clear();
				mFragmentList.add(orderFragment);
				mFragmentList.add(waitSendFragment);
				mFragmentList.add(sendFragment);
				mFragmentAdapter.notifyDataSetChanged();
				//当前在退货页时，隐藏退货，并且回到已配送页
				if(mPageVp.getCurrentItem()==3){
					mPageVp.setCurrentItem(2);
				}
			}
		});

		// 活动
		rel_campain_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				orderName = "活动订单";
				tv_allorder.setText(orderName);
				iv_down.setImageResource(R.drawable.order_down);
				changeBackgroundAlpha(1f);
				Intent intent=new Intent();
				intent.setAction(SENDACTION);
				// Activity orders use the filter "3,4,5"; the rest matches the mall choice.
				intent.putExtra("orderStatus", "3,4,5");
				sendBroadcast(intent);
				popupWindow.dismiss();
				tex_tab1.setText("全部");
				rl_tab4.setVisibility(View.GONE);
				mFragmentList.clear();
				mFragmentList.add(orderFragment);
				mFragmentList.add(waitSendFragment);
				mFragmentList.add(sendFragment);
				mFragmentAdapter.notifyDataSetChanged();
				if(mPageVp.getCurrentItem()==3){
					mPageVp.setCurrentItem(2);
				}
			}
		});

		// Any touch on the popup's content closes it; returning false leaves the event unconsumed.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				iv_down.setImageResource(R.drawable.order_down);
				changeBackgroundAlpha(1f);
				popupWindow.dismiss();
				return false;
			}
		});

		// Also runs for outside touches and the back key, restoring the arrow and full window
		// brightness.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				iv_down.setImageResource(R.drawable.order_down);
				popupWindow.dismiss();
				changeBackgroundAlpha(1f);
			}
		});

		// 开启弹框到布局titleView的 （正下方）
		int xoff = (myView.getMeasuredWidth() - popupWindow.getWidth()) / 2;
		// 相对于标题的X轴显示位置
		popupWindow.showAsDropDown(myView, xoff, 20);
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 */
	private void changeBackgroundAlpha(float bgAlpha) {
		// Alpha applies to the whole activity window: 0.3 dims it behind the popup and 1 restores
		// it.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = bgAlpha;
		getWindow().setAttributes(params);
	}

	/**
	 * Reads mFragmentList live, so the page count follows the list after notifyDataSetChanged.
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

	class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Exactly one underline is visible for each page index; case 2 changes the views in a
			// different order but ends in the same state.
			switch (position) {
			case 0:
				iv_line_01.setVisibility(View.VISIBLE);
				iv_line_02.setVisibility(View.GONE);
				iv_line_03.setVisibility(View.GONE);
				iv_line_04.setVisibility(View.GONE);
				break;
			case 1:
				iv_line_01.setVisibility(View.GONE);
				iv_line_02.setVisibility(View.VISIBLE);
				iv_line_03.setVisibility(View.GONE);
				iv_line_04.setVisibility(View.GONE);
				break;
			case 2:
				iv_line_01.setVisibility(View.GONE);
				iv_line_02.setVisibility(View.GONE);
				iv_line_04.setVisibility(View.GONE);
				iv_line_03.setVisibility(View.VISIBLE);
				break;
			case 3:
				iv_line_01.setVisibility(View.GONE);
				iv_line_02.setVisibility(View.GONE);
				iv_line_03.setVisibility(View.GONE);
				iv_line_04.setVisibility(View.VISIBLE);
				break;
			}
		}

	}
	
	@Override
	public void totalCountUnSend(String t_count){
		// Null, empty or "0" hides the badge; any other string is shown unchanged.
		if(TextUtils.isEmpty(t_count)||t_count.equals("0")){
			tv_unsend.setVisibility(View.GONE);
		}else{
			tv_unsend.setVisibility(View.VISIBLE);
			tv_unsend.setText(t_count);
			
		}		
		
	}
	
}
