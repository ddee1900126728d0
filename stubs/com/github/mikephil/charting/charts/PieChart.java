/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart (PhilJay/MPAndroidChart,
 * not served by any package registry). A plain View: it keeps the settings the app makes and draws
 * the slices it is given as simple arcs, with the hole and the centre text. No touch, rotation,
 * animation or legend rendering.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {
	private PieData mData;
	private Legend mLegend = new Legend();
	private String mDescription = "";
	private CharSequence mCenterText = "";
	private boolean mDrawCenterText = true;
	private boolean mDrawHole = true;
	/** percent of the radius */
	private float mHoleRadiusPercent = 50f;
	private float mTransparentCircleRadiusPercent = 55f;
	private float mRotationAngle = 270f;
	private boolean mRotationEnabled = true;
	private boolean mUsePercentValues;
	private boolean mTouchEnabled = true;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final TextPaint mCenterTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	public PieChart(Context context) {
		this(context, null);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCenterTextPaint.setColor(Color.BLACK);
		mCenterTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f,
				getResources().getDisplayMetrics()));
	}

	public void setData(PieData data) {
		mData = data;
		invalidate();
	}

	public PieData getData() {
		return mData;
	}

	public Legend getLegend() {
		return mLegend;
	}

	public void setDescription(String desc) {
		mDescription = desc;
	}

	public void setCenterText(CharSequence text) {
		mCenterText = text == null ? "" : text;
		invalidate();
	}

	public CharSequence getCenterText() {
		return mCenterText;
	}

	/** size in dp */
	public void setCenterTextSize(float size) {
		mCenterTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
				getResources().getDisplayMetrics()));
	}

	public void setDrawCenterText(boolean enabled) {
		mDrawCenterText = enabled;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		mDrawHole = enabled;
	}

	public void setHoleRadius(float percent) {
		mHoleRadiusPercent = percent;
	}

	public void setTransparentCircleRadius(float percent) {
		mTransparentCircleRadiusPercent = percent;
	}

	public void setRotationAngle(float angle) {
		mRotationAngle = angle;
	}

	public void setRotationEnabled(boolean enabled) {
		mRotationEnabled = enabled;
	}

	public void setUsePercentValues(boolean enabled) {
		mUsePercentValues = enabled;
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	/** No animation in this stand-in: the chart is simply redrawn. */
	public void animateXY(int durationMillisX, int durationMillisY) {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		if (size <= 0 || mData == null || mData.getDataSet() == null) {
			return;
		}
		float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float radius = size / 2f;
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

		PieDataSet set = mData.getDataSet();
		float sum = set.getYValueSum();
		float angle = mRotationAngle;
		mPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < set.getYVals().size() && sum > 0; i++) {
			Entry e = set.getYVals().get(i);
			float sweep = 360f * e.getVal() / sum;
			mPaint.setColor(set.getColor(i));
			canvas.drawArc(mOval, angle + set.getSliceSpace() / 2, Math.max(0, sweep - set.getSliceSpace()), true, mPaint);
			angle += sweep;
		}

		if (mDrawHole) {
			mPaint.setColor(Color.argb(100, 255, 255, 255));
			canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
			mPaint.setColor(Color.WHITE);
			canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
		}

		if (mDrawCenterText && mCenterText.length() > 0) {
			int width = (int) (radius * mHoleRadiusPercent / 100f * 1.4f);
			if (width > 0) {
				StaticLayout layout = new StaticLayout(mCenterText, mCenterTextPaint, width,
						Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
				canvas.save();
				canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
				layout.draw(canvas);
				canvas.restore();
			}
		}
	}
}
