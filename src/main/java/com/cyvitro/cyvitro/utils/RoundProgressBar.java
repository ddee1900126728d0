/*
 * Custom View that draws a gray ring, an arc covering progress/max of the circle starting at the
 * top, and the percentage centered inside. Everything is sized from the smaller of the width and
 * height. setProgress clamps its value and posts a redraw, so it can be called from a background
 * thread.
 */
package com.cyvitro.cyvitro.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条: 灰色底环上画出进度弧, 中间显示百分比. 进度按 0..100 计.
 */
public class RoundProgressBar extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	/** 底环颜色 */
	private int roundColor = Color.parseColor("#E5E5E5");
	/** 进度弧颜色 */
	private int roundProgressColor = Color.parseColor("#FF9200");
	private int textColor = Color.parseColor("#FF9200");
	/**
	 * Fixed at 100 with no setter, so progress is a percentage.
	 */
	private int max = 100;
	private int progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * 设置进度, 超出 0..max 的值被截到边界
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			progress = 0;
		}
		if (progress > max) {
			progress = max;
		}
		this.progress = progress;
		// postInvalidate rather than invalidate, so this also works off the UI thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = Math.min(getWidth(), getHeight());
		if (size <= 0) {
			return;
		}
		// For a 240 px view the stroke is 20, the radius is 110 and the text size is 60; the
		// ring's outer edge meets the view's edge.
		float strokeWidth = size / 12f;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float radius = size / 2f - strokeWidth / 2;

		// 底环
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, radius, paint);

		// 进度弧, 从 12 点方向顺时针
		paint.setColor(roundProgressColor);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// Sweep angle: a progress of 25 gives 90 degrees, a quarter of the ring.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);

		// 百分比文字
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(size / 4f);
		// The cast truncates the percentage, so 99.9 would show as 99.
		String text = (int) (100f * progress / max) + "%";
		float textWidth = paint.measureText(text);
		// The baseline is pushed down by a third of the text size so the digits sit roughly
		// centered vertically.
		canvas.drawText(text, cx - textWidth / 2, cy + paint.getTextSize() / 3, paint);
	}
}
