package com.cyvitro.cyvitro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 懒加载的 ViewPager: 预加载数取最小值 1, 只创建当前页和紧邻的页,
 * 避免详情页的多个 Fragment 一次全部创建并发请求.
 * 页面切换监听沿用 ViewPager 的 OnPageChangeListener (LazyViewPager.OnPageChangeListener).
 */
public class LazyViewPager extends ViewPager {

	public LazyViewPager(Context context) {
		this(context, null);
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOffscreenPageLimit(1);
	}
}
