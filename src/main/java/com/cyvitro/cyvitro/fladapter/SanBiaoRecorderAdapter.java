/*
 * Turns investment records into rows of date, name, amount and status label. getView reuses rows
 * through a ViewHolder tag, formats add_time from seconds to a yyyy-MM-dd date and maps status
 * codes 1 to 4 to labels.
 */
package com.cyvitro.cyvitro.fladapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.Recordorderlist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的散标记录：投资日期、项目名、投资金额、状态（1 投标中，2 收益中，3 审核失败，4 回款完毕）
 */
public class SanBiaoRecorderAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<Recordorderlist> mList;

	public SanBiaoRecorderAdapter(Activity activity, List<Recordorderlist> list) {
		this.mActivity = activity;
		this.mList = list;
	}

	@Override
	public int getCount() {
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
			convertView = View.inflate(mActivity, R.layout.item_sanbiao_recorder, null);
			viewHolder = new ViewHolder();
			viewHolder.time = (TextView) convertView.findViewById(R.id.sanbiao_recorder_time);
			viewHolder.name = (TextView) convertView.findViewById(R.id.sanbiao_recorder_name);
			viewHolder.amount = (TextView) convertView.findViewById(R.id.sanbiao_recorder_amount);
			viewHolder.state = (TextView) convertView.findViewById(R.id.sanbiao_recorder_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Recordorderlist dto = mList.get(position);
		viewHolder.name.setText(dto.getName());
		// The amount is shown as the raw account string, with no number formatting.
		viewHolder.amount.setText(dto.getAccount());
		// add_time is in seconds; only the date part is shown.
		if (!TextUtils.isEmpty(dto.getAdd_time())) {
			// parseLong gives a long, so the multiplication by 1000 for milliseconds stays in long
			// range; a non-numeric add_time throws NumberFormatException.
			viewHolder.time.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(dto.getAdd_time()) * 1000)));
		} else {
			viewHolder.time.setText("--");
		}
		String status = dto.getStatus();
		// label starts empty, so any status outside 1 to 4, null included, clears the state text
		// on a recycled row.
		String label = "";
		if ("1".equals(status)) {
			label = "投标中";
		} else if ("2".equals(status)) {
			label = "收益中";
		} else if ("3".equals(status)) {
			label = "审核失败";
		} else if ("4".equals(status)) {
			label = "回款完毕";
		}
		viewHolder.state.setText(label);
		return convertView;
	}

	public class ViewHolder {
		TextView time;
		TextView name;
		TextView amount;
		TextView state;
	}
}
