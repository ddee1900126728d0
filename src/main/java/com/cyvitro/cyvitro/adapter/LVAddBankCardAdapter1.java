/*
 * Binds plain strings (provinces, cities or banks) to one-text rows and highlights the row whose
 * position equals index. The highlight is kept by position in the adapter, not in the data, so a
 * call to setIndex needs a refresh before it shows.
 */
package com.cyvitro.cyvitro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;

import java.util.List;

/**
 * 选择省/市/银行的列表，index 行高亮（-1 表示没有选中行）
 */
public class LVAddBankCardAdapter1 extends BaseAdapter {
	private Context context;
	private List<String> list;
	/**
	 * Position of the highlighted row. -1, or any value outside 0..size-1, highlights nothing.
	 */
	private int index;

	public LVAddBankCardAdapter1(Context context, List<String> list, int index) {
		this.context = context;
		this.list = list;
		this.index = index;
	}

	/**
	 * Changes only the stored position. Rows already on screen keep their colour until
	 * notifyDataSetChanged or a rebind.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
			convertView = View.inflate(context, R.layout.item_add_bankcard_1, null);
			holder = new Holder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv_1_item_add_bankcard_1);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv1.setText(list.get(position));
		if (position == index) {
			holder.tv1.setTextColor(context.getResources().getColor(R.color.V2_Blue1));
		} else {
			holder.tv1.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}

	class Holder {
		TextView tv1;
	}
}
