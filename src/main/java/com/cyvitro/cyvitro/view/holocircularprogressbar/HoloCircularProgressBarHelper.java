/*
 * Drives a HoloCircularProgressBar and an optional percentage TextView from one ObjectAnimator
 * held by the helper. Each animate call stops any previous animator and builds a new one on a
 * throwaway ProgressBar. Its update listener copies the animated value into the given bar and
 * writes a percentage label. The cancel methods store a fixed string or span and stop the
 * animator; while either is stored, updates and cancel callbacks show it and hold the bar at zero
 * until reset clears both. The fields text, msp1 and textset_count are shared by every animation
 * this helper starts.
 */
package com.cyvitro.cyvitro.view.holocircularprogressbar;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.ProgressBar;
import android.widget.TextView;

public class HoloCircularProgressBarHelper {

	private Context context;
	/**
	 * Counts frames skipped since the last label refresh, and is set back to 0 each time an
	 * animation starts.
	 */
	private int textset_count;
	/**
	 * The label is redrawn when the count reaches 3, so on every fourth frame: counts 0, 1 and 2
	 * only increment.
	 */
	private int TEXTSET_F = 3;
	/**
	 * Set by the cancel methods and cleared by reset; text is checked before msp1, so text wins
	 * when both are set.
	 */
	private String text = null;
	private SpannableString msp1 = null;

	
	public HoloCircularProgressBarHelper(Context context){
		this.context = context;
		
	}
	
	private ObjectAnimator mProgressBarAnimator;
	
	public void animate(final HoloCircularProgressBar progressBar, final AnimatorListener listener) {
		// Picks a random target in [0, 2), so the label can read up to 199%, over a fixed 3000 ms.
		float progress = (float)(Math.random()*2);
		int duration = 3000;
		animate(progressBar, listener, progress, duration);
	}

	public void animate(final HoloCircularProgressBar progressBar, final AnimatorListener listener, final float progress, final int duration) {
		animate(progressBar, listener, progress, duration, null);
		
	}
	
	public void animate(final HoloCircularProgressBar progressBar, final AnimatorListener listener, final float progress, final int duration, final TextView textview) {
		
		// Repeats end and cancel until the old animator reports neither running nor started, so it
		// no longer updates the views when the new one begins.
		if (mProgressBarAnimator != null) {
			System.out.println("start end and cancel");
			mProgressBarAnimator.end();
			mProgressBarAnimator.cancel();
			while(mProgressBarAnimator.isRunning() || mProgressBarAnimator.isStarted()){
				mProgressBarAnimator.end();
				mProgressBarAnimator.cancel();
			}
			System.out.println(mProgressBarAnimator.isRunning()+":"+mProgressBarAnimator.isStarted());
		}
		
		// The animated object is a fresh ProgressBar each time, and the update listener reads
		// values from the animator rather than from that object.
		mProgressBarAnimator = ObjectAnimator.ofFloat(new ProgressBar(context), "progress", progress);
		mProgressBarAnimator.setDuration(duration);
		mProgressBarAnimator.addListener(new AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animator) {
			}
			
			@Override
			public void onAnimationRepeat(Animator animator) {
			}
			
			@Override
			public void onAnimationEnd(Animator animator) {
			}
			
			// On cancel, the bar goes to 0 and the label shows the stored text, else the stored
			// span, else "0%".
			@Override
			public void onAnimationCancel(Animator animator) {
				System.out.println("cancel success");
				progressBar.setProgress(0.0f);
				if (textview != null) {
					if (text != null) {
						textview.setText(text);
						progressBar.setProgress(0.0f);
					}else if(msp1 != null){
						textview.setText(msp1);
						progressBar.setProgress(0.0f);
					}else{
						textview.setText("0%");
					}
				}
			}
		});
		
		if (listener != null) {
			mProgressBarAnimator.addListener(listener);
		}
		textset_count = 0;
		mProgressBarAnimator.addUpdateListener(new AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (textview != null) {
					if (text != null) {
						textview.setText(text);
						progressBar.setProgress(0.0f);
					}else if(msp1 != null){
						textview.setText(msp1);
						progressBar.setProgress(0.0f);
					}else{
						// only refresh every TEXTSET_F frames, or on the final value
						if (textset_count == TEXTSET_F || Float.valueOf(animation.getAnimatedValue().toString()) == progress) {
							// The value is truncated, not rounded: 0.456 times 100 gives about
							// 45.6, which becomes "45%", and 0.999 becomes "99%".
							String str = String.valueOf(Float.valueOf((animation.getAnimatedValue().toString()))* 100);
							str = str.substring(0, str.indexOf("."))+"%";
							textview.setText(str);
							progressBar.setProgress((Float) animation.getAnimatedValue());
							textset_count = 0;
						}else {
							textset_count++;
						}
					}
					
				}
			}
		});
		mProgressBarAnimator.start();
	}
	
	/**
	 * Follows the same flow as the text-view overload of animate, except that the percent sign in
	 * every label, including the "0%" on cancel, is drawn at half size.
	 */
	public void animateForDetail(final HoloCircularProgressBar progressBar, final AnimatorListener listener, final float progress, final int duration, final TextView textview) {
		if (mProgressBarAnimator != null) {
			System.out.println("start end and cancel");
			mProgressBarAnimator.end();
			mProgressBarAnimator.cancel();
			while(mProgressBarAnimator.isRunning() || mProgressBarAnimator.isStarted()){
				mProgressBarAnimator.end();
				mProgressBarAnimator.cancel();
			}
			System.out.println(mProgressBarAnimator.isRunning()+":"+mProgressBarAnimator.isStarted());
		}
		
		mProgressBarAnimator = ObjectAnimator.ofFloat(new ProgressBar(context), "progress", progress);
		mProgressBarAnimator.setDuration(duration);
		mProgressBarAnimator.addListener(new AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animator) {
			}
			
			@Override
			public void onAnimationRepeat(Animator animator) {
			}
			
			@Override
			public void onAnimationEnd(Animator animator) {
			}
			
			@Override
			public void onAnimationCancel(Animator animator) {
				System.out.println("cancel success");
				progressBar.setProgress(0.0f);
				if (textview != null) {
					if (text != null) {
						textview.setText(text);
						progressBar.setProgress(0.0f);
					}else if(msp1 != null){
						textview.setText(msp1);
						progressBar.setProgress(0.0f);
					}else{
						SpannableString str3 = new SpannableString("0%");
						str3.setSpan(new RelativeSizeSpan(0.5f), str3.length()-1, str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						textview.setText(str3);
					}
				}
			}
		});
		
		if (listener != null) {
			mProgressBarAnimator.addListener(listener);
		}
		textset_count = 0;
		mProgressBarAnimator.addUpdateListener(new AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (textview != null) {
					if (text != null) {
						textview.setText(text);
						progressBar.setProgress(0.0f);
					}else if(msp1 != null){
						textview.setText(msp1);
						progressBar.setProgress(0.0f);
					}else{
						if (textset_count == TEXTSET_F || Float.valueOf(animation.getAnimatedValue().toString()) == progress) {
							String str = String.valueOf(Float.valueOf((animation.getAnimatedValue().toString()))* 100);
							str = str.substring(0, str.indexOf("."))+"%";
							SpannableString str3 = new SpannableString(str);
							// The span covers only the last character, the "%"; for example,
							// indices 2 to 3 in "45%".
							str3.setSpan(new RelativeSizeSpan(0.5f), str3.length()-1, str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							textview.setText(str3);
							progressBar.setProgress((Float) animation.getAnimatedValue());
							textset_count = 0;
						}else {
							textset_count++;
						}
					}
				}
			}
		});
		mProgressBarAnimator.start();
	}

	/**
	 * Stores text first so the cancel callback can show it; with no animator yet, the text is only
	 * stored and replaces the percentage in the next animation's frames.
	 */
	public void cancel(String text) {
		this.text = text;
		 if (mProgressBarAnimator != null) {
			mProgressBarAnimator.cancel();
		}
	}
	public void cancel(SpannableString msp) {
		this.msp1 = msp;
		 if (mProgressBarAnimator != null) {
			mProgressBarAnimator.cancel();
		}
	}
	
	/**
	 * Call this before a new animation if the percentage label should return after a cancel.
	 */
	public void reset(){
		this.text = null;
		this.msp1 = null;
	}
	
}
