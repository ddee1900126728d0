/*
 * An ImageView drawn through its own Matrix. fitCenter sets the base scale and centring whenever
 * the size or the drawable changes. Pinch steps from ScaleGestureDetector post a scale about the
 * focus point, and one-finger moves post translations while zoomed in. The zoom is clamped between
 * initScale and four times initScale, and getScale reads the current scale back from the matrix.
 */
package com.cyvitro.cyvitro.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、单指拖动的图片. 图片先按宽高适应居中显示, 缩放范围为 1 到 4 倍.
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
	private static final float MAX_SCALE = 4f;
	private final Matrix matrix = new Matrix();
	/**
	 * Reusable buffer for Matrix.getValues, so reading the scale allocates nothing.
	 */
	private final float[] values = new float[9];
	private ScaleGestureDetector scaleDetector;
	/** 适应控件时的缩放值 */
	private float initScale = 1f;
	private float lastX, lastY;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX scale type is what lets setImageMatrix take effect.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, this);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitCenter();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new drawable resets any zoom. When ImageView's constructor calls this, the view has no
		// size yet, so fitCenter returns before it uses matrix.
		fitCenter();
	}

	/** 图片按比例缩放到控件内并居中 */
	private void fitCenter() {
		Drawable d = getDrawable();
		// Skips when there is no size yet or the drawable has no intrinsic size, such as one
		// reporting -1.
		if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		// Fit scale: a 1080x1920 view and a 2000x1000 image give min(0.54, 1.92) = 0.54, so the
		// image is 1080x540 and is moved down by (1920-540)/2 = 690.
		initScale = Math.min(getWidth() * 1f / dw, getHeight() * 1f / dh);
		matrix.reset();
		matrix.postScale(initScale, initScale);
		matrix.postTranslate((getWidth() - dw * initScale) / 2, (getHeight() - dh * initScale) / 2);
		setImageMatrix(matrix);
	}

	private float getScale() {
		matrix.getValues(values);
		// Only equal x/y scales and translations are posted, so MSCALE_X is the whole scale.
		return values[Matrix.MSCALE_X];
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		if (getDrawable() == null) {
			return true;
		}
		// Clamps the step: with initScale 0.5, current 1.8 and factor 1.25, 2.25 exceeds 2.0, so
		// factor becomes 2.0/1.8, about 1.11.
		float scale = getScale();
		float factor = detector.getScaleFactor();
		// 限制在 initScale .. initScale * MAX_SCALE 之间
		if (scale * factor < initScale) {
			factor = initScale / scale;
		} else if (scale * factor > initScale * MAX_SCALE) {
			factor = initScale * MAX_SCALE / scale;
		}
		matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		setImageMatrix(matrix);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first; dragging is skipped while a pinch is in progress.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		// Dragging works only with one finger and above the fit scale. lastX and lastY are updated
		// even when not dragging, so a drag that follows a pinch starts from the current finger
		// position without a jump.
		case MotionEvent.ACTION_MOVE:
			// 单指且已放大时拖动图片
			if (event.getPointerCount() == 1 && !scaleDetector.isInProgress() && getScale() > initScale) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				setImageMatrix(matrix);
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		// If the finger lifting is at index 0, tracking moves to index 1; otherwise it moves to
		// index 0.
		case MotionEvent.ACTION_POINTER_UP:
			// 抬起的手指若为首个触点, 改用剩下的手指位置
			int remain = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(remain);
			lastY = event.getY(remain);
			break;
		}
		// Returning true keeps the whole gesture coming to this view.
		return true;
	}
}
