/*
 * Binds OrderListBean records to rows of the fl_item_order layout, the same row layout that
 * InVestAdapter uses. Each row shows a label picked from the order's source code, a status label
 * and color picked from its status code, the nid, the name and the add_time as a date. Rows are
 * recycled through a ViewHolder stored in the view tag. The adapter reads from the list reference
 * it was given, so getCount reflects that list.
 */
package com.cyvitro.cyvitro.fladapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.OrderListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderAdapter extends BaseAdapter {
	private Context context;
	private List<OrderListBean> orderList;

	public OrderAdapter(Context context, List<OrderListBean> orderList) {
		this.context = context;
		this.orderList = orderList;
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled convertView already carries its ViewHolder in its tag, so only a new
		// inflation performs the findViewById lookups.
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.fl_item_order, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_order = (TextView) convertView.findViewById(R.id.tv_order);
			viewHolder.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
			viewHolder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
			viewHolder.tv_order_name = (TextView) convertView.findViewById(R.id.tv_order_name);
			viewHolder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		OrderListBean orderBean = orderList.get(position);
		// For a null entry, every setText call is skipped and the view is returned unchanged.
		if (orderBean != null) {
			String sourece = orderBean.source;
			String status = orderBean.status;
			String sourceName = null;
			String statusName = null;
			// Sources "1" and "2" share one label, and "3", "4" and "5" share another. Any other
			// source, including null, leaves sourceName null. Putting the constant first in equals
			// keeps a null source from throwing.
			if ("1".equals(sourece) || "2".equals(sourece)) {
				sourceName = "商城订单";
			} else if ("5".equals(sourece) || "3".equals(sourece) || "4".equals(sourece)) {
				sourceName = "活动订单";
			}
			// Status "1" is shown in red and "2" to "6" in black. Any other status clears the
			// text.
			if ("1".equals(status)) {
				statusName = "待配送";
				viewHolder.tv_order_status.setText(statusName);
				viewHolder.tv_order_status.setTextColor(0xffff0000);
			} else if ("2".equals(status)||"3".equals(status)||"5".equals(status)||"6".equals(status)||"4".equals(status)) {
				statusName = "已配送";
				viewHolder.tv_order_status.setText(statusName);
				viewHolder.tv_order_status.setTextColor(0xff000000);
			} else {
				viewHolder.tv_order_status.setText("");
			}
			viewHolder.tv_order.setText(sourceName);
			viewHolder.tv_order_num.setText(orderBean.nid);
			viewHolder.tv_order_name.setText(orderBean.name);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// add_time is seconds since the epoch, scaled by 1000 to milliseconds, so "1500000000"
			// becomes 1500000000000 before formatting to the second. Long.parseLong throws
			// NumberFormatException on a null or non-numeric value.
			String formatTime = sdf.format(new Date(Long.parseLong(orderBean.add_time) * 1000));
			viewHolder.tv_order_time.setText(formatTime);
		}
		return convertView;
	}

	/**
	 * Caches the five TextViews found in a freshly inflated row.
	 */
	class ViewHolder {
		TextView tv_order;
		TextView tv_order_num;
		TextView tv_order_status;
		TextView tv_order_name;
		TextView tv_order_time;
	}
}
