/*
 * Shows Orderlist entries as rows of the fl_activity_item_baina_recorder layout: the order's name,
 * its amount with two decimals, its add date and a status label. getView inflates only when there
 * is no recycled view and otherwise reads the ViewHolder from the view tag. Each bind rewrites all
 * four fields.
 */
package com.cyvitro.cyvitro.fladapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.Orderlist;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StoreAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<Orderlist> mList;

	public StoreAdapter(Activity mActivity, List<Orderlist> mList) {
		super();
		this.mActivity = mActivity;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.fl_activity_item_baina_recorder, null);
			holder = new ViewHolder();
			holder.billTime = (TextView) convertView.findViewById(R.id.baina_time);
			holder.billName = (TextView) convertView.findViewById(R.id.baina_name);
			holder.billAmount = (TextView) convertView.findViewById(R.id.baina_amount);
			holder.billState = (TextView) convertView.findViewById(R.id.baina_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Orderlist dto = mList.get(position);
		if (dto != null) {
			String status = dto.getStatus();
			String statusMsg = "";
			// Only status "2" and status "6" have labels; any other status shows an empty string.
			if ("2".equals(status)) {
				statusMsg = "收益中";
			} else if ("6".equals(status)) {
				statusMsg = "回款完毕";
			}
			holder.billState.setText(statusMsg);
			
			holder.billName.setText(dto.getName());
			String account = dto.getAccount();
			// TextUtils.isEmpty already returns true for null. The "#.00" pattern always gives two
			// decimals but drops a zero integer part: 0.5 shows ".50" and 1234.567 shows
			// "1234.57". A non-numeric amount throws NumberFormatException.
			if (!TextUtils.isEmpty(account) && account != null) {
				Double dAccount = Double.parseDouble(account);
				DecimalFormat df = new DecimalFormat("#.00");
				String formatAccount = df.format(dAccount);
				holder.billAmount.setText(formatAccount);
			} else {
				holder.billAmount.setText("");
			}
			
			// add_time is in seconds; the factor 1000 converts it to the milliseconds that Date
			// expects.
			String ymd = new SimpleDateFormat("yyyy-MM-dd").format(new Date(
					Long.parseLong(dto.getAdd_time()) * 1000));
			holder.billTime.setText(ymd);
		}

		return convertView;
	}

	/**
	 * Holds the four TextViews of one inflated row.
	 */
	public class ViewHolder {
		TextView billName; // 贷款名称
		TextView billAmount; // 投资金额
		TextView billTime; // 投标时间
		TextView billState;
	}

}
