/*
 * A horizontal scroller that shows or hides two arrow views depending on scroll position.
 * setSomeParam supplies the content view, the arrows and a screen-width fallback. showAndHideArrow
 * runs after each scroll change and each layout, and returns early until setSomeParam has been
 * called.
 */
package com.cyvitro.cyvitro.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 顶部可横向滚动的导航栏. 随滚动位置显示/隐藏两侧的箭头:
 * 左边还有内容时显示左箭头, 右边还有内容时显示右箭头.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
	private View view;
	private ImageView leftImage;
	private ImageView rightImage;
	private int windowWitdh = 0;
	private Activity mContext;

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param view 导航内容 (其宽度与屏幕宽度比较)
	 * @param leftImage 左箭头
	 * @param rightImage 右箭头
	 * @param context 所在的 Activity, 用来取屏幕宽度
	 */
	public void setSomeParam(View view, ImageView leftImage, ImageView rightImage, Activity context) {
		this.mContext = context;
		this.view = view;
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		DisplayMetrics dm = new DisplayMetrics();
		this.mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width is used only while this view has no laid-out width.
		windowWitdh = dm.widthPixels;
		showAndHideArrow();
	}

	/** 按当前滚动位置更新两侧箭头 */
	public void showAndHideArrow() {
		if (view == null || leftImage == null || rightImage == null) {
			return;
		}
		int width = getWidth() > 0 ? getWidth() : windowWitdh;
		int contentWidth = view.getMeasuredWidth();
		// Uses the content's measured width. Content 1500 in a 1080 view: at scroll 0 the left
		// arrow is hidden and the right shown (0+1080<1500); at scroll 420 the sum equals 1500, so
		// the right arrow hides and the left shows.
		if (contentWidth <= width) {
			// 内容放得下, 不需要箭头
			leftImage.setVisibility(View.GONE);
			rightImage.setVisibility(View.GONE);
			return;
		}
		leftImage.setVisibility(getScrollX() > 0 ? View.VISIBLE : View.GONE);
		rightImage.setVisibility(getScrollX() + width < contentWidth ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		showAndHideArrow();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// After layout the real widths are known, so the arrows are recomputed.
		showAndHideArrow();
	}
}
