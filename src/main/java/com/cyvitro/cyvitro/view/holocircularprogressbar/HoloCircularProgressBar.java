package com.cyvitro.cyvitro.view.holocircularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Holo 风格的圆形进度条: 底环上从 12 点方向顺时针画进度弧, 并在弧端画一个小圆点.
 * 进度取 0..1 (大于 1 按整圈画), 由 HoloCircularProgressBarHelper 的动画驱动.
 */
public class HoloCircularProgressBar extends View {
	private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF circleBounds = new RectF();
	private float progress = 0.0f;

	public HoloCircularProgressBar(Context context) {
		this(context, null);
	}

	public HoloCircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setColor(Color.parseColor("#E5E5E5"));
		progressPaint.setColor(Color.parseColor("#FF9200"));
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		if (progress == this.progress) {
			return;
		}
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		if (size <= 0) {
			return;
		}
		float strokeWidth = size / 20f;
		float radius = size / 2f - strokeWidth;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		circleBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

		backgroundPaint.setStrokeWidth(strokeWidth);
		canvas.drawCircle(cx, cy, radius, backgroundPaint);

		float sweep = 360f * Math.max(0f, Math.min(1f, progress));
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(strokeWidth);
		canvas.drawArc(circleBounds, -90, sweep, false, progressPaint);

		// 弧端的小圆点
		double angle = Math.toRadians(sweep - 90);
		progressPaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)),
				strokeWidth, progressPaint);
	}
}
