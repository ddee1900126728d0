/*
 * Fills a list of bill records: each row shows the name split over two lines, the account text,
 * the day of add_time and a label for the status. getView reuses rows through a ViewHolder kept in
 * the view's tag and keeps the inflater in a field.
 */
package com.cyvitro.cyvitro.fladapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.bean.BillRecorderBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BillFinanceRecorderAdapter extends BaseAdapter {
	
	private Activity mActivity;
	private List<BillRecorderBean> mList;
	/**
	 * Set from the activity only when a new row is inflated, then reused.
	 */
	private LayoutInflater inflater;
	
	public BillFinanceRecorderAdapter(Activity activity, List<BillRecorderBean> list) {
		this.mActivity = activity;
		this.mList = list;
	}
	
	@Override
	public int getCount() {
		// mList must not be null, since its size is read directly.
		return mList.size();
	}

	@Override
	public Object getItem(int index) {
		return mList.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		if (convertView == null) {
			// Taken from the activity, so rows use its theme; inflating with a null parent drops
			// the layout parameters of the layout's root.
			inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.fl_activity_item_billfinance_recorder, null);
			
			viewHolder = new ViewHolder();
			viewHolder.billName = (TextView) convertView.findViewById(R.id.bill_name);
			viewHolder.billAmount = (TextView) convertView.findViewById(R.id.bill_amount);
			viewHolder.billTime = (TextView) convertView.findViewById(R.id.bill_time);
			viewHolder.billState = (TextView) convertView.findViewById(R.id.bill_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		BillRecorderBean dto = mList.get(position);
		if (dto != null) {
			String name = dto.getName();
			// The first three characters go on one line and the rest on the next, so "ABCDEFG"
			// shows "ABC" over "DEFG"; a name shorter than three characters throws
			// StringIndexOutOfBoundsException.
			String fore_name = name.substring(0,3);
			String last_name = name.substring(3,name.length());
			viewHolder.billName.setText(fore_name+"\n"+last_name);
			// Shown as given, with no number formatting.
			viewHolder.billAmount.setText(dto.getAccount());
			
			// add_time is seconds since the epoch, scaled to milliseconds; only the day is shown,
			// in the device's time zone.
			String ymd = new SimpleDateFormat("yyyy-MM-dd").format(new Date((Long.parseLong(dto.getAdd_time()) * 1000)));
			viewHolder.billTime.setText(ymd);
			
			// Only statuses "1" to "5" set the label; any other value clears it. status
			// must not be null.
			String status = dto.getStatus();
			if (status.equals("1")) {
				viewHolder.billState.setText("未计息");
			} else if (status.equals("2")) {
				viewHolder.billState.setText("收益中");
			} else if (status.equals("3")) {
				viewHolder.billState.setText("回款完毕");
			} else if (status.equals("4")) {
				viewHolder.billState.setText("预期");
			} else if (status.equals("5")) {
				viewHolder.billState.setText("废弃");
			} else {
				viewHolder.billState.setText("");
			}
		}
		
		return convertView;
	}
	
	/**
	 * Non-static inner class, so each holder keeps a reference to its adapter.
	 */
	public class ViewHolder {
		TextView billName;
		TextView billAmount;
		TextView billTime;
		TextView billState;
	}
}
