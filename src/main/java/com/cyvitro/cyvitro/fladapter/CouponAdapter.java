/*
 * Turns coupon records into list rows of rate, title, minimum investment, validity range and
 * status. getView reuses row views through a ViewHolder tag and fills every field on each call,
 * reading rate, minimum and dates from the coupon's config when it has one and falling back to the
 * coupon's own dates otherwise. date converts second-based timestamps to day strings.
 */
package com.cyvitro.cyvitro.fladapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.CouponConfigInfo;
import com.cyvitro.cyvitro.model.CouponInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的优惠券（加息券）：加息利率、标题、起投金额、有效期、状态（1 未使用，2 已使用，其它 已过期）
 */
public class CouponAdapter extends BaseAdapter {

	private Context mContext;
	private List<CouponInfo> mList;

	public CouponAdapter(Context context, List<CouponInfo> list) {
		this.mContext = context;
		this.mList = list;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_coupon, null);
			viewHolder = new ViewHolder();
			viewHolder.apr = (TextView) convertView.findViewById(R.id.coupon_apr);
			viewHolder.title = (TextView) convertView.findViewById(R.id.coupon_title);
			viewHolder.price = (TextView) convertView.findViewById(R.id.coupon_price);
			viewHolder.time = (TextView) convertView.findViewById(R.id.coupon_time);
			viewHolder.state = (TextView) convertView.findViewById(R.id.coupon_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CouponInfo coupon = mList.get(position);
		CouponConfigInfo config = coupon.config;
		// A null or empty title falls back to the generic coupon label.
		viewHolder.title.setText(TextUtils.isEmpty(coupon.title) ? "加息券" : coupon.title);
		if (config != null) {
			viewHolder.apr.setText("+" + (TextUtils.isEmpty(config.add_apr) ? "0" : config.add_apr) + "%");
			// price is parsed as a double and rounded to two decimals, e.g. "1000" becomes
			// "1000.00" and "99.999" becomes "100.00"; a non-numeric string throws
			// NumberFormatException.
			String price = TextUtils.isEmpty(config.price) ? "0.00"
					: new DecimalFormat("0.00").format(Double.parseDouble(config.price));
			viewHolder.price.setText("单笔投资满" + price + "元可用");
			// start_date and end_date are in seconds
			viewHolder.time.setText(date(config.start_date) + "-" + date(config.end_date));
		} else {
			// Without config the rate and minimum are cleared; otherwise a recycled row would keep
			// another coupon's text.
			viewHolder.apr.setText("");
			viewHolder.price.setText("");
			viewHolder.time.setText(date(coupon.start_date) + "-" + date(coupon.end_date));
		}

		// Only "1" and "2" have their own labels; any other status, null included, shows as
		// expired.
		if ("1".equals(coupon.status)) {
			viewHolder.state.setText("未使用");
		} else if ("2".equals(coupon.status)) {
			viewHolder.state.setText("已使用");
		} else {
			viewHolder.state.setText("已过期");
		}
		return convertView;
	}

	/** 秒转成 yyyy/MM/dd，空值显示 "--.-" */
	private String date(String seconds) {
		if (TextUtils.isEmpty(seconds)) {
			return "--.-";
		}
		// Seconds are multiplied by 1000 because Date takes milliseconds; parseLong gives a long,
		// so the product stays in long range, and a non-numeric value throws
		// NumberFormatException.
		return new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(seconds) * 1000));
	}

	public class ViewHolder {
		TextView apr;
		TextView title;
		TextView price;
		TextView time;
		TextView state;
	}
}
