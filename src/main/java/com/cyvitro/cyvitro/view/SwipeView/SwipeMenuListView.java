/*
 * A ListView that reveals a button menu under a row when the row is swiped sideways. setAdapter
 * wraps the adapter in MenuAdapter, which turns each row into a MenuRow: buttons underneath,
 * original content on top, and the content translated sideways to uncover them. For each gesture
 * the touch code picks vertical scrolling, a horizontal swipe of the touched row, or closing the
 * row already open. mTouchState holds that choice, mTouchRow the row under the down point, and
 * mOpenRow the one row left open. On release, a row dragged past half its menu width snaps open,
 * otherwise it snaps shut.
 */
package com.cyvitro.cyvitro.view.SwipeView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * 可侧滑出菜单的 ListView. 每行的菜单由 SwipeMenuCreator 生成; 横向滑动一行露出菜单,
 * 点菜单按钮回调 OnMenuItemClickListener (返回 false 时菜单随即收起).
 * 适配器是 BaseSwipListAdapter 时按 getSwipEnableByPosition 决定某行能否滑动.
 */
public class SwipeMenuListView extends ListView {
	/** 向左滑, 菜单在右边 */
	public static final int DIRECTION_LEFT = 1;
	/** 向右滑, 菜单在左边 */
	public static final int DIRECTION_RIGHT = -1;

	/**
	 * NONE means no direction chosen yet, X a horizontal swipe and Y vertical scrolling. Y holds
	 * for the rest of the gesture, so later sideways motion cannot start a swipe.
	 */
	private static final int TOUCH_STATE_NONE = 0;
	private static final int TOUCH_STATE_X = 1;
	private static final int TOUCH_STATE_Y = 2;
	/** 点到已打开的行: 只收起菜单, 本次手势不再往下传 */
	private static final int TOUCH_STATE_CLOSE = 3;

	private int mDirection = DIRECTION_LEFT;
	/**
	 * System touch slop in pixels; movement has to exceed it before a direction is picked.
	 */
	private int mTouchSlop;
	private float mDownX, mDownY;
	/**
	 * Down time of the gesture whose DOWN handleDown has already processed; -1 matches no gesture.
	 */
	private long mDownTime = -1;
	private int mTouchState = TOUCH_STATE_NONE;
	private MenuRow mTouchRow;
	/**
	 * Only one row is open at a time; closeMenu resets this and notifies the listener.
	 */
	private MenuRow mOpenRow;

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private OnSwipeListener mOnSwipeListener;
	private OnMenuStateChangeListener mOnMenuStateChangeListener;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public interface OnMenuItemClickListener {
		/**
		 * @param position 行在适配器中的位置
		 * @param menu 该行的菜单
		 * @param index 被点的菜单项序号
		 * @return false 时收起菜单
		 */
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	public interface OnMenuStateChangeListener {
		void onMenuOpen(int position);

		void onMenuClose(int position);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Every row passes through MenuAdapter; a null adapter is passed on unwrapped.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.mOnMenuItemClickListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		this.mOnSwipeListener = listener;
	}

	public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
		this.mOnMenuStateChangeListener = listener;
	}

	/**
	 * @param direction DIRECTION_LEFT (1, 菜单在右) 或 DIRECTION_RIGHT (-1, 菜单在左)
	 */
	public void setSwipeDirection(int direction) {
		// Closes first, while mDirection still describes the open row's offset.
		if (mOpenRow != null) {
			closeMenu();
		}
		mDirection = direction;
		requestLayout();
		// Rows on screen move their menus to the new side now; recycled rows call placeMenu again
		// in getView.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof MenuRow) {
				((MenuRow) getChildAt(i)).placeMenu();
			}
		}
	}

	/** 收起已打开的菜单 */
	public void closeMenu() {
		if (mOpenRow != null) {
			// The field is cleared before the listener runs, so a listener that calls closeMenu
			// again finds nothing to close.
			MenuRow row = mOpenRow;
			mOpenRow = null;
			row.setOffset(0);
			if (mOnMenuStateChangeListener != null) {
				mOnMenuStateChangeListener.onMenuClose(row.position);
			}
		}
	}

	private MenuRow rowAt(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		if (position == INVALID_POSITION) {
			return null;
		}
		// pointToPosition returns an adapter position, and child indices start at the first
		// visible position.
		View child = getChildAt(position - getFirstVisiblePosition());
		return child instanceof MenuRow ? (MenuRow) child : null;
	}

	/**
	 * 按下: 记下起点; 有打开的菜单时, 按在它的菜单按钮上就交给按钮, 否则先收起它并吞掉本次手势.
	 * @return 是否吞掉本次手势
	 */
	private boolean handleDown(MotionEvent ev) {
		mDownTime = ev.getDownTime();
		mDownX = ev.getX();
		mDownY = ev.getY();
		mTouchState = TOUCH_STATE_NONE;
		mTouchRow = rowAt(ev.getX(), ev.getY());
		if (mOpenRow != null) {
			// Subtracting getLeft turns the list x into row coordinates. A down on a visible
			// button of the open row passes through so the button can take the click.
			if (mTouchRow == mOpenRow && mOpenRow.isOnMenu(ev.getX() - mOpenRow.getLeft())) {
				return false;
			}
			// Any other down while a row is open closes it and swallows the gesture through
			// TOUCH_STATE_CLOSE.
			closeMenu();
			mTouchState = TOUCH_STATE_CLOSE;
			return true;
		}
		return false;
	}

	/** 移动: 横向超过阈值且该行可滑时进入侧滑状态 */
	private void checkStartSwipe(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		// Once a direction is chosen it stays fixed until the next DOWN.
		if (mTouchState != TOUCH_STATE_NONE) {
			return;
		}
		// Vertical wins a tie once past the slop: with slop 16, dx=20 and dy=20 gives Y.
		if (Math.abs(dy) > mTouchSlop && Math.abs(dy) >= Math.abs(dx)) {
			mTouchState = TOUCH_STATE_Y;
		} else if (Math.abs(dx) > mTouchSlop && mTouchRow != null && mTouchRow.canSwipe()) {
			// Subtracting the current translation continues from where the row already sits: with
			// an open row at -300 and a down at x=500, mDownX becomes 800, so the finger still at
			// 500 gives dx=-300 and the row does not jump.
			mTouchState = TOUCH_STATE_X;
			// 已打开的行从当前位置接着滑
			mDownX -= mTouchRow.contentView.getTranslationX();
			if (mOnSwipeListener != null) {
				mOnSwipeListener.onSwipeStart(mTouchRow.position);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Taking the DOWN while closing keeps the children's buttons and content from
			// receiving it.
			if (handleDown(ev)) {
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			checkStartSwipe(ev);
			// Takes over the gesture from the children once a horizontal swipe starts.
			if (mTouchState == TOUCH_STATE_X) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// A DOWN is handled here only if onInterceptTouchEvent has not already handled this
		// gesture, matched by down time. In CLOSE state the DOWN is consumed, so the rest of the
		// gesture comes here.
		if (action == MotionEvent.ACTION_DOWN) {
			// 经 dispatchTouchEvent 来的 DOWN 已在 onInterceptTouchEvent 里处理过
			if (ev.getDownTime() != mDownTime) {
				handleDown(ev);
			}
			return mTouchState == TOUCH_STATE_CLOSE || super.onTouchEvent(ev);
		}
		// The rest of a closing gesture is consumed and ignored; the state resets at UP or CANCEL.
		if (mTouchState == TOUCH_STATE_CLOSE) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mTouchState = TOUCH_STATE_NONE;
			}
			return true;
		}
		if (action == MotionEvent.ACTION_MOVE) {
			int before = mTouchState;
			checkStartSwipe(ev);
			if (mTouchState == TOUCH_STATE_X) {
				// On the first swipe move only, a CANCEL goes to ListView's own handling, so its
				// pressed state and click for this gesture are dropped.
				if (before != TOUCH_STATE_X) {
					// 取消列表自身的按下/点击
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				// mTouchRow cannot be null here, because state X requires a touched row that can
				// swipe.
				mTouchRow.swipe(ev.getX() - mDownX);
				return true;
			}
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& mTouchState == TOUCH_STATE_X) {
			mTouchState = TOUCH_STATE_NONE;
			MenuRow row = mTouchRow;
			// Snaps to one end: with a 300 px menu, a translation of -160 is past 150 and opens to
			// -300, while -140 closes to 0.
			if (row.isOverHalf()) {
				// A left swipe gives a negative offset, which moves the content left and uncovers
				// the menu on the right.
				row.setOffset(mDirection == DIRECTION_LEFT ? -row.menuWidth() : row.menuWidth());
				mOpenRow = row;
				if (mOnMenuStateChangeListener != null) {
					mOnMenuStateChangeListener.onMenuOpen(row.position);
				}
			} else {
				row.setOffset(0);
				// Shutting the row that was open goes through closeMenu so onMenuClose fires and
				// mOpenRow is cleared.
				if (mOpenRow == row) {
					closeMenu();
				}
			}
			if (mOnSwipeListener != null) {
				mOnSwipeListener.onSwipeEnd(row.position);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 一行: 底下是菜单, 上面盖着原来的内容视图; 侧滑时平移内容露出菜单.
	 */
	private class MenuRow extends FrameLayout {
		/**
		 * position and swipeEnable are refreshed by getView each time the row is bound.
		 */
		View contentView;
		LinearLayout menuView;
		SwipeMenu menu;
		SwipeMenuCreator creator;
		int position;
		boolean swipeEnable = true;

		MenuRow(View contentView) {
			super(SwipeMenuListView.this.getContext());
			menuView = new LinearLayout(getContext());
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			// The menu stays invisible until setOffset moves the content off 0.
			menuView.setVisibility(INVISIBLE);
			// The menu is added before the content, so the content draws on top of it.
			addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			setContentView(contentView);
			placeMenu();
		}

		void setContentView(View view) {
			if (contentView != null) {
				removeView(contentView);
			}
			contentView = view;
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			// Keeps the content's own layout height, such as a fixed value, while forcing its
			// width to fill the row.
			int height = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, height));
		}

		void placeMenu() {
			LayoutParams lp = (LayoutParams) menuView.getLayoutParams();
			// The menu sits on the side the swipe uncovers: a left swipe puts it on the right.
			lp.gravity = mDirection == DIRECTION_LEFT ? Gravity.RIGHT : Gravity.LEFT;
			menuView.setLayoutParams(lp);
		}

		/** 用 creator 生成本行的菜单按钮 */
		void buildMenu(SwipeMenuCreator creator, int viewType) {
			this.creator = creator;
			menu = new SwipeMenu(getContext());
			menu.setViewType(viewType);
			if (creator != null) {
				creator.create(menu);
			}
			menuView.removeAllViews();
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				final int index = i;
				SwipeMenuItem item = menu.getMenuItems().get(i);
				TextView tv = new TextView(getContext());
				tv.setGravity(Gravity.CENTER);
				tv.setText(item.getTitle());
				// Item size 0 keeps the TextView's default text size; width 0 becomes WRAP_CONTENT
				// further down.
				if (item.getTitleSize() > 0) {
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				}
				tv.setTextColor(item.getTitleColor());
				if (item.getBackground() != null) {
					tv.setBackgroundDrawable(item.getBackground());
				}
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The menu stays open only when a listener exists and returns true.
						// position is read when the click happens, so a reused row reports its
						// current binding.
						boolean keep = mOnMenuItemClickListener != null
								&& mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
						if (!keep && mOpenRow == MenuRow.this) {
							closeMenu();
						}
					}
				});
				menuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth() > 0 ? item.getWidth()
						: LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
			}
		}

		int menuWidth() {
			int width = 0;
			for (SwipeMenuItem item : menu.getMenuItems()) {
				width += item.getWidth();
			}
			// Sums the item widths set explicitly, e.g. two items of 150 give 300. If none is set,
			// it falls back to the laid-out width of the menu.
			return width > 0 ? width : menuView.getWidth();
		}

		boolean canSwipe() {
			return swipeEnable && menu != null && !menu.getMenuItems().isEmpty();
		}

		/** 跟手平移, 只朝露出菜单的方向, 最多一个菜单宽 */
		void swipe(float dx) {
			// Clamps toward the menu side only: with DIRECTION_LEFT and a 300 px menu, dx=-420
			// gives -300 and dx=50 gives 0.
			float offset = mDirection == DIRECTION_LEFT ? Math.max(-menuWidth(), Math.min(0, dx))
					: Math.min(menuWidth(), Math.max(0, dx));
			setOffset(offset);
		}

		void setOffset(float offset) {
			contentView.setTranslationX(offset);
			// An offset of exactly 0 hides the menu, which also makes isOnMenu false.
			menuView.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
		}

		boolean isOverHalf() {
			return Math.abs(contentView.getTranslationX()) > menuWidth() / 2f;
		}

		/** x (本行坐标) 是否落在露出的菜单上 */
		boolean isOnMenu(float x) {
			// menuView's left and right are in row coordinates, matching the x that handleDown
			// passes in.
			return menuView.getVisibility() == VISIBLE && x >= menuView.getLeft() && x <= menuView.getRight();
		}
	}

	/**
	 * 包装原适配器, 每行套上 MenuRow.
	 */
	private class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row;
			int viewType = mAdapter.getItemViewType(position);
			// Hands the row's old content back as convertView, so the wrapped adapter recycles its
			// own views.
			if (convertView instanceof MenuRow) {
				row = (MenuRow) convertView;
				View content = mAdapter.getView(position, row.contentView, parent);
				if (content != row.contentView) {
					row.setContentView(content);
				}
				// A recycled row may now show another position, so an open menu on it is closed
				// and its offset reset.
				if (row == mOpenRow) {
					// 复用到别的位置, 菜单收起
					closeMenu();
				}
				row.setOffset(0);
				row.placeMenu();
			} else {
				row = new MenuRow(mAdapter.getView(position, null, parent));
			}
			// Rebuilds buttons only when there is no menu, the creator has changed, or the view
			// type differs; otherwise the row's buttons are reused.
			if (row.menu == null || row.creator != mMenuCreator || row.menu.getViewType() != viewType) {
				row.buildMenu(mMenuCreator, viewType);
			}
			row.position = position;
			// Rows can swipe unless the adapter is a BaseSwipListAdapter that disables this
			// position.
			row.swipeEnable = !(mAdapter instanceof BaseSwipListAdapter)
					|| ((BaseSwipListAdapter) mAdapter).getSwipEnableByPosition(position);
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers go straight to the wrapped adapter, so its data-change notifications reach
			// the list.
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
