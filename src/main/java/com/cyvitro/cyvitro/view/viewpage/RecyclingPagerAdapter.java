package com.cyvitro.cyvitro.view.viewpage;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 像 ListView 的适配器一样写 ViewPager 的适配器: 子类只实现 getView(position, convertView, container),
 * 移出的页面视图按类型回收, 作为 convertView 再次交给 getView.
 * getView 也可以返回同一个视图给多个页面 (无限轮播时按下标取模复用), 这时它会先从原来的位置移走.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
	/** 各视图类型回收的视图 */
	private final SparseArray<List<View>> mScrapViews = new SparseArray<List<View>>();
	/** 视图当前代表的页面 */
	private final Map<View, Integer> mPositions = new IdentityHashMap<View, Integer>();

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int viewType = getItemViewType(position);
		View convertView = null;
		List<View> scrap = mScrapViews.get(viewType);
		if (scrap != null && !scrap.isEmpty()) {
			convertView = scrap.remove(scrap.size() - 1);
		}
		View view = getView(position, convertView, container);
		for (int i = 0; i < mScrapViews.size(); i++) {
			mScrapViews.valueAt(i).remove(view);
		}
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		mPositions.put(view, position);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		Integer current = mPositions.get(view);
		// 已被别的页面拿去用的视图不动
		if (current == null || current != position) {
			return;
		}
		mPositions.remove(view);
		container.removeView(view);
		int viewType = getItemViewType(position);
		List<View> scrap = mScrapViews.get(viewType);
		if (scrap == null) {
			scrap = new ArrayList<View>();
			mScrapViews.put(viewType, scrap);
		}
		scrap.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** position 页的视图类型, 默认都是 0 */
	public int getItemViewType(int position) {
		return 0;
	}

	/**
	 * @param convertView 回收的同类型视图, 没有时为 null
	 */
	public abstract View getView(int position, View convertView, ViewGroup container);
}
