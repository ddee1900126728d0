package com.cyvitro.cyvitro.view.viewpage;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 画廊式 ViewPager: 页面比容器窄, 左右两页露在外面 (容器 clipChildren=false, 触摸由容器转给本控件).
 * 点一下露在外面的页面即切换到该页.
 */
public class ClipViewPager extends ViewPager {
	private float mDownX, mDownY;
	private int mTouchSlop;

	public ClipViewPager(Context context) {
		this(context, null);
	}

	public ClipViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP
				&& Math.abs(ev.getX() - mDownX) < mTouchSlop && Math.abs(ev.getY() - mDownY) < mTouchSlop) {
			// 轻点: 点中哪一页就切到哪一页
			int position = pageAt(ev.getX() + getScrollX(), ev.getY());
			if (position >= 0 && position != getCurrentItem()) {
				setCurrentItem(position);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 内容坐标 (x, y) 落在哪一页, 没有返回 -1 */
	private int pageAt(float x, float y) {
		int pageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
		if (pageWidth <= 0) {
			return -1;
		}
		Rect rect = new Rect();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != VISIBLE) {
				continue;
			}
			child.getHitRect(rect);
			if (rect.contains((int) x, (int) y)) {
				// 页面 i 的左边 = paddingLeft + i * (页宽 + 页间距)
				return Math.round((child.getLeft() - getPaddingLeft()) / (float) pageWidth);
			}
		}
		return -1;
	}
}
