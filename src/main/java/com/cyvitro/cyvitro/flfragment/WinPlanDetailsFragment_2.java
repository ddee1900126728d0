/*
 * Lists the win-plan FAQ as question-and-answer rows in a ListView. The entries come from the
 * application-wide config, from the faq list of win_constant, and are read once when the view is
 * created. An inner adapter binds each entry's q and a texts to a row and reuses inflated rows
 * through a ViewHolder stored as the row's tag.
 */
package com.cyvitro.cyvitro.flfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.model.ConfigFAQ;

import java.util.List;

/**
 * 赢计划 - 详情页 FAQ
 */
public class WinPlanDetailsFragment_2 extends BaseFragment{
	/**
	 * Context used to inflate both the page and its rows; it falls back to the host activity when
	 * the no-argument constructor was used.
	 */
	private Context mContext;
	private ListView mListView;
	private View mView;
	private List<ConfigFAQ> faqList;
	private Adapter adapter;

	public WinPlanDetailsFragment_2() {
	}

	//构造函数
	public WinPlanDetailsFragment_2(Context context, String win_nid) {
		// Only the context is kept; this page makes no use of the plan id.
		this.mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mContext == null) {
			mContext = getActivity();
		}
		// The layout is inflated with no parent, so no container layout parameters are applied to
		// its root.
		mView = View.inflate(mContext, R.layout.fl_fragment_winplandetails_2, null);

		initView();
		initData();

		return mView;
	}

	/**
	 * 初始化界面布局
	 */
	private void initView(){
		mListView = (ListView) mView.findViewById(R.id.taledetails_listview);
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		// A null list shows as an empty list, because getCount returns 0 for it.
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
			return faqList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			ViewHolder holder;
			// A null contentView means there is no row to recycle, so one is inflated and its two
			// TextViews are cached in the tag; otherwise the cached holder is reused.
			if(contentView == null){
				contentView = View.inflate(mContext, R.layout.fragment_winplan_details_2_item, null);
				holder = new ViewHolder();
				holder.mQuestion = (TextView) contentView.findViewById(R.id.winplan_detail__2_question);
				holder.mAnswer = (TextView) contentView.findViewById(R.id.winplan_detail__2_answer);
				contentView.setTag(holder);
			}else{
				holder = (ViewHolder) contentView.getTag();
			}

			ConfigFAQ faq = faqList.get(position);
			holder.mQuestion.setText(faq.getQ());
			holder.mAnswer.setText(faq.getA());

			return contentView;
		}
	}

	/**
	 * Holds a row's question and answer views so that recycled rows skip findViewById.
	 */
	private static class ViewHolder{
		private TextView mQuestion;
		private TextView mAnswer;
	}

}
