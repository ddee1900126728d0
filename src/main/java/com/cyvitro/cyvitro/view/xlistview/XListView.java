/*
 * Extends ListView with a pull-down header that calls onRefresh and a footer that calls onLoadMore
 * when tapped or pulled up at the end of the list. While a finger drags, onTouchEvent resizes the
 * header's layout height or the footer's bottom padding. On release it compares that size with a
 * threshold to decide whether to refresh or load. The mPullRefreshing and mPullLoading flags block
 * new pulls until the caller ends them with stopRefresh or stopLoadMore. layoutChildren measures
 * the data rows into itemheight, and updateFooter uses it to hide the footer when the rows do not
 * fill the list.
 */
package com.cyvitro.cyvitro.view.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉 (或点底部) 加载更多的 ListView.
 * 每次 initWithContext 都会在列表顶部加一个下拉头部; 构造时已调用过一次, 调用方再调一次时
 * 数据行从 position 2 开始. 底部 "查看更多" 在 setAdapter 时加一次, setPullLoadEnable(true) 后显示.
 * 刷新 / 加载结束后调用方调 stopRefresh() / stopLoadMore().
 */
public class XListView extends ListView {
	/** 手指移动距离与头部 / 底部拉开距离之比 */
	private static final float OFFSET_RADIO = 1.8f;
	/** 上拉超过这个距离 (dp) 松手加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/**
	 * 数据行已占的高度, 0 表示还没算; 内容不足一屏时不显示 "查看更多".
	 * 刷新时调用方把它置 0 重新计算.
	 */
	public int itemheight = 0;

	/**
	 * -1 means no finger position is held; each new gesture seeds it from its first event, so the
	 * first move after a reset has a delta of 0.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	private LinearLayout mHeaderView;
	private TextView mHeaderText;
	/** 头部拉过这个高度松手才刷新 */
	private int mHeaderViewHeight;
	/**
	 * Set from a release past the threshold until stopRefresh; while it is set, drags leave the
	 * header at mHeaderViewHeight.
	 */
	private boolean mPullRefreshing = false;

	private LinearLayout mFooterView;
	private TextView mFooterText;
	private boolean mEnablePullLoad;
	/**
	 * Set from startLoadMore until stopLoadMore or setPullLoadEnable; it blocks pulling the footer
	 * and any further startLoadMore.
	 */
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;
	/** 底部上下留白, 上拉时增大下留白 */
	private int mFooterPad;
	private float mDensity;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	/**
	 * 下拉刷新、加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * 在列表顶部加一个下拉头部 (见类说明), 并准备底部
	 */
	public void initWithContext(Context context) {
		// Sizes are kept in pixels: at density 2 the refresh threshold is 120 px and the footer
		// padding is 20 px.
		mDensity = context.getResources().getDisplayMetrics().density;
		mHeaderViewHeight = (int) (60 * mDensity);
		mFooterPad = (int) (10 * mDensity);

		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderText = new TextView(context);
		mHeaderText.setTextColor(Color.parseColor("#666666"));
		mHeaderText.setText("下拉刷新");
		mHeaderView.addView(mHeaderText, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// A layout height of 0 keeps the header hidden until a downward drag grows it.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView, null, false);

		// The footer is built only on the first call, so later calls keep the one that setAdapter
		// adds; updateFooter hides it because pull loading starts disabled.
		if (mFooterView == null) {
			mFooterView = new LinearLayout(context);
			mFooterView.setGravity(Gravity.CENTER);
			mFooterText = new TextView(context);
			mFooterText.setTextColor(Color.parseColor("#666666"));
			mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
			updateFooter();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次, 且放在最后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/** 是否允许上拉加载更多 (显示底部) */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mPullLoading = false;
		updateFooter();
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	/** 刷新结束, 收起头部 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
		}
		// The text is reset and the header collapsed whether or not a refresh was running.
		mHeaderText.setText("下拉刷新");
		setHeaderHeight(0);
	}

	/** 加载更多结束 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
		}
		updateFooter();
	}

	private void startLoadMore() {
		// A tap during a load that a pull started does not call onLoadMore a second time.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		updateFooter();
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void updateFooter() {
		// An itemheight of 0 means not yet measured, so the footer shows. Otherwise it shows only
		// when the rows reach the list's height: 300 px of rows in an 800 px list hide it. Hidden
		// text with zero padding leaves the footer row at no height.
		boolean show = mEnablePullLoad && (itemheight == 0 || itemheight >= getHeight());
		mFooterText.setText(mPullLoading ? "正在加载..." : "查看更多");
		mFooterText.setVisibility(show ? View.VISIBLE : View.GONE);
		mFooterView.setPadding(0, show ? mFooterPad : 0, 0, show ? mFooterPad : 0);
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		// An upward drag can make the height negative; it is clamped to 0.
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// 累计数据行高度: 有行在屏幕外时按整屏算
		int count = getAdapter() == null ? 0 : getAdapter().getCount();
		int data = count - getHeaderViewsCount() - getFooterViewsCount();
		if (data > 0 && getChildCount() > 0) {
			int h = 0;
			for (int i = 0; i < getChildCount(); i++) {
				int pos = getFirstVisiblePosition() + i;
				// Only children at data positions add their heights; header and footer rows are
				// skipped.
				if (pos >= getHeaderViewsCount() && pos < count - getFooterViewsCount()) {
					h += getChildAt(i).getHeight();
				}
			}
			// If any row lies off either end, the rows fill the list, so h is raised to at least
			// the list's height.
			if (getFirstVisiblePosition() > 0 || getLastVisiblePosition() < count - 1) {
				h = Math.max(h, getHeight());
			}
			// itemheight only grows, so a shorter list keeps the earlier value until the caller
			// resets it to 0.
			if (h > itemheight) {
				itemheight = h;
				updateFooter();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - mLastY;
			mLastY = ev.getY();
			// A pull starts only at the top and when no refresh is running, with either a downward
			// move or a header already open. An upward move therefore shrinks an open header
			// before the list scrolls. The header grows by delta/1.8, so a 90 px drag adds 50 px.
			if (getFirstVisiblePosition() == 0 && !mPullRefreshing && (getHeaderHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉: 拉开头部
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				mHeaderText.setText(getHeaderHeight() > mHeaderViewHeight ? "松开刷新数据" : "下拉刷新");
				// Returning true consumes the move so the list does not scroll with it.
				cancelListTouch(ev);
				return true;
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (mFooterView.getPaddingBottom() > mFooterPad || deltaY < 0)) {
				// 在底部上拉: 拉开底部
				int bottom = Math.max(mFooterPad, mFooterView.getPaddingBottom() + (int) (-deltaY / OFFSET_RADIO));
				// Bottom padding grows by -delta/1.8 and never drops below mFooterPad. A load
				// triggers once the extra padding exceeds 50 dp, which is 100 px at density 2.
				mFooterView.setPadding(0, mFooterPad, 0, bottom);
				mFooterText.setText(bottom - mFooterPad > PULL_LOAD_MORE_DELTA * mDensity ? "松开载入更多" : "查看更多");
				cancelListTouch(ev);
				return true;
			}
			break;
		default:
			// Any action other than down or move, such as up or cancel, ends the drag.
			mLastY = -1;
			if (getHeaderHeight() > 0 && !mPullRefreshing) {
				// A header released past the threshold is held at mHeaderViewHeight while
				// onRefresh runs; a shorter one collapses. Either way the release is consumed so
				// it does not reach the list as a tap.
				if (getHeaderHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					mHeaderText.setText("正在加载...");
					setHeaderHeight(mHeaderViewHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
				return true;
			}
			if (mFooterView.getPaddingBottom() > mFooterPad) {
				// load must be read before updateFooter, which resets the padding to mFooterPad.
				boolean load = mFooterView.getPaddingBottom() - mFooterPad > PULL_LOAD_MORE_DELTA * mDensity;
				updateFooter();
				if (load) {
					startLoadMore();
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** 拉头部 / 底部时取消列表自身的按下状态, 免得松手后当成点击或长按 */
	private void cancelListTouch(MotionEvent ev) {
		// A copy of the event, changed to ACTION_CANCEL, goes to ListView's own handler so its
		// press state ends; the copy is then recycled.
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}
}
