/*
 * Binds ConllectWinplanInfo entries to four-text rows: the plan name, the invested amount, the
 * amount still to collect, and a due date. Amounts are concatenated as the received strings with a
 * 元 suffix. The due date is built from a timestamp in seconds and falls back to a dash when empty.
 */
package com.cyvitro.cyvitro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.ConllectWinplanInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 赢计划待收：计划名、投资金额、待收金额、到期日
 */
public class LVConllectWinplanAdapter extends BaseAdapter {
	private Context context;
	private List<ConllectWinplanInfo> list;

	public LVConllectWinplanAdapter(Context context, List<ConllectWinplanInfo> list) {
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_conllect_winplan, null);
			holder = new Holder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv_1_item_conllect_winplan);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv_2_item_conllect_winplan);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv_3_item_conllect_winplan);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv_4_item_conllect_winplan);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ConllectWinplanInfo info = list.get(position);
		holder.tv1.setText(info.getName());
		// A null amount prints as the text "null", because string concatenation turns null into
		// that word.
		holder.tv2.setText("投资金额：" + info.getAccount() + "元");
		holder.tv3.setText("待收金额：" + info.getSy_account() + "元");
		// end_time is in seconds
		if (!TextUtils.isEmpty(info.getEnd_time())) {
			// Multiplying the seconds by 1000 gives the milliseconds Date expects. For example,
			// "1600000000" prints the yyyy-MM-dd date of that instant in the device time zone. An
			// empty value takes the dash branch, while a non-numeric one throws
			// NumberFormatException.
			holder.tv4.setText("到期日：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(info.getEnd_time()) * 1000)));
		} else {
			holder.tv4.setText("到期日：--");
		}
		return convertView;
	}

	class Holder {
		TextView tv1, tv2, tv3, tv4;
	}
}
