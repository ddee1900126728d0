package com.cyvitro.cyvitro.view.myimageview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 看大图用的 ImageView, 缩放和平移由外层 MyViewPager 的手势驱动.
 * 图片先按比例适应控件并居中, 这时缩放值 getScale() 为 1; getImageWidth()/getImageHeight()
 * 是缩放值为 1 时显示的宽高, 所以显示宽度 = getImageWidth() * getScale().
 */
public class MyImageView extends ImageView {
	private static final float MIN_SCALE = 0.5f;
	private static final float MAX_SCALE = 3f;

	/** 适应控件的基础矩阵 */
	private final Matrix baseMatrix = new Matrix();
	/** 用户缩放/平移 */
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] values = new float[9];
	private float baseScale = 1f;

	public MyImageView(Context context) {
		this(context, null);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setupBaseMatrix();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		setupBaseMatrix();
	}

	private void setupBaseMatrix() {
		Drawable d = getDrawable();
		if (baseMatrix == null || d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		baseScale = Math.min(getWidth() * 1f / dw, getHeight() * 1f / dh);
		baseMatrix.reset();
		baseMatrix.postScale(baseScale, baseScale);
		baseMatrix.postTranslate((getWidth() - dw * baseScale) / 2, (getHeight() - dh * baseScale) / 2);
		suppMatrix.reset();
		applyMatrix();
	}

	private void applyMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		setImageMatrix(displayMatrix);
	}

	/** 相对适应大小的缩放值 */
	public float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** 缩放值为 1 时图片的显示宽度 */
	public float getImageWidth() {
		Drawable d = getDrawable();
		return d == null ? 0 : d.getIntrinsicWidth() * baseScale;
	}

	/** 缩放值为 1 时图片的显示高度 */
	public float getImageHeight() {
		Drawable d = getDrawable();
		return d == null ? 0 : d.getIntrinsicHeight() * baseScale;
	}

	/**
	 * 以 (centerX, centerY) 为中心缩放到 scale (限制在 0.5..3 之间); 比控件小的方向保持居中
	 */
	public void zoomTo(float scale, float centerX, float centerY) {
		if (scale < MIN_SCALE) {
			scale = MIN_SCALE;
		} else if (scale > MAX_SCALE) {
			scale = MAX_SCALE;
		}
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		center();
		applyMatrix();
	}

	/** 显示尺寸小于控件的方向上居中 */
	private void center() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		float width = getImageWidth() * getScale(), height = getImageHeight() * getScale();
		displayMatrix.getValues(values);
		float dx = 0, dy = 0;
		if (width <= getWidth()) {
			dx = (getWidth() - width) / 2 - values[Matrix.MTRANS_X];
		}
		if (height <= getHeight()) {
			dy = (getHeight() - height) / 2 - values[Matrix.MTRANS_Y];
		}
		suppMatrix.postTranslate(dx, dy);
	}

	/** 平移图片 */
	public void postTranslate(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	/** 在 durationMs 内竖直平移 dy */
	public void postTranslateDur(final float dy, final float durationMs) {
		animateTranslate(0, dy, durationMs);
	}

	/** 在 durationMs 内水平平移 dx */
	public void postTranslateXDur(final float dx, final float durationMs) {
		animateTranslate(dx, 0, durationMs);
	}

	private void animateTranslate(final float dx, final float dy, float durationMs) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration((long) durationMs);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			private float done = 0f;

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = (Float) animation.getAnimatedValue();
				postTranslate(dx * (f - done), dy * (f - done));
				done = f;
			}
		});
		animator.start();
	}
}
