/*
 * Pages a list of ImageInfo as zoomable image views that are created on demand and removed when
 * the pager destroys them. Each page view is itself the key object returned from instantiateItem,
 * which is why isViewFromObject is an identity check. setPrimaryItem records the page the pager
 * marks as current, so callers can reach it through getPrimaryItem.
 */
package com.cyvitro.cyvitro.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyvitro.cyvitro.common.ImageLoadUtil;
import com.cyvitro.cyvitro.model.ImageInfo;
import com.cyvitro.cyvitro.view.myimageview.MyImageView;

import java.util.List;

/**
 * 查看大图：每页一张可缩放的 MyImageView，图片地址为 ImageInfo.filepath。
 * getPrimaryItem 返回当前显示的那一页（MyViewPager 和 ShowPicActivity 用它缩放）。
 */
public class myAdapter extends PagerAdapter {
	private Context context;
	private List<ImageInfo> list;
	/**
	 * Null until the pager first calls setPrimaryItem.
	 */
	private Object primaryItem;

	public myAdapter(Context context, List<ImageInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		MyImageView imageView = new MyImageView(context);
		ImageLoadUtil.DisplayImage(list.get(position).getFilepath(), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem returned for this page.
		container.removeView((View) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		primaryItem = object;
	}

	public Object getPrimaryItem() {
		return primaryItem;
	}
}
