/*
 * The ViewPager lets a zoomable image page handle pinch zoom and drags itself, and passes a swipe
 * on to paging only when the image cannot move further that way. Each touch event looks up the
 * adapter's primary item; if it is a MyImageView, two-finger moves zoom the image, and one-finger
 * moves pan a scaled image that exceeds the screen. Gesture state is shared across events in
 * baseValue, originalScale, oldX/oldY, flag_down and imagescrolling, and it is reset on
 * ACTION_DOWN.
 */
package com.cyvitro.cyvitro.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyvitro.cyvitro.adapter.myAdapter;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.view.myimageview.MyImageView;

/**
 * 解决ViewPager子视图中有子控件也有手势效果的冲突问题
 */
public class MyViewPager extends ViewPager{

	/**
	 * baseValue is the finger distance at the first two-finger move of a gesture, with 0 meaning
	 * not yet captured. originalScale is the image scale taken at ACTION_DOWN.
	 */
	float baseValue;
	float originalScale;
	private boolean enabled;
	private boolean flag_down = false;//判断是否是两指一起按压下去的
	private int flag = 0 ; //为1时向右滑动由图片处理，为2时向左滑动由图片处理
	private int position = 0 ;
	private boolean imagescrolling = false ;

	private MyImageView imageView;
	/**
	 * These are the image matrix's nine values. Index 2 is the X translation and index 5 is the Y
	 * translation, which give the image's left and top edges.
	 */
	float[] matrixValues = new float[9] ;
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.enabled = true;
	}

	public int getFlag() {
		return flag;
	}

	/**
	 * A value of 1 lets every rightward drag pan the image, and a value of 2 does the same for
	 * every leftward drag, skipping the edge check that would hand the swipe to the pager.
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}
	float oldX = -1 ;
	float oldY = -1 ;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
			// This line assumes the adapter is a myAdapter.
			View view = (View) ((myAdapter)getAdapter()).getPrimaryItem();
			if (view instanceof MyImageView) {
				imageView = (MyImageView) view;
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
					baseValue = 0;
					originalScale = imageView.getScale();
					oldX = event.getX() ;
					oldY = event.getY();
		        }
		        if(event.getAction() == MotionEvent.ACTION_UP){
		        	flag_down = false ;
		        }
		        if (event.getAction() == MotionEvent.ACTION_MOVE) {
		        	if(event.getPointerCount() == 2){
		        		flag_down = true ;
						float x = event.getX(0) - event.getX(1);
						float y = event.getY(0) - event.getY(1);
						float value = (float) Math.sqrt(x * x + y * y);//计算两指之间的距离
						// Later moves zoom by the ratio to the first distance. For example, a
						// first distance of 200 and a current distance of 300 give originalScale *
						// 1.5. Since x = X0 - X1, the focal point X1 + x works out to pointer 0's
						// position.
						if (baseValue == 0) {
							baseValue = value;
						} else {
							float scale = value / baseValue; //当前距离/原始距离 = 放大倍数
							//根据x和y来缩放
							imageView.zoomTo(originalScale * scale, event.getX(1) + x, event.getY(1) + y);
							 }
						// The pinch is consumed here, so the pager never pages during it.
						return true ;
					}else if(event.getPointerCount() == 1){
						 // When one finger remains after a pinch, the reference point is reset, so
						 // the first pan step does not jump by the gap between the fingers.
						 if(flag_down){
				        	 oldX = event.getX() ;
							 oldY = event.getY();
							 flag_down = false ;
				         }
						 Matrix imageMatrix = imageView.getImageMatrix();
						 imageMatrix.getValues(matrixValues) ;
						 float width = imageView.getImageWidth() * imageView.getScale() ;
						 float height = imageView.getImageHeight() * imageView.getScale() ;
						 // Panning logic applies only when the scaled image is larger than the
						 // screen in some direction. For example, a width of 800 × 1.5 = 1200
						 // exceeds 1080. Otherwise control falls through to normal paging.
						 if((int)width > BaseApplication.mScreenWidth || (int)height > BaseApplication.mScreenHeight){
							 float left = matrixValues[2] ;
							 float right = matrixValues[2] + width ;
							 float top = matrixValues[5] ;
							 float bottom = matrixValues[5] + height ;
							 Rect r = new Rect() ;
							 imageView.getGlobalVisibleRect(r) ;
							 
							 if((event.getX() - oldX) > 0){//向右滑动
								 if(flag == 1){//图片可以移动
									 imageView.postTranslate(event.getX() - oldX, event.getY() - oldY);
								 }else{
									 // The image hands off when its left edge is already inside
									 // the screen, or when its visible right edge is more than 10
									 // px short of the screen width.
									 if(left > 0 || r.right < BaseApplication.mScreenWidth - 10){
										 //图片不可以再移动，ViewPager开始移动
										 oldX = event.getX() ;
										 oldY = event.getY();
										 if(imagescrolling){
											 // If earlier moves in this gesture were panning the
											 // image, the pager has not yet seen this touch
											 // sequence. Rewriting the event as ACTION_DOWN starts
											 // its drag from the current point.
											 event.setAction(MotionEvent.ACTION_DOWN);
											 imagescrolling = false ;
										 }
										 return enabled && super.onTouchEvent(event);
									 }else{
										 //图片继续移动
										 imagescrolling = true ;
										 imageView.postTranslate(event.getX() - oldX, event.getY() - oldY);
									 }
								 }
							 }else if((event.getX() - oldX) < 0){//向左滑动
								 if(flag == 2){//图片可以移动
									 imageView.postTranslate(event.getX() - oldX, event.getY() - oldY);
								 }else{
									 // A leftward drag keeps panning the image only while its
									 // right edge is at or past the screen width and its visible
									 // left edge is within 10 px of the screen's left side.
									 if(!(right >= BaseApplication.mScreenWidth && r.left <= 10 )){
										 //图片不可以再移动，ViewPager开始移动
										 oldX = event.getX() ;
										 oldY = event.getY();
										 if(imagescrolling){
											 event.setAction(MotionEvent.ACTION_DOWN);
											 imagescrolling = false ;
										 }
										 return enabled && super.onTouchEvent(event);
									 }else{
										 //图片继续移动
										 imagescrolling = true ;
										 imageView.postTranslate(event.getX() - oldX, event.getY() - oldY);
									 }
								 }
							 }
							 	// edit boundarie
							 		if (top < 0 && bottom < BaseApplication.mScreenHeight) {
							 			imageView.postTranslateDur(-top, 200);
							 		}
							 		if (top > 0 && bottom > BaseApplication.mScreenHeight) {
							 			imageView.postTranslateDur(BaseApplication.mScreenHeight-bottom, 200);
							 		}
							 		if (left < 0 && right < BaseApplication.mScreenWidth) {
							 			imageView.postTranslateXDur(BaseApplication.mScreenWidth-right, 200);
							 		}
							 		if (left > 0 && right > BaseApplication.mScreenWidth) {
							 			imageView.postTranslateXDur(-left, 200);
							 		}
							 oldX = event.getX() ;
							 oldY = event.getY();
							 System.out.println("false"); 
							 // After an image pan the event is not passed to ViewPager, so no
							 // paging happens for this move.
							 return false ;
						 }
					}
		        }
			} 
			// Paging is reached here for non-image pages, for events other than moves, and when
			// the image fits the screen.
			return enabled && super.onTouchEvent(event) ;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false means the pager never takes events away from its children. It gets them
		// in onTouchEvent only when no child consumes them.
		return false;
	}

	/**
	 * With paging disabled, every path that would delegate to ViewPager returns false instead.
	 */
	public void setPagingEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	/**
	 * The method reads the primary image's matrix and scaled size, then passes the scroll values
	 * to ViewPager unchanged.
	 */
	@Override
	protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		System.out.println(positionOffset);

		 View view = (View) ((myAdapter)getAdapter()).getPrimaryItem();
			imageView = (MyImageView) view;
		        Matrix imageMatrix = imageView.getImageMatrix() ;
		        imageMatrix.getValues(matrixValues) ;
		        float width = imageView.getImageWidth() * imageView.getScale() ;
		        float height = imageView.getImageHeight() * imageView.getScale() ;
		        if((int)width > BaseApplication.mScreenWidth || (int)height > BaseApplication.mScreenHeight){
		        	float left = matrixValues[2] ;
		        	float right = matrixValues[2] + width ;
		        	
		        	Rect r = new Rect() ;
					imageView.getGlobalVisibleRect(r) ;
		        }
		// Super receives the position and offsets passed in.
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}
}
