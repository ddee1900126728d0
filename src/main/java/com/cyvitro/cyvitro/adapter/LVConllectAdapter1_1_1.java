/*
 * Binds ConllectPublishInfo repayment records to five-text rows: name, due date, total amount, the
 * principal-plus-interest split, and a status label. The date is formatted from a timestamp string
 * in seconds. The numeric status code is mapped to a Chinese label, with fallbacks for empty or
 * unknown values.
 */
package com.cyvitro.cyvitro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.ConllectPublishInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 某月的回款记录：项目名、应收日期、应收金额（本金+利息）、状态
 */
public class LVConllectAdapter1_1_1 extends BaseAdapter {
	private Context context;
	private List<ConllectPublishInfo> list;

	public LVConllectAdapter1_1_1(Context context, List<ConllectPublishInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_conllect_1_1_1, null);
			holder = new Holder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv_1_item_conllect_1_1_1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv_2_item_conllect_1_1_1);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv_3_item_conllect_1_1_1);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv_4_item_conllect_1_1_1);
			holder.tv5 = (TextView) convertView.findViewById(R.id.tv_5_item_conllect_1_1_1);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ConllectPublishInfo info = list.get(position);
		holder.tv1.setText(info.getName());
		// recover_action_time is in seconds
		if (!TextUtils.isEmpty(info.getRecover_action_time())) {
			// The seconds are multiplied by 1000 because Date takes milliseconds. For example,
			// "1500000000" becomes 1500000000000 ms before being formatted as yyyy-MM-dd in the
			// device time zone. A non-numeric value throws NumberFormatException.
			holder.tv2.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(info.getRecover_action_time()) * 1000)));
		} else {
			holder.tv2.setText("--");
		}
		holder.tv3.setText(info.getAccount_all() + "元");
		// Amounts are shown as given and nothing is summed here. For example, capital "100" and
		// interest "5" read 本金100元 + 利息5元.
		holder.tv4.setText("本金" + info.getRecover_capital() + "元 + 利息" + info.getRecover_interest() + "元");
		// "1" 待收, "2" 已收, "4" 作废; anything else is shown empty
		String status = info.getStatus();
		if ("1".equals(status)) {
			holder.tv5.setText("待收");
		} else if ("2".equals(status)) {
			holder.tv5.setText("已收");
		} else if ("4".equals(status)) {
			holder.tv5.setText("作废");
		} else {
			// Clearing the text matters for recycled rows, which would otherwise keep a previous
			// record's label.
			holder.tv5.setText("");
		}
		return convertView;
	}

	class Holder {
		TextView tv1, tv2, tv3, tv4, tv5;
	}
}
