/*
 * Shows a detail record's risk-control section: the reviewer's name and avatar, a review date, a
 * grid from MarkDetailGV1Adapter and a text link to a safety page. The detail info arrives through
 * the constructor and survives recreation through the saved state; the context falls back to the
 * activity when the no-arg constructor was used. The review date treats add_time as seconds,
 * multiplying it by 1000 and formatting it as yyyy.MM.dd, so a non-numeric value throws
 * NumberFormatException. onDestroy releases the adapter's memory.
 */
package com.cyvitro.cyvitro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.MarkDetailGV1Adapter;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flactivity.AgreementActivity;
import com.cyvitro.cyvitro.model.MarkDetailInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 标的详情-基本信息-风控信息
 */
public class FragmentSanBiaoDetails_3 extends BaseFragment {
	// 上下文
	private Context mContext;
	// 网格视图
	private GridView mGridView;
	// 网格视图适配器
	private MarkDetailGV1Adapter mAdapter;
	// 本身视图
	private View mView;
	private TextView mTvBxbzText;
	private ImageView iv_mark_detail_userpic;
	private TextView tv_markdetail_experts_name, tv_markdetail_experts_time;
	/**
	 * Saved under "markdetailinfo"; initData dereferences it without a null check.
	 */
	private MarkDetailInfo mMarkDetailInfo;

	/**
	 * 带参构造
	 * 
	 * @param context
	 * @param markdetailinfo
	 */
	public FragmentSanBiaoDetails_3(Context context,
			MarkDetailInfo markdetailinfo) {
		// The constructor context is kept; onCreateView replaces it with the activity only when it
		// is null.
		mContext = context;
		mMarkDetailInfo = markdetailinfo;
	}

	public FragmentSanBiaoDetails_3() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same key that onCreateView reads back.
		outState.putSerializable("markdetailinfo", mMarkDetailInfo);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mMarkDetailInfo = (MarkDetailInfo) savedInstanceState.getSerializable("markdetailinfo");
		}
		// After recreation through the no-arg constructor, no context was passed, so the activity
		// is used.
		if (mContext == null) {
			mContext = getActivity();
		}
		mView = inflater.inflate(R.layout.fragment_sanbiaodetails_3, null);
		// Views are bound before initData and initEvent, which both use them.
		init();
		initView();
		initData();
		initEvent();
		return mView;
	}// onCreateView

	// 初始化
	private void init() {

	}// init

	// 初始化组件信息
	private void initView() {
		iv_mark_detail_userpic = (ImageView) mView
				.findViewById(R.id.iv_mark_detail_userpic);
		tv_markdetail_experts_name = (TextView) mView
				.findViewById(R.id.tv_markdetail_experts_name);
		tv_markdetail_experts_time = (TextView) mView
				.findViewById(R.id.tv_markdetail_experts_time);
		mGridView = (GridView) mView.findViewById(R.id.gv_markdetailk_1);
		mTvBxbzText = (TextView) mView
				.findViewById(R.id.fg_winplan_details_3_text);
	}

	// 显示数据信息
	private void initData() {
		// 头像名字
		setIconName(iv_mark_detail_userpic, tv_markdetail_experts_name,
				mMarkDetailInfo.getRisk_name());
		// 设置时间
		tv_markdetail_experts_time.setText("审核时间："
				+ new SimpleDateFormat("yyyy.MM.dd").format(
						new Date(Long.parseLong(mMarkDetailInfo.getAdd_time()) * 1000))
						.toString());
		// The adapter is built from the context alone; no detail data is passed to it.
		mAdapter = new MarkDetailGV1Adapter(mContext);
		mGridView.setAdapter(mAdapter);
		// Runs after setAdapter so that whatever it computes from the grid sees the adapter's
		// items.
		Utils.setGridViewHeightBasedOnChildren(mGridView);
	}// initData

	// 监听事件
	private void initEvent() {
		mTvBxbzText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bd = new Bundle();
				// The page path is passed to AgreementActivity under the "FILENAME" key.
				bd.putString("FILENAME", "/About/safety");
				openActivity(AgreementActivity.class, bd);
			}
		});
	}// initEvent

	/**
	 * Sets "风控专家：" plus the name, then picks one of eleven avatars by exact name match. Any other
	 * name, null included, gets drawable f1 and has its text replaced with the 风控员甲 label.
	 */
	public void setIconName(ImageView iv, TextView tv, String name) {
		tv.setText("风控专家：" + name);
		if ("风控员甲".equals(name)) {
			iv.setImageResource(R.drawable.f1);
		} else if ("风控员乙".equals(name)) {
			iv.setImageResource(R.drawable.f2);
		} else if ("风控员丙".equals(name)) {
			iv.setImageResource(R.drawable.f3);
		} else if ("风控员丁".equals(name)) {
			iv.setImageResource(R.drawable.f4);
		} else if ("风控员戊".equals(name)) {
			iv.setImageResource(R.drawable.f5);
		} else if ("风控员己".equals(name)) {
			iv.setImageResource(R.drawable.f6);
		} else if ("风控员庚".equals(name)) {
			iv.setImageResource(R.drawable.f7);
		} else if ("风控员辛".equals(name)) {
			iv.setImageResource(R.drawable.f9);
		} else if ("风控员壬".equals(name)) {
			iv.setImageResource(R.drawable.f10);
		} else if ("风控员癸".equals(name)) {
			iv.setImageResource(R.drawable.f11);
		} else if ("风控员子".equals(name)) {
			iv.setImageResource(R.drawable.f12);
		} else {
			iv.setImageResource(R.drawable.f1);
			// Overwrites the text set at the start of the method.
			tv.setText("风控专家：风控员甲");
		}

	}

	@Override
	public void onDestroy() {
		// mAdapter is null if the view was never created, hence the check.
		if (mAdapter != null)
			mAdapter.clearMemory();
		System.gc();
		super.onDestroy();
	}
}
