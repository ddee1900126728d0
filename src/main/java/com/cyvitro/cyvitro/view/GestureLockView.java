/*
 * A three-by-three pattern lock: hitCell tests each touch against nine circles, addCell appends
 * the cells passed to selected, and onDraw draws lines and circles from that list. On finger up,
 * finishGesture joins the indices into a digit string and checks it against key. A match, or an
 * empty key, clears the pattern at once. A mismatch turns the pattern red and clears it 800 ms
 * later through clearRunnable. The listener is called after that choice is made, so on success it
 * sees a view that is already cleared.
 */
package com.cyvitro.cyvitro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势锁. 格子按行编号 0..8, 绘制的图案是经过格子的编号串, 如 "03678".
 * 抬手时回调 OnGestureFinish(success, key): key 为本次绘制的图案; 设置过 setKey 时
 * success 表示与之是否一致, 未设置时 success 恒为 true (用于设置手势时取图案).
 */
public class GestureLockView extends View {
	private static final int COLOR_NORMAL = Color.parseColor("#D0D0D0");
	private static final int COLOR_SELECTED = Color.parseColor("#2686E1");
	private static final int COLOR_ERROR = Color.parseColor("#FF2525");
	/** 错误图案保留显示的时间 */
	private static final long ERROR_SHOW_TIME = 800;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 已经过的格子, 按经过顺序 */
	private final List<Integer> selected = new ArrayList<Integer>();
	/** 用于比对的图案, 为空表示设置模式 */
	private String key;
	private OnGestureFinishListener onGestureFinishListener;
	/**
	 * Last touch point, which onDraw uses for the trailing line from the last cell to the finger.
	 */
	private float touchX, touchY;
	/**
	 * True from DOWN until UP; MOVE events add cells only while it is set.
	 */
	private boolean drawing;
	/**
	 * Set on a mismatch; it switches the active colour to red until clearPattern runs.
	 */
	private boolean error;

	private final Runnable clearRunnable = new Runnable() {
		@Override
		public void run() {
			clearPattern();
		}
	};

	public GestureLockView(Context context) {
		this(context, null);
	}

	public GestureLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnGestureFinishListener {
		/**
		 * @param success 设置了比对图案时, 本次图案是否与之一致; 否则为 true
		 * @param key 本次绘制的图案
		 */
		void OnGestureFinish(boolean success, String key);
	}

	public void setOnGestureFinishListener(OnGestureFinishListener listener) {
		this.onGestureFinishListener = listener;
	}

	/**
	 * 设置用于比对的图案
	 */
	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/** 清除当前绘制的图案 */
	public void clearPattern() {
		// Cancels any pending delayed clear, so a new gesture begun within 800 ms is not wiped by
		// an old error timer.
		removeCallbacks(clearRunnable);
		selected.clear();
		drawing = false;
		error = false;
		invalidate();
	}

	/**
	 * One cell is a third of the smaller padded side, which keeps the grid square; e.g. a 600x900
	 * inner area gives 200.
	 */
	private float cellSize() {
		return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int index) {
		float size = cellSize();
		// Centres the square grid along the longer axis; with a 600x900 inner area and cell size
		// 200 the left offset is 0, and centerY's top offset is (900-600)/2 = 150.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size * 3) / 2;
		return left + (index % 3 + 0.5f) * size;
	}

	private float centerY(int index) {
		float size = cellSize();
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size * 3) / 2;
		return top + (index / 3 + 0.5f) * size;
	}

	/** 触点所在的格子, 不在任何圆内返回 -1 */
	private int hitCell(float x, float y) {
		// Hit radius is 0.35 of a cell, a little larger than the drawn 0.3 radius. It is below
		// 0.5, so circles never overlap and the first match is the only one.
		float r = cellSize() * 0.35f;
		for (int i = 0; i < 9; i++) {
			float dx = x - centerX(i), dy = y - centerY(i);
			if (dx * dx + dy * dy <= r * r) {
				return i;
			}
		}
		return -1;
	}

	private void addCell(int cell) {
		// A miss (-1) or a cell already passed is ignored, so each index appears at most once in
		// the pattern.
		if (cell < 0 || selected.contains(cell)) {
			return;
		}
		// 跨过中间格子 (如 0 -> 2) 时把中间的格子也算上
		if (!selected.isEmpty()) {
			// Even row and column steps mean a cell lies exactly midway. 0 to 8 gives dr=2, dc=2,
			// middle=(0+1)*3+0+1=4. 8 to 0 gives dr=-2, dc=-2, middle=(2-1)*3+2-1=4, because -2 %
			// 2 is 0 and -2 / 2 is -1 in Java.
			int last = selected.get(selected.size() - 1);
			int dr = cell / 3 - last / 3, dc = cell % 3 - last % 3;
			if (dr % 2 == 0 && dc % 2 == 0) {
				int middle = (last / 3 + dr / 2) * 3 + last % 3 + dc / 2;
				if (!selected.contains(middle)) {
					selected.add(middle);
				}
			}
		}
		selected.add(cell);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// DOWN starts fresh, wiping a red pattern still on screen together with its timer.
			clearPattern();
			drawing = true;
			addCell(hitCell(touchX, touchY));
			break;
		case MotionEvent.ACTION_MOVE:
			if (drawing) {
				addCell(hitCell(touchX, touchY));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (drawing) {
				drawing = false;
				finishGesture();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			break;
		}
		// Redraws on every event so the trailing line follows the finger. Returning true keeps the
		// rest of the gesture coming to this view; a disabled view returns false above.
		invalidate();
		return true;
	}

	private void finishGesture() {
		// A touch that hit no circle gives no pattern and no callback.
		if (selected.isEmpty()) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (int cell : selected) {
			sb.append(cell);
		}
		String pattern = sb.toString();
		// A null or empty key means setup mode: any pattern succeeds and is handed back as the new
		// one.
		boolean success = key == null || key.length() == 0 || key.equals(pattern);
		if (success) {
			clearPattern();
		} else {
			// 错误的图案标红, 稍后清除
			error = true;
			// error and selected are left in place so onDraw keeps showing the red pattern until
			// clearRunnable runs.
			postDelayed(clearRunnable, ERROR_SHOW_TIME);
		}
		if (onGestureFinishListener != null) {
			onGestureFinishListener.OnGestureFinish(success, pattern);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = cellSize();
		// Before layout the size is zero or negative, and nothing is drawn.
		if (size <= 0) {
			return;
		}
		float radius = size * 0.3f;
		int activeColor = error ? COLOR_ERROR : COLOR_SELECTED;

		// 连线
		paint.setStyle(Paint.Style.STROKE);
		// Connecting lines run between consecutive cells in the order they were passed.
		paint.setStrokeWidth(size * 0.04f);
		paint.setColor(activeColor);
		for (int i = 1; i < selected.size(); i++) {
			int a = selected.get(i - 1), b = selected.get(i);
			canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint);
		}
		if (drawing && !selected.isEmpty()) {
			int last = selected.get(selected.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
		}

		// 九个圆
		for (int i = 0; i < 9; i++) {
			// Selected circles use the active colour and get a filled dot a third of the radius;
			// the others are drawn grey.
			boolean on = selected.contains(i);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(size * 0.02f);
			paint.setColor(on ? activeColor : COLOR_NORMAL);
			canvas.drawCircle(centerX(i), centerY(i), radius, paint);
			if (on) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(centerX(i), centerY(i), radius / 3, paint);
			}
		}
	}
}
