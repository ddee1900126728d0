/*
 * Shows a list of plain strings for a selection popup, one per row in a text view; getView reuses
 * the row through a ViewHolder tag and writes the string at that position.
 */
package com.cyvitro.cyvitro.fladapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;

import java.util.List;

/**
 * 状态选择弹出框的列表，每行一个文字选项（点击时由调用方读取 tv_pop_msg 的文字）
 */
public class PopupWindowAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mList;

	public PopupWindowAdapter(Context context, List<String> list) {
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
			convertView = View.inflate(mContext, R.layout.item_popup_window, null);
			viewHolder = new ViewHolder();
			viewHolder.msg = (TextView) convertView.findViewById(R.id.tv_pop_msg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The option text is placed only in this TextView, so a click handler that reads it gets
		// the same string as mList at that position.
		viewHolder.msg.setText(mList.get(position));
		return convertView;
	}

	public class ViewHolder {
		TextView msg;
	}
}
