/*
 * List adapter that shows each developer as a checkbox labeled with the developer's email. Rows
 * are recycled through a ViewHolder. Ticking or unticking a box writes straight into that
 * Developer's selected flag, so the list given to the constructor holds the selection afterwards.
 */
package com.cyvitro.cyvitro.utils.debug.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.utils.debug.Entity.Debug.AddDebug.Developer;

import java.util.List;

/**
 * 可接收异常记录的开发人员列表：每行一个勾选框（邮箱），勾选结果写回 Developer.selected
 */
public class DeveloperAdapter extends BaseAdapter {

	private Context mContext;
	private List<Developer> mList;

	public DeveloperAdapter(Context context, List<Developer> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of throwing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_developer, null);
			holder = new ViewHolder();
			holder.cb = (CheckBox) convertView.findViewById(R.id.cb_item_developer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the listener built below captures this row's developer, not whichever
		// developer the recycled view showed before.
		final Developer developer = mList.get(position);
		// The old listener is removed first so setChecked on a recycled row does not write into
		// the previous developer.
		holder.cb.setOnCheckedChangeListener(null);
		holder.cb.setText(developer.getEmail());
		holder.cb.setChecked(developer.getSelected());
		// A new listener is attached on every bind, tied to the developer currently shown.
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				developer.setSelected(isChecked);
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		CheckBox cb;
	}
}
