/*
 * Binds Recordlist red-envelope records to four-text rows: name, remark, amount and the time
 * received. Empty remarks and times are written as empty text, which also clears whatever a
 * recycled row showed before.
 */
package com.cyvitro.cyvitro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.Recordlist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 红包记录：名称、说明、金额、获得时间
 */
public class LVRedEnvelopeAdapter extends BaseAdapter {
	private Context context;
	private List<Recordlist> list;

	public LVRedEnvelopeAdapter(Context context, List<Recordlist> list) {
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
			// Each row's views are found once and cached in a Holder on the tag, so rebinding a
			// recycled view skips findViewById.
			convertView = View.inflate(context, R.layout.item_redenvelope, null);
			holder = new Holder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv_1_item_redenvelope);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv_2_item_redenvelope);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv_3_item_redenvelope);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv_4_item_redenvelope);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Recordlist record = list.get(position);
		holder.tv1.setText(record.getName());
		holder.tv2.setText(TextUtils.isEmpty(record.getRemark()) ? "" : record.getRemark());
		// The amount is appended as given with a 元 suffix; for example, "5" shows 5元.
		holder.tv3.setText(record.getAmount() + "元");
		// add_time is in seconds
		if (!TextUtils.isEmpty(record.getAdd_time())) {
			// Seconds are multiplied by 1000 for Date and formatted to the minute in the device
			// time zone. A non-numeric value throws NumberFormatException.
			holder.tv4.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(record.getAdd_time()) * 1000)));
		} else {
			holder.tv4.setText("");
		}
		return convertView;
	}

	class Holder {
		TextView tv1, tv2, tv3, tv4;
	}
}
