/*
 * Binds Recordorderlist orders to four-text rows and opens a detail screen when a row is tapped.
 * The fourth line depends on the tab state fixed at construction: 2 shows the amount to collect, 1
 * shows the investment date from a timestamp in seconds, and any other value shows the earned
 * interest. Subclasses change only the target screen by overriding detailActivity. openActivity
 * builds and starts the intent carrying the row's nid.
 */
package com.cyvitro.cyvitro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.MyPublishDetailActivity;
import com.cyvitro.cyvitro.model.Recordorderlist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 已投项目（散标）列表。state 为所在标签页的状态：2 回款中，1 投标中，其它 已结束；
 * 第三列按状态显示待收金额、投资日期或已赚收益。点击行打开订单详情（传 nid）。
 */
public class LVMyPublishList1Adapter extends BaseAdapter {
	protected Context context;
	private List<Recordorderlist> list;
	/**
	 * Tab state chosen by the caller; it applies to every row of this adapter.
	 */
	private int state;

	public LVMyPublishList1Adapter(Context context, List<Recordorderlist> list, int state) {
		this.context = context;
		this.list = list;
		this.state = state;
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
			convertView = View.inflate(context, R.layout.item_mypublishlist1, null);
			holder = new Holder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv_1_item_mypublishlist1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv_2_item_mypublishlist1);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv_3_item_mypublishlist1);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv_4_item_mypublishlist1);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final Recordorderlist record = list.get(position);
		holder.tv1.setText(record.getName());
		holder.tv2.setText("投资金额：" + record.getAccount() + "元");
		// The rate sum is a float, so concatenation prints at least one decimal. For example, base
		// "9" with no extra rate shows 9.0%.
		holder.tv3.setText("年化收益：" + apr(record.getInterest_apr(), record.getAppend_apr()) + "%");
		if (state == 2) {
			holder.tv4.setText("待收金额：" + record.getSy_account() + "元");
		} else if (state == 1) {
			// add_time is in seconds
			String date = TextUtils.isEmpty(record.getAdd_time()) ? "--"
					: new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(record.getAdd_time()) * 1000));
			holder.tv4.setText("投资日期：" + date);
		} else {
			// An empty interest_yh reads as 0, so a finished order with no earnings shows 已赚收益：0元.
			holder.tv4.setText("已赚收益：" + (TextUtils.isEmpty(record.getInteret_yh()) ? "0" : record.getInteret_yh()) + "元");
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bd = new Bundle();
				bd.putString("nid", record.getNid());
				// detailActivity is looked up at click time, so a subclass override decides which
				// screen opens.
				openActivity(detailActivity(), bd);
			}
		});
		return convertView;
	}

	/** 点击行打开的详情页 */
	protected Class<?> detailActivity() {
		return MyPublishDetailActivity.class;
	}

	/** 利率加上加息，空值按 0 算，例如 "8.5" 和 "1.5" 得 10.0 */
	private float apr(String interest_apr, String append_apr) {
		// A non-numeric rate makes Float.parseFloat throw NumberFormatException.
		float a = TextUtils.isEmpty(interest_apr) ? 0 : Float.parseFloat(interest_apr);
		float b = TextUtils.isEmpty(append_apr) ? 0 : Float.parseFloat(append_apr);
		return a + b;
	}

	/** activity跳转 */
	protected void openActivity(Class<?> activity, Bundle bundle) {
		// No task flags are added, so context needs to be one that can start an activity directly,
		// such as an Activity.
		Intent newIntent = new Intent(context, activity);
		if (bundle != null) {
			newIntent.putExtras(bundle);
		}
		context.startActivity(newIntent);
	}

	class Holder {
		TextView tv1, tv2, tv3, tv4;
	}
}
