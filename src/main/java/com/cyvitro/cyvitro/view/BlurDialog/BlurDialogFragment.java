/*
 * When the dialog starts, it draws the host Activity's decor view into a bitmap shrunk by the
 * down-scale factor, blurs it with two box passes, and adds it as a full-size ImageView over the
 * Activity; onDismiss and onDestroy remove it. onCreate reads the radius and the factor from the
 * arguments and clamps each to at least 1. mShowm turns true in onStart and false in onDestroy, so
 * isShowm lets a subclass tell a dismiss while still shown from destruction. A fragment recreated
 * from saved state dismisses itself in onCreate.
 */
package com.cyvitro.cyvitro.view.BlurDialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 背景模糊的对话框基类: 对话框显示时把所在 Activity 的画面缩小、模糊后盖在 Activity 上,
 * 对话框关闭时移除. 参数 (setArguments):
 * "bundle_key_blur_radius" 模糊半径 (int), "bundle_key_down_scale_factor" 缩小倍数 (float).
 * 子类照常重写 onCreateDialog.
 */
public class BlurDialogFragment extends DialogFragment {
	public static final String BUNDLE_KEY_BLUR_RADIUS = "bundle_key_blur_radius";
	public static final String BUNDLE_KEY_DOWN_SCALE_FACTOR = "bundle_key_down_scale_factor";
	private static final String TAG = "BlurDialogFragment";
	private static final int DEFAULT_BLUR_RADIUS = 8;
	private static final float DEFAULT_DOWN_SCALE_FACTOR = 4.0f;

	private int mBlurRadius = DEFAULT_BLUR_RADIUS;
	private float mDownScaleFactor = DEFAULT_DOWN_SCALE_FACTOR;
	private boolean mDebug;
	/** 盖在 Activity 上的模糊背景 */
	private ImageView mBlurredBackgroundView;
	/** 显示过且尚未销毁 */
	private boolean mShowm;

	public BlurDialogFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// A radius or factor below 1 is raised to 1; a factor of 0, for instance, would
			// otherwise divide the decor size by zero.
			mBlurRadius = Math.max(1, args.getInt(BUNDLE_KEY_BLUR_RADIUS, DEFAULT_BLUR_RADIUS));
			mDownScaleFactor = Math.max(1.0f, args.getFloat(BUNDLE_KEY_DOWN_SCALE_FACTOR, DEFAULT_DOWN_SCALE_FACTOR));
		}
		if (savedInstanceState != null) {
			// 重建的对话框没有调用方交给构造方法的 context、编号和 handler: 关闭, 由用户重新打开
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		mShowm = true;
		// onStart runs again each time the fragment restarts; the guard in addBlurredBackground
		// keeps the overlays from stacking.
		addBlurredBackground();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		removeBlurredBackground();
	}

	@Override
	public void onDestroy() {
		// 销毁时 (包括 Activity 退出) 不再算作显示中, 子类 onDismiss 据此判断是否用户关闭
		mShowm = false;
		removeBlurredBackground();
		super.onDestroy();
	}

	/** 打开时输出模糊耗时等日志 */
	public void debug(boolean debugEnable) {
		mDebug = debugEnable;
	}

	/**
	 * 对话框是否已显示 (从 onStart 到 onDestroy); 对话框被关闭时 onDismiss 里仍为 true
	 */
	public boolean isShowm() {
		return mShowm;
	}

	private void addBlurredBackground() {
		Activity activity = getActivity();
		// Returns early if an overlay already exists, so a second start does not add another one.
		if (activity == null || mBlurredBackgroundView != null) {
			return;
		}
		View decor = activity.getWindow().getDecorView();
		// With a 1080x1920 decor and a factor of 4, the bitmap is 270x480, sixteen times fewer
		// pixels to blur.
		int width = (int) (decor.getWidth() / mDownScaleFactor);
		int height = (int) (decor.getHeight() / mDownScaleFactor);
		// A decor view that has not been laid out yet has width 0, so no overlay is made.
		if (width <= 0 || height <= 0 || !(decor instanceof ViewGroup)) {
			return;
		}
		long start = System.currentTimeMillis();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Scaling the canvas down makes decor.draw fill exactly the small bitmap.
		canvas.scale(1 / mDownScaleFactor, 1 / mDownScaleFactor);
		decor.draw(canvas);
		boxBlur(bitmap, mBlurRadius);

		mBlurredBackgroundView = new ImageView(activity);
		// FIT_XY stretches the small blurred bitmap back to the full size of the decor.
		mBlurredBackgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
		mBlurredBackgroundView.setImageBitmap(bitmap);
		((ViewGroup) decor).addView(mBlurredBackgroundView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (mDebug) {
			Log.d(TAG, "blur " + width + "x" + height + " radius " + mBlurRadius + " in "
					+ (System.currentTimeMillis() - start) + " ms");
		}
	}

	private void removeBlurredBackground() {
		if (mBlurredBackgroundView != null) {
			ViewGroup parent = (ViewGroup) mBlurredBackgroundView.getParent();
			if (parent != null) {
				parent.removeView(mBlurredBackgroundView);
			}
			// Clearing the field lets a later start build a fresh overlay.
			mBlurredBackgroundView = null;
		}
	}

	/** 横竖两遍均值模糊 */
	private static void boxBlur(Bitmap bitmap, int radius) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		int[] out = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// The first pass runs along rows (step 1 within a line, w between lines). The second swaps
		// the two steps to run down columns, reading the first pass's output and writing back into
		// pixels.
		blurPass(pixels, out, w, h, radius, 1, w);
		blurPass(out, pixels, h, w, radius, w, 1);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
	}

	/**
	 * 沿一个方向做均值: lines 条线, 每条 length 个像素, 线内步长 step, 线间步长 lineStep
	 */
	private static void blurPass(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clamped at the edges, so n shrinks there: with radius 8, pixel 0
				// averages 9 pixels, while inner pixels average 17.
				for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
					int p = in[base + k * step];
					// >>> keeps the alpha of an opaque pixel positive; >> would carry the sign bit
					// and make the sum negative.
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				// Each average stays within 0..255, so the four channels pack back into one int
				// without overlapping.
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
