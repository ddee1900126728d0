/*
 * Binds the Investlist entries of one plan order to six-text rows: name, amount, combined rate,
 * period, investment date and earned interest. The order status set through setOrderStatu is
 * shared by all rows and takes precedence over each item's own interest value. The earned line
 * reads 0.00 while that status is "1" or the item's value is empty.
 */
package com.cyvitro.cyvitro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.Investlist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 赢计划订单下的散标（债权）列表：项目名、金额、年化、期限、投资日期、已赚收益。
 * 订单还在投标中（状态 "1"）时还没有收益，已赚收益显示 0.00。
 */
public class LVMyWinplanDetailAdapter extends BaseAdapter {
	private Context context;
	private List<Investlist> list;
	/**
	 * Null until setOrderStatu is called. A null status does not match "1", so rows then show
	 * their own interest.
	 */
	private String orderStatu;

	public LVMyWinplanDetailAdapter(Context context, List<Investlist> list) {
		this.context = context;
		this.list = list;
	}

	/** 所属赢计划订单的状态，设置后调用方负责刷新列表 */
	public void setOrderStatu(String orderStatu) {
		this.orderStatu = orderStatu;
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
			convertView = View.inflate(context, R.layout.item_mywinplandetail, null);
			holder = new Holder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv_1_item_mywinplandetail);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv_2_item_mywinplandetail);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv_3_item_mywinplandetail);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv_4_item_mywinplandetail);
			holder.tv5 = (TextView) convertView.findViewById(R.id.tv_5_item_mywinplandetail);
			holder.tv6 = (TextView) convertView.findViewById(R.id.tv_6_item_mywinplandetail);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Investlist invest = list.get(position);
		holder.tv1.setText(invest.getName());
		holder.tv2.setText(invest.getAccount() + "元");
		// Base and extra rates are parsed and summed as floats, with an empty value treated as 0.
		// For example, "7" and "" give 7.0 and print 7.0%.
		float apr = (TextUtils.isEmpty(invest.getInterest_apr()) ? 0 : Float.parseFloat(invest.getInterest_apr()))
				+ (TextUtils.isEmpty(invest.getAppend_apr()) ? 0 : Float.parseFloat(invest.getAppend_apr()));
		holder.tv3.setText(apr + "%");
		holder.tv4.setText(invest.getPeriod() + "期");
		// add_time is in seconds
		if (!TextUtils.isEmpty(invest.getAdd_time())) {
			// Seconds are converted to milliseconds for Date. A non-numeric value throws
			// NumberFormatException.
			holder.tv5.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(invest.getAdd_time()) * 1000)));
		} else {
			holder.tv5.setText("--");
		}
		// The status is checked first, so even a non-empty interest_yh is shown as 0.00 while the
		// order is in status "1".
		if ("1".equals(orderStatu) || TextUtils.isEmpty(invest.getInterest_yh())) {
			holder.tv6.setText("已赚收益：0.00元");
		} else {
			holder.tv6.setText("已赚收益：" + invest.getInterest_yh() + "元");
		}
		return convertView;
	}

	class Holder {
		TextView tv1, tv2, tv3, tv4, tv5, tv6;
	}
}
