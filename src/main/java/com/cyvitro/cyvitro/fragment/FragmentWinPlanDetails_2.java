/*
 * Lists question-and-answer pairs from BaseApplication.Config in a ListView. initData reads the
 * list once and sets an inner adapter. The adapter reads faqList on each call, so it shows that
 * one list as it was fetched. If no context was passed in, the inflater's context is used.
 */
package com.cyvitro.cyvitro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.ConfigFAQ;
import com.cyvitro.cyvitro.model.WinPlanInfo;

import java.util.List;

public class FragmentWinPlanDetails_2 extends BaseFragment {
	private Context mContext;
	private View mView;
	private WinPlanInfo mWinPlanInfo;
	//循环listview
	private ListView mListView;
	//列表
	private List<ConfigFAQ> faqList;
	//适配器
	private Adapter adapter;
	
	private LinearLayout mModel;

	public FragmentWinPlanDetails_2() {
	}

	public FragmentWinPlanDetails_2(Context context, WinPlanInfo winPlanInfo) {
		this.mContext = context;
		this.mWinPlanInfo = winPlanInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mContext == null) {
			// This fragment takes the inflater's context rather than getActivity(), as its sibling
			// fragments do.
			mContext = inflater.getContext();
		}
		mView = View.inflate(mContext, R.layout.fragment_winplan_details_2, null);
		initView();
		initData();
		return mView;
	}
	
	private void initView() {
		mListView = (ListView) mView.findViewById(R.id.winplan_detail__2_lv);
		
	}
	private void initData() {
		// Config and its win_constant must be non-null at this point. A null faq list shows no
		// rows, because getCount returns 0.
		faqList = BaseApplication.Config.getWin_constant().getFaq();
		adapter = new Adapter();
		mListView.setAdapter(adapter);
	}
	private class Adapter extends BaseAdapter{

		@Override
		public int getCount() {
			return faqList != null ? faqList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Unlike getCount, this has no null guard on faqList.
			return faqList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The first time a row is built, its two text views are looked up once and stored as
			// the view's tag. A recycled row reuses that tag and skips findViewById.
			if(convertView == null){
				convertView = View.inflate(mContext, R.layout.fragment_winplan_details_2_item, null);
				holder = new ViewHolder();
				holder.mQuestion = (TextView) convertView.findViewById(R.id.winplan_detail__2_question);
				holder.mAnswer = (TextView) convertView.findViewById(R.id.winplan_detail__2_answer);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// The text is set on every call, because a recycled row still holds the text of the
			// item it showed before.
			ConfigFAQ faq = faqList.get(position);
			holder.mQuestion.setText(faq.getQ());
			holder.mAnswer.setText(faq.getA());
			return convertView;
		}
		
	}
	
	/**
	 * Being static, it holds no reference to the fragment or the adapter.
	 */
	private static class ViewHolder{
		//问题
		private TextView mQuestion;
		//答案
		private TextView mAnswer;
	}
}
