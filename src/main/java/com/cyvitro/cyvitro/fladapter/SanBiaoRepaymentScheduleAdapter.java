/*
 * Lists the repayment instalments of a Recoverlist as rows of the
 * fl_activity_item_sanbiao_recorder layout. The four columns are the period number, the due date,
 * the total amount and the status. getView reuses the ViewHolder from a recycled view's tag, fills
 * the text, and then colors all four cells from the status code. Colors are read from the
 * context's resources on each bind.
 */
package com.cyvitro.cyvitro.fladapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.model.Recoverlist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SanBiaoRepaymentScheduleAdapter extends BaseAdapter {
	private Context context;
	private List<Recoverlist> mList;

	public SanBiaoRepaymentScheduleAdapter(Context mContext, List<Recoverlist> mDatas) {
		this.context = mContext;
		mList = mDatas;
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
			convertView = View.inflate(context, R.layout.fl_activity_item_sanbiao_recorder, null);
			holder = new ViewHolder();
			holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);// 期数
			holder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);// 日期
			holder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);// 金额
			holder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);// 状态
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Recoverlist bean = mList.get(position);
		if (bean != null) {
			// The period number is placed between a fixed prefix and suffix, so period 3 yields
			// "第3期".
			holder.tv_1.setText("第" + bean.getRecover_period() + "期");
			
			// The full recovered amount goes through Utils.formatAmt before it is shown.
			String f_money = Utils.formatAmt(bean.getRecover_account_all());
			holder.tv_3.setText(f_money);
			// recover_action_time is seconds since the epoch; it is scaled by 1000 to milliseconds
			// and shown as a date only. Long.parseLong throws NumberFormatException on a null or
			// non-numeric value.
			String time = new SimpleDateFormat("yyyy-MM-dd")
			.format(new Date(Long.parseLong(bean.getRecover_action_time()) * 1000));
			holder.tv_2.setText(time);
			
			String status = bean.getStatus();
			// Status "2" is the only case that uses text_color. Statuses "1" and "4" and every
			// other value, null included, use text_default_color. Anything outside 1, 2 and 4
			// falls into the last label. Each branch sets all four colors, so a recycled row never
			// keeps the previous row's colors.
			if ("2".equals(status)) {
				holder.tv_4.setText("已收款");
				holder.tv_1.setTextColor(context.getResources().getColor(R.color.text_color));
				holder.tv_2.setTextColor(context.getResources().getColor(R.color.text_color));
				holder.tv_3.setTextColor(context.getResources().getColor(R.color.text_color));
				holder.tv_4.setTextColor(context.getResources().getColor(R.color.text_color));
			} else if ("1".equals(status)) {
				holder.tv_4.setText("待收款");
				holder.tv_1.setTextColor(context.getResources().getColor(R.color.text_default_color));
				holder.tv_2.setTextColor(context.getResources().getColor(R.color.text_default_color));
				holder.tv_3.setTextColor(context.getResources().getColor(R.color.text_default_color));
				holder.tv_4.setTextColor(context.getResources().getColor(R.color.text_default_color));
			} else if ("4".equals(status)) {
				holder.tv_4.setText("已作废");
				holder.tv_1.setTextColor(context.getResources().getColor(R.color.text_default_color));
				holder.tv_2.setTextColor(context.getResources().getColor(R.color.text_default_color));
				holder.tv_3.setTextColor(context.getResources().getColor(R.color.text_default_color));
				holder.tv_4.setTextColor(context.getResources().getColor(R.color.text_default_color));
			} else {
				holder.tv_4.setText("已逾期");
				holder.tv_1.setTextColor(context.getResources().getColor(R.color.text_default_color));
				holder.tv_2.setTextColor(context.getResources().getColor(R.color.text_default_color));
				holder.tv_3.setTextColor(context.getResources().getColor(R.color.text_default_color));
				holder.tv_4.setTextColor(context.getResources().getColor(R.color.text_default_color));
			}
			
		}
		return convertView;
	}

	/**
	 * Holds the four cells of one row; the comments where it is filled name each column.
	 */
	public class ViewHolder {
		TextView tv_1;
		TextView tv_2;
		TextView tv_3;
		TextView tv_4;
	}
}
