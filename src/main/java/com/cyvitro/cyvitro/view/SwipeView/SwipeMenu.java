/*
 * Holds one row's menu items and that row's view type. MenuRow creates it, passes it to
 * SwipeMenuCreator.create to be filled, then builds one button per item in insertion order.
 */
package com.cyvitro.cyvitro.view.SwipeView;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单, 由 SwipeMenuCreator 往里添加 SwipeMenuItem.
 */
public class SwipeMenu {
	private Context mContext;
	private List<SwipeMenuItem> mItems;
	/** 该行在适配器里的视图类型 */
	private int mViewType;

	public SwipeMenu(Context context) {
		mContext = context;
		mItems = new ArrayList<SwipeMenuItem>();
	}

	public Context getContext() {
		return mContext;
	}

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		// Returns the list itself, so changes a caller makes show up in this menu.
		return mItems;
	}

	public int getViewType() {
		return mViewType;
	}

	public void setViewType(int viewType) {
		this.mViewType = viewType;
	}
}
