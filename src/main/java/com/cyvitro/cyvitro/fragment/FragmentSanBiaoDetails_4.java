/*
 * Lists investment records with MarkDetailLV1Adapter. The records and a context come in through
 * the two-argument constructor, and the context falls back to the activity when it is null. The
 * list is not written to saved state, so after recreation through the no-arg constructor the
 * adapter receives a null list.
 */
package com.cyvitro.cyvitro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.MarkDetailLV1Adapter;
import com.cyvitro.cyvitro.model.InvestmentRecord;

import java.util.List;

/**
 * 标的详情-基本信息-投资动态板块
 */
public class FragmentSanBiaoDetails_4 extends BaseFragment {
	// 上下文
	private Context mContext;
	// 列表视图
	private ListView mListView;
	// 列表视图适配器
	private MarkDetailLV1Adapter mAdapter;
	// 本身视图
	private View mView;
	// 投资记录集合
	private List<InvestmentRecord> mInvestmentrecordlist;

	/**
	 * 带参构造
	 * 
	 * @param context
	 * @param investmentrecordlist
	 */
	public FragmentSanBiaoDetails_4(Context context,
			List<InvestmentRecord> investmentrecordlist) {
		// The list is kept by reference, not copied.
		mContext = context;
		mInvestmentrecordlist = investmentrecordlist;
	}

	/**
	 * The framework uses this constructor on recreation, which leaves both fields null.
	 */
	public FragmentSanBiaoDetails_4() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Replaces a missing context with the hosting activity.
		if (mContext == null) {
			mContext = getActivity();
		}
		mView = inflater.inflate(R.layout.fragment_sanbiaodetails_4, null);
		init();
		initView();
		initData();
		return mView;
	}// onCreateView

	// 初始化
	private void init() {

	}// init

	// 初始化组件信息
	private void initView() {
		mListView = (ListView) mView.findViewById(R.id.lv_markdetailk_1);
	}

	// 显示数据信息
	private void initData() {
		// Runs after initView, which binds mListView.
		mAdapter = new MarkDetailLV1Adapter(mContext, mInvestmentrecordlist);
		mListView.setAdapter(mAdapter);
	}// initData
}
