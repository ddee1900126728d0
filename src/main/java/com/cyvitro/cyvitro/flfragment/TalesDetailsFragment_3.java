/*
 * Shows a fixed FAQ list: four question strings are paired by index with four answers and turned
 * into ConfigFAQ items in initData. A ListView displays them through the inner BaseAdapter, which
 * reuses row views through ViewHolder tags. Nothing is fetched from the network or kept in saved
 * state.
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
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.model.ConfigFAQ;

import java.util.ArrayList;
import java.util.List;

public class TalesDetailsFragment_3 extends BaseFragment {
	
	private View contentView;
	
	private ListView mListView;
	private Adapter adapter;
	private List<ConfigFAQ> faqList = new ArrayList<ConfigFAQ>();
	
	/**
	 * question and answer are read by the same index, so answer needs at least as many entries as
	 * question, or initData throws ArrayIndexOutOfBoundsException.
	 */
	private String[] question = {
			"什么是银行承兑汇票？",
			"什么是无条件兑付？",
			"票据由谁保管？",
			"银行承兑汇票由谁验真伪？"
	};
	private String[] answer = {
			"银行承兑汇票是由银行开具的到期兑付的书面凭证。根据《票据法》第七十三条规定：很多承兑汇票由银行承兑，银行承诺到期后会无条件兑付该票据金额给予该银承的所有人。在好利网的银行承兑汇票作为还款保证，项目到期后，若借款人无法按期清偿本息，则该银行承兑汇票由出票银行无条件兑付，兑付款项偿还至出借人。",
			"根据《票据法》相关规定：商业汇票是出票人签发的，委托付款人在指定日期无条件支付确定的金额给收款人或者持票人的票据。在好利网该票据是银行承兑汇票，所以根据该条文规定，由银行无条件兑付。票据到期后，银行将按照票据金额无条件支付给该票据的所有人。",
			"银行，好利网和银行签订托管协议，将所有平台所涉及的票据都保管在该银行。",
			"银行"
	};
	
	public TalesDetailsFragment_3() {
	}
	
	public TalesDetailsFragment_3(Context mContext) {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fl_fragment_talesdetails_3, container, false);
		init();
		initView();
		initData();
		initEvent();
		return contentView;
	}

	private void init() {
		
	}
	
	private void initView() {
		mListView = (ListView) contentView.findViewById(R.id.taledetails_listview);
	}
	
	/**
	 * Appends to faqList, which this method does not clear, and creates a new adapter for the list
	 * on each call.
	 */
	private void initData() {
		for (int x=0; x<question.length; x++) {
			ConfigFAQ configFaq= new ConfigFAQ();
			configFaq.setQ(question[x]);
			configFaq.setA(answer[x]);
			faqList.add(configFaq);
		}
		adapter = new Adapter();
		mListView.setAdapter(adapter);
	}
	
	private void initEvent() {
		
	}
	
	private class Adapter extends BaseAdapter{
		@Override
		public int getCount() {
			return faqList!=null ? faqList.size() : 0;
		}
		@Override
		public Object getItem(int position) {
			return faqList.get(position);
		}
		@Override
		public long getItemId(int position) {
			// Row ids are just positions, since the items have no ids of their own.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when there is no recycled view. The holder is stored as the
			// view's tag, so reused rows skip findViewById.
			if (convertView==null) {
				convertView =  View.inflate(getActivity(), R.layout.fragment_winplan_details_2_item, null);
				holder = new ViewHolder();
				holder.mQuestion = (TextView) convertView.findViewById(R.id.winplan_detail__2_question);
				holder.mAnswer = (TextView) convertView.findViewById(R.id.winplan_detail__2_answer);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			ConfigFAQ configFAQ = faqList.get(position);
			holder.mQuestion.setText(configFAQ.getQ());
			holder.mAnswer.setText(configFAQ.getA());
			return convertView;
		}
	}
	
	private static class ViewHolder{
		private TextView mQuestion;
		private TextView mAnswer;
	}
}
