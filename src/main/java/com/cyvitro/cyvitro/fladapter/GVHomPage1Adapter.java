/*
 * Fills a grid of icon-and-title cells from GvData items and hides the second text line when an
 * item has no content. getView inflates each cell only when no recycled view is given, caches its
 * views in a ViewHolder tag and rebinds all three fields on every call.
 */
package com.cyvitro.cyvitro.fladapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;

import java.util.List;

/**
 * 九宫格适配器（首页的产品入口、我的页的功能入口）
 */
public class GVHomPage1Adapter extends BaseAdapter {

	private Context mContext;
	private List<GvData> mList;

	public GVHomPage1Adapter(Context context, List<GvData> list) {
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
			convertView = View.inflate(mContext, R.layout.item_gv_homepage, null);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_gv_homepage);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_gv_homepage_title);
			viewHolder.content = (TextView) convertView.findViewById(R.id.tv_gv_homepage_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GvData data = mList.get(position);
		// getImageId must be a drawable resource id.
		viewHolder.icon.setImageResource(data.getImageId());
		viewHolder.title.setText(data.getTitle());
		// Visibility is set in both branches because a recycled cell may have been hidden for an
		// earlier item; null and empty content both hide the line.
		if (TextUtils.isEmpty(data.getContent())) {
			viewHolder.content.setVisibility(View.GONE);
		} else {
			viewHolder.content.setVisibility(View.VISIBLE);
			viewHolder.content.setText(data.getContent());
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView icon;
		TextView title;
		TextView content;
	}
}
