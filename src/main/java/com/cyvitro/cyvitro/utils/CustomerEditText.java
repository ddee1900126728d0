/*
 * Puts a drawn clear icon in the right compound drawable slot while the field has focus and holds
 * text, and clears the text when a touch is lifted over that icon. It takes the focus listener
 * slot for itself and forwards each focus change to any listener set from outside. It also listens
 * to its own text so the icon appears or disappears as characters are typed or deleted.
 */
package com.cyvitro.cyvitro.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除按钮的输入框: 获得焦点且有内容时右侧显示一个 "×", 点击它清空内容.
 */
public class CustomerEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
	/** 右侧清除图标 */
	private Drawable mClearDrawable;
	/**
	 * Mirrors the last focus change, so onTextChanged shows the icon only while the field is
	 * focused.
	 */
	private boolean hasFoucs;
	private OnFocusChangeListener mOuterFocusListener;

	public CustomerEditText(Context context) {
		this(context, null);
	}

	public CustomerEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public CustomerEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 18dp converted to pixels, e.g. 54 px at density 3.0; setCompoundDrawables needs explicit
		// bounds to draw the icon.
		int size = (int) (18 * getResources().getDisplayMetrics().density);
		mClearDrawable = new ClearDrawable();
		mClearDrawable.setBounds(0, 0, size, size);
		setClearIconVisible(false);
		// super is called here because this class's override only stores the listener and would
		// never register this one.
		super.setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		// 自己要监听焦点来显示/隐藏清除图标, 外部的监听器转交过去
		mOuterFocusListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 抬起的位置落在清除图标上时清空内容
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// getTotalPaddingRight includes the icon width and the compound padding, so the band
			// between this x and the width minus the plain right padding is exactly the icon.
			int right = getWidth() - getTotalPaddingRight();
			boolean touchable = event.getX() > right && event.getX() < (getWidth() - getPaddingRight());
			if (touchable) {
				setText("");
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFoucs = hasFocus;
		if (hasFocus) {
			// The icon reappears on regaining focus if text was left in the field.
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
		if (mOuterFocusListener != null) {
			mOuterFocusListener.onFocusChange(v, hasFocus);
		}
	}

	/**
	 * 显示或隐藏清除图标
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		Drawable[] ds = getCompoundDrawables();
		// The left, top and bottom drawables are kept, but any right drawable set from outside is
		// replaced.
		setCompoundDrawables(ds[0], ds[1], right, ds[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		if (hasFoucs) {
			// Without the focus check, setText from code on an unfocused field would show the
			// icon.
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 灰色圆底上画一个白色 "×"
	 */
	private static class ClearDrawable extends Drawable {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		@Override
		public void draw(Canvas canvas) {
			Rect b = getBounds();
			// The radius is half the shorter side: with 54 px bounds, r is 27, the stroke is 6.75
			// and each cross arm reaches 27 / 2.2 ≈ 12.3 px from the center.
			float cx = b.exactCenterX(), cy = b.exactCenterY(), r = Math.min(b.width(), b.height()) / 2f;
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.parseColor("#CCCCCC"));
			canvas.drawCircle(cx, cy, r, paint);
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(r / 4);
			float d = r / 2.2f;
			canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
			canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			paint.setColorFilter(cf);
		}

		@Override
		public int getOpacity() {
			// TRANSLUCENT because the circle leaves the corners of its bounds transparent.
			return PixelFormat.TRANSLUCENT;
		}
	}
}
