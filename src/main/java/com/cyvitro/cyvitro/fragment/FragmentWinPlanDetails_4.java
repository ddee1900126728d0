/*
 * Shows a list of investment records in a ListView through MarkDetailLV1Adapter. The list comes
 * from the two-argument constructor, or from the saved bundle under "investmentrecordlist" after a
 * recreation. If no context was passed in, the host activity is used. initView must run before
 * initData, which sets the adapter on the view it found.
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
import com.cyvitro.cyvitro.model.WinPlanInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 匹配明细
 */
public class FragmentWinPlanDetails_4 extends BaseFragment {

	private Context mContext;
	private View mView;
	private WinPlanInfo mWinPlanInfo;
	
	//listview
	private ListView mListView;
	//适配器
	private MarkDetailLV1Adapter mAdapter;
	
	//投标记录
	private List<InvestmentRecord> mInvestmentrecordlist;

	public FragmentWinPlanDetails_4() {
	}

	public FragmentWinPlanDetails_4(Context context, List<InvestmentRecord> investmentrecordlist) {
		this.mContext = context;
		this.mInvestmentrecordlist = investmentrecordlist;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The cast throws ClassCastException unless the runtime list is Serializable. A null list
		// passes the cast and is stored as null.
		outState.putSerializable("investmentrecordlist", (Serializable) mInvestmentrecordlist);
	}

	@Override
	@SuppressWarnings("unchecked")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// This unchecked cast is the reason for @SuppressWarnings. The element type is not
			// verified at runtime.
			mInvestmentrecordlist = (List<InvestmentRecord>) savedInstanceState.getSerializable("investmentrecordlist");
		}
		if (mContext == null) {
			mContext = getActivity();
		}
		mView = View.inflate(mContext, R.layout.fragment_winplan_details_4, null);
		initView();
		init();
		initData();
		return mView;
	}

	

	private void init() {

	}

	private void initView() {
		mListView = (ListView) mView.findViewById(R.id.winplan_4_lv);
	}
	private void initData() {
		// The list is handed to the adapter as-is, including null when neither the constructor nor
		// a saved bundle supplied one.
		mAdapter = new MarkDetailLV1Adapter(mContext,mInvestmentrecordlist);
		mListView.setAdapter(mAdapter);
	}
}
