/*
 * Two-step gesture-password setup. The first drawing is held in firstKey and the second must match
 * it; on a match the pattern is saved under "gesture_key" and the screen finishes with result code
 * 1. On a mismatch firstKey is cleared, a red message is shown and shaken, and the setup starts
 * again from the first drawing.
 */
package com.cyvitro.cyvitro.flactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.utils.LockPatternUtils;
import com.cyvitro.cyvitro.view.GestureLockView;

/**
 * 设置手势密码
 * 由 AccountSetActivity 以 startActivityForResult 打开: 两次绘制一致后保存到 "gesture_key",
 * 返回结果码 1; 中途返回则结果为 RESULT_CANCELED, 开关复原.
 */
public class GesturePwdSetActivity extends BaseActivity {
	private static final int RESULT_CODE = 1;
	private TextView tv_gesture_tip;
	private GestureLockView gesture_set_view;
	private TranslateAnimation animation;
	/** 第一次绘制的图案, 为空表示还在第一步 */
	private String firstKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_gesture_set, false);
		setmTitle("设置手势密码");
		init();
		setListener();
	}

	public void init() {
		tv_gesture_tip = (TextView) findViewById(R.id.tv_gesture_tip);
		gesture_set_view = (GestureLockView) findViewById(R.id.gesture_set_view);
		tv_gesture_tip.setText("请绘制手势密码");

		// 提示文字左右抖动, 与手势登录页相同
		animation = new TranslateAnimation(-20, 20, 0, 0);
		// 50 ms with 2 repeats in REVERSE mode gives three passes (out, back, out again), 150 ms
		// in total.
		animation.setDuration(50);
		animation.setRepeatCount(2);
		animation.setRepeatMode(Animation.REVERSE);
	}

	public void setListener() {
		gesture_set_view.setOnGestureFinishListener(new GestureLockView.OnGestureFinishListener() {

			@Override
			public void OnGestureFinish(boolean success, String key) {
				// 未设置比对图案, 只取本次绘制的图案 key
				if (TextUtils.isEmpty(key)) {
					// An empty key leaves the current step unchanged.
					return;
				}
				if (TextUtils.isEmpty(firstKey)) {
					firstKey = key;
					tv_gesture_tip.setTextColor(Color.parseColor("#666666"));
					tv_gesture_tip.setText("请再次绘制手势密码");
				} else if (firstKey.equals(key)) {
					LockPatternUtils.saveLockPattern(getApplicationContext(), "gesture_key", key);
					// The result code is 1 and not RESULT_OK (-1), so the caller must check for 1.
					setResult(RESULT_CODE);
					finish();
				} else {
					// 两次不一致, 从第一次重新绘制
					firstKey = null;
					tv_gesture_tip.setTextColor(Color.parseColor("#FF2525"));
					tv_gesture_tip.setText("与上次绘制不一致，请重新绘制");
					tv_gesture_tip.startAnimation(animation);
				}
			}
		});
	}
}
