/*
 * Feeds a list with one image per row, each taken from the drawable resource id in the matching
 * bean. getView inflates the row layout only when no recycled view is given and keeps its
 * ImageView in a ViewHolder tag, so later calls just swap the image.
 */
package com.cyvitro.cyvitro.fladapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.bean.BaiNaImageBean;

import java.util.List;

/**
 * 好利白拿介绍页：每行一张整宽的介绍图片
 */
public class BaiNaImageAdapter extends BaseAdapter {

	private Context mContext;
	private List<BaiNaImageBean> mList;

	public BaiNaImageAdapter(Context context, List<BaiNaImageBean> list) {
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
			convertView = View.inflate(mContext, R.layout.item_baina_image, null);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) convertView.findViewById(R.id.baina_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The image is set on every call, since a recycled row still shows the image of the
		// position it last held.
		viewHolder.image.setImageResource(mList.get(position).getImageId());
		return convertView;
	}

	public class ViewHolder {
		ImageView image;
	}
}
