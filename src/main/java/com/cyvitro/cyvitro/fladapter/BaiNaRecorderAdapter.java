/*
 * Fills a list of investment records: each row shows the name, the amount with two decimals, the
 * day of add_time and a label for order_status. Rows are reused through a ViewHolder kept in the
 * view's tag.
 */
package com.cyvitro.cyvitro.fladapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.bean.BaiNaRecorderBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BaiNaRecorderAdapter extends BaseAdapter {
	
	private Activity mActivity;
	private List<BaiNaRecorderBean> mList;
	
	public BaiNaRecorderAdapter(Activity activity, List<BaiNaRecorderBean> list) {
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
			convertView = View.inflate(mActivity, R.layout.fl_activity_item_baina_recorder, null);
			viewHolder = new ViewHolder();
			viewHolder.billTime = (TextView) convertView.findViewById(R.id.baina_time);
			viewHolder.billName = (TextView) convertView.findViewById(R.id.baina_name);
			viewHolder.billAmount = (TextView) convertView.findViewById(R.id.baina_amount);
			viewHolder.billState = (TextView) convertView.findViewById(R.id.baina_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		BaiNaRecorderBean dto = mList.get(position);
		// A null entry leaves a reused row showing whatever it last held.
		if (dto != null) {
			viewHolder.billName.setText(dto.getName());
			
			// "#.00" always writes two decimals but no leading zero: "1234.5" becomes "1234.50"
			// and "0.5" becomes ".50". The amount must be numeric text.
			Double dAccount = Double.parseDouble(dto.getInvest_amount());//2位小数
			DecimalFormat df = new DecimalFormat("#.00"); 
			String account = df.format(dAccount);
			viewHolder.billAmount.setText(account);
			
			// add_time is in seconds; only the day is shown, in the device's time zone.
			String ymd = new SimpleDateFormat("yyyy-MM-dd").format(new Date((Long.parseLong(dto.getAdd_time()) * 1000)));
			viewHolder.billTime.setText(ymd);
			
			String order_status = dto.getOrder_status();
			String status="";
			// Statuses "1" to "4" get labels; any other value leaves an empty label, which also
			// clears a reused row. order_status must not be null.
			if(order_status.equals("2")){
				status = "收益中";
			}else if(order_status.equals("4")){
				status = "回款完毕";
			}else if(order_status.equals("3")){
				status = "审核失败";
			}else if(order_status.equals("1")){
				status = "审核中";
			}
			viewHolder.billState.setText(status);
		}
		
		return convertView;
	}
	
	public class ViewHolder {
		TextView billTime;
		TextView billName;
		TextView billAmount;
		TextView billState;
	}
}
