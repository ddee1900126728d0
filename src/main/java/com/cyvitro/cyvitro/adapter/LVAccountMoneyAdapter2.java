/*
 * Binds AccountMoneyType filter options to one-text rows. An option's name is drawn in blue when
 * its isSelect flag is set and in black otherwise. The highlight comes from the data items
 * themselves, so the caller changes the selection by flipping those flags and then refreshing the
 * adapter.
 */
package com.cyvitro.cyvitro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.AccountMoneyType;

import java.util.List;

/**
 * 账户余额页的筛选下拉列表（操作类型 / 时间），选中项用蓝色显示
 */
public class LVAccountMoneyAdapter2 extends BaseAdapter {
	private Context context;
	private List<AccountMoneyType> list;

	public LVAccountMoneyAdapter2(Context context, List<AccountMoneyType> list) {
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
			convertView = View.inflate(context, R.layout.item_account_money_type, null);
			holder = new Holder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv_1_item_account_money_type);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The selection lives on the item itself. For example, an item whose isSelect is true
		// shows V2_Blue1 in whatever row it is bound to after scrolling.
		AccountMoneyType type = list.get(position);
		holder.tv1.setText(type.getName());
		// The colour is set on every bind so a recycled row does not keep the old highlight.
		if (type.getIsSelect()) {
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
