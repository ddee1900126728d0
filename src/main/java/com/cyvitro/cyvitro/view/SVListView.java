/*
 * Lets a ListView sit inside a ScrollView. It measures the list with a very large AT_MOST height,
 * so the list reports the height of every item instead of scrolling itself.
 */
package com.cyvitro.cyvitro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView: 按全部条目的高度测量, 不再自己滚动.
 */
public class SVListView extends ListView {

	public SVListView(Context context) {
		super(context);
	}

	public SVListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by two keeps the size within the 30 bits a MeasureSpec has for size,
		// leaving the top two for AT_MOST.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
