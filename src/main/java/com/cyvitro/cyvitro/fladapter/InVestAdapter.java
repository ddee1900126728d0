/*
 * Binds a list of InVestListBean records to rows of the fl_item_order layout. getView inflates a
 * row only when no recycled view is passed in. It caches the row's five TextViews in a ViewHolder
 * kept as the view's tag, then fills them from the record at that position: a fixed order label, a
 * status label, the nid, the name and the formatted add_time. The constructor stores a reference
 * to the caller's list, so the row count follows that same list.
 */
package com.cyvitro.cyvitro.fladapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.InVestListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InVestAdapter extends BaseAdapter {
	private Context context;
	private List<InVestListBean> investList;

	public InVestAdapter(Context context, List<InVestListBean> investList) {
		this.context = context;
		this.investList = investList;
	}

	@Override
	public int getCount() {
		return investList.size();
	}

	@Override
	public Object getItem(int position) {
		return investList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a fresh inflation pays for the findViewById lookups; a recycled convertView already
		// carries its ViewHolder in its tag.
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
		InVestListBean orderBean = investList.get(position);
		viewHolder.tv_order.setText("自主订单");
		// order_status "1" takes priority over any express status and is the only case that sets
		// red text. Otherwise express_status decides, and express status "1" counts only when
		// order_status is "2". If no branch matches, status stays null.
		if (orderBean.order_status.equals("1")) {
			viewHolder.tv_order_status.setText("待审核");
			viewHolder.tv_order_status.setTextColor(0xffff0000);
		} else {
			String status = null;
			if (orderBean.express_order.express_status.equals("1") && orderBean.order_status.equals("2")) {
				status = "待配送";
			} else if (orderBean.express_order.express_status.equals("2")) {
				status = "已配送";
			} else if (orderBean.express_order.express_status.equals("4")) {
				status = "已退货";
			}
			viewHolder.tv_order_status.setText(status);
		}
		viewHolder.tv_order_num.setText(orderBean.nid);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// add_time holds seconds since the epoch and is scaled to milliseconds, so "1500000000"
		// becomes 1500000000000; a null or non-numeric value makes Long.parseLong throw
		// NumberFormatException. The date uses the device's default time zone.
		String formatTime = sdf.format(new Date(Long.parseLong(orderBean.add_time) * 1000));
		viewHolder.tv_order_name.setText(orderBean.name);
		viewHolder.tv_order_time.setText(formatTime);
		return convertView;
	}

	/**
	 * Holds the row's TextViews so that rebinding a recycled row needs no view lookups.
	 */
	class ViewHolder {
		TextView tv_order;
		TextView tv_order_num;
		TextView tv_order_status;
		TextView tv_order_name;
		TextView tv_order_time;
	}

}
