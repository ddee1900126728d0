/*
 * Shrinks and fades ViewPager pages by their distance from the centre: scale 1 and alpha 0.75 at
 * position 0, down to scale 0.7 and alpha 0.5 at ±1.
 */
package com.cyvitro.cyvitro.view.viewpage;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
	public static final float MIN_SCALE = 0.7f;
	public static final float MAX_SCALE = 1f;

	@Override
	public void transformPage(View view, float position) {
		// Clamping keeps pages further than one slot away at the minimum scale and alpha.
		if (position < -1) { // [-Infinity,-1)
			position = -1;
		} else if (position > 1) { // (1,+Infinity]
			position = 1;
		}
		// 两阶段缩小
		float tempScale = position < 0 ? 1 + position : 1 - position;

		float slope = (MAX_SCALE - MIN_SCALE) / 1;

		float scaleValue = MIN_SCALE + tempScale * slope;
		view.setScaleX(scaleValue);
		view.setScaleY(scaleValue);

		if (Build.VERSION.SDK_INT < 19) {
			view.getParent().requestLayout();
		}

		float alpha = 0.75f;
		float alphaValue = position < 0 ? position * 0.25f + alpha : alpha - position * 0.25f;
		view.setAlpha(alphaValue);
	}

}
