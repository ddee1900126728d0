/*
 * Binds monthly ConllectInfo entries to expandable rows: the month, the total amount, and a hidden
 * block with the principal and interest lines. The expanded state is kept on each item through
 * isselect. Tapping a row flips that flag, and notifyDataSetChanged redraws the list, so ll1 is
 * shown or hidden on the next bind. The detail link starts ConllectPublishActivity from the
 * fragment, passing the row position and the month string.
 */
package com.cyvitro.cyvitro.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.ConllectPublishActivity;
import com.cyvitro.cyvitro.model.ConllectInfo;

import java.util.List;

/**
 * 待收明细：每月一行（time 为 "年-月"）。点击行展开/收起本金、利息明细，
 * "查看明细" 打开该月的回款记录（ConllectPublishActivity，传 position 和 time）。
 */
public class LVConllectAdapter1_1 extends BaseAdapter {
	/**
	 * Used both as the inflation context, via getActivity(), and for startActivity. getActivity()
	 * returns null while the fragment is detached, so rows are bound only while it is attached.
	 */
	private Fragment fragment;
	private List<ConllectInfo> list;

	public LVConllectAdapter1_1(Fragment fragment, List<ConllectInfo> list) {
		this.fragment = fragment;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Precondition: list is non-null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(), R.layout.item_conllect_1_1, null);
			holder = new Holder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv_1_item_conllect_1_1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv_2_item_conllect_1_1);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv_3_item_conllect_1_1);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv_4_item_conllect_1_1);
			holder.tv5 = (TextView) convertView.findViewById(R.id.tv_5_item_conllect_1_1);
			holder.ll1 = (LinearLayout) convertView.findViewById(R.id.ll_1_item_conllect_1_1);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ConllectInfo info = list.get(position);
		holder.tv1.setText(info.getTime());
		holder.tv2.setText(info.getRecover_account_all() + "元");
		holder.tv3.setText("本金：" + info.getCapital() + "元（已收" + info.getCapital_yes() + "元）");
		holder.tv4.setText("利息：" + info.getInterest() + "元（已收" + info.getInterest_yes() + "元）");
		// Visibility is set on every bind so a recycled view does not carry another month's open
		// state.
		holder.ll1.setVisibility(info.isselect() ? View.VISIBLE : View.GONE);
		// Listeners are replaced on each bind and capture this position's info, so a reused view
		// does not act on its previous item.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the flag changes here; the redraw below applies it. For example, a
				// collapsed row becomes expanded after notifyDataSetChanged.
				info.setIsselect(!info.isselect());
				notifyDataSetChanged();
			}
		});
		holder.tv5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bd = new Bundle();
				bd.putInt("position", position);
				bd.putString("time", info.getTime());
				Intent it = new Intent(fragment.getActivity(), ConllectPublishActivity.class);
				it.putExtras(bd);
				fragment.startActivity(it);
			}
		});
		return convertView;
	}

	class Holder {
		TextView tv1, tv2, tv3, tv4, tv5;
		LinearLayout ll1;
	}
}
