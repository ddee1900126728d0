/*
 * Custom view that draws a progress ring: a filled inner circle, an outer outline circle and,
 * between them, an arc whose sweep follows mProgress out of mTotalProgress, with three lines of
 * centred text inside. The constructor loads sizes and colours from the tasks_completed_view
 * styleable and then builds one Paint per element; text sizes are fractions of the inner radius,
 * so changing mRadius rescales them. Callers change the picture through setProgress,
 * setCircleColor and setInnerText; the first two request a redraw, while setInnerText only stores
 * the text for the next one.
 */
package com.cyvitro.cyvitro.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyvitro.cyvitro.R;

public class TasksCompletedView extends View {

    // 画实心圆的画笔
    private Paint mCirclePaint;
    // 画圆环的画笔
    private Paint mRingPaint;
    //圆形外的那一个圆划线
    private Paint allPaint;
    //内部字体的画笔
    private Paint mTextPaint,mTextPaint1,mTextPaint2,mTextPaint3,mTextPaint4;
    // 圆形颜色
    private int mCircleColor;
    /**
     * Last colour passed to setCircleColor; drawing uses mCirclePaint, which that setter updates
     * as well.
     */
    private int color;
    // 外面圆的粗细
    private float allWidth;
    // 外面圆的颜色
    private int  allColor;
    // 圆环颜色
    private int mRingColor;
    // 半径
    private float mRadius;
    // 外面大圆的半径
    private float allRadius;
    // 圆环半径
    private float mRingRadius;
    // 圆环宽度
    private float mStrokeWidth;
    // 总进度
    private int mTotalProgress = 100;
    // 当前进度
    private int mProgress;
    // 中心x
    private int mXCenter;
    // 中心y
    private int mYCenter;
    private String str_01="剩余金额(元)";
    /**
     * Middle, largest line of text; it starts empty and is replaced through setInnerText.
     */
    private String str_02="";
    private String str_03="1元起投";
    private String str_04="加入当日计息";
    // 字体长度
    private float mTxtWidth,mTxtWidth1,mTxtWidth2,mTxtWidth3,mTxtWidth4;
    // 字体高度
    private float mTxtHeight;
    private int mTxtHeight1,mTxtHeight2,mTxtHeight3,mTxtHeight4;

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 获取自定义属性和默认值
        initAttrs(context, attrs);
        // initAttrs has to run first, since the paints read the radius, widths and colours it
        // loads.
        initVariable();
        setInnerText(str_02);
    }
    public void setCircleColor(int color){
    	this.color=color;
    	mCirclePaint.setColor(color);
    	postInvalidate();
    }
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typeArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.tasks_completed_view,0,0);
        // Values are read by position in the styleable array, with pixel or colour defaults when
        // an attribute is missing.
        mRadius = typeArray.getDimension(0, 80);
        mStrokeWidth = typeArray.getDimension(1, 10);
        mCircleColor = typeArray.getColor(2, Color.WHITE);
        mRingColor = typeArray.getColor(3, Color.WHITE);
        allRadius=typeArray.getDimension(6, 100);
        allWidth=typeArray.getDimension(4, 10);
        allColor=typeArray.getColor(5, Color.WHITE);
        typeArray.recycle();
        
        // The ring's centre line sits outside the inner circle: with the defaults, 80 + 10 + 10/2
        // = 95 px, inside the default outer radius of 100.
        mRingRadius = mRadius + mStrokeWidth + allWidth/2;
        
    }

    private void initVariable() {
        // 实心圆的画笔
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);

        // 圆环的画笔
        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        
        //圆外的那一个圆笔
        allPaint = new Paint();
        allPaint.setAntiAlias(true);
        allPaint.setColor(allColor);
        allPaint.setStyle(Paint.Style.STROKE);
        allPaint.setStrokeWidth(allWidth);
        
        // 字体
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setARGB(0xFF, 0xff, 0xff, 0xff);
        // Text sizes scale with the inner radius: with the default 80 px this paint uses 40, and
        // the ones below use 16, about 26.7, 10 and about 11.4.
        mTextPaint.setTextSize(mRadius / 2);
        FontMetrics fm = mTextPaint.getFontMetrics();
        // Line height is the ascent-to-descent distance rounded up to whole pixels; the other
        // paints repeat this for their own sizes.
        mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);
        
        //字体
        mTextPaint1 = new Paint();
        mTextPaint1.setAntiAlias(true);                                           
        mTextPaint1.setStyle(Paint.Style.FILL);                           
        mTextPaint1.setARGB(0xFF, 0xa4, 0xa2, 0x9c);                                     
        mTextPaint1.setTextSize(mRadius / 5);                                  
        FontMetrics fm1= mTextPaint1.getFontMetrics();                      
        mTxtHeight1=(int) Math.ceil(fm1.descent - fm1.ascent); 
        //text2
        mTextPaint2 = new Paint();
        mTextPaint2.setAntiAlias(true);  //抗锯齿                                         
        mTextPaint2.setStyle(Paint.Style.FILL);  //实心,无边框                         
        mTextPaint2.setARGB(0xFF, 0xff, 0xb6, 0x2d);    //设置字体颜色                                 
        mTextPaint2.setTextSize(mRadius / 3); //大小                              
        FontMetrics fm2= mTextPaint2.getFontMetrics();  //get font height                    
        mTxtHeight2=(int) Math.ceil(fm2.descent - fm2.ascent); 
        //text3
        mTextPaint3 = new Paint();
        mTextPaint3.setAntiAlias(true);                                           
        mTextPaint3.setStyle(Paint.Style.FILL);  //实心,无边框                         
        mTextPaint3.setARGB(0xFF, 0xa4, 0xa2, 0x9c);                                  
        mTextPaint3.setTextSize(mRadius / 8);  //大小                               
        FontMetrics fm3= mTextPaint3.getFontMetrics();  //get font height                    
        mTxtHeight3=(int) Math.ceil(fm3.descent - fm3.ascent); 
        
        //text4
        mTextPaint4 = new Paint();
        mTextPaint4.setAntiAlias(true);                                     
        mTextPaint4.setStyle(Paint.Style.FILL);  //实心,无边框                   
        mTextPaint4.setARGB(0xFF, 0xa4, 0xa2, 0x9c);                    
        mTextPaint4.setTextSize(mRadius / 7);           //大小                     
        FontMetrics fm4= mTextPaint4.getFontMetrics();  //get font height                    
        mTxtHeight4=(int) Math.ceil(fm4.descent - fm4.ascent); 
    }
    
    /**
     * Only stores the text; it appears on the next redraw, such as one triggered by setProgress.
     */
    public void setInnerText(String str2){
    	str_02=str2;
    }
    @Override  
    protected void onDraw(Canvas canvas) {  
        // 获取圆心的x坐标  
        mXCenter = getWidth() / 2;  
        // 获取圆心的y坐标  
        mYCenter = getHeight() / 2;  
        // 画实心圆  
        canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);  
        //画外面的圆
        canvas.drawCircle(mXCenter, mYCenter, allRadius, allPaint);
        // A negative progress skips the arc and all text, leaving only the two circles.
        if (mProgress >= 0) {  
            // 用于定义的圆弧的形状和大小的界限  
            RectF oval = new RectF();
            // Square bounding box with side 2 × mRingRadius around the centre, so the arc traces a
            // circle of radius mRingRadius.
            oval.left = (mXCenter - mRingRadius);  
            oval.top = (mYCenter - mRingRadius);  
            oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);  
            oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
            // The sweep starts at -90 degrees, the top, and runs clockwise; the float cast avoids
            // integer division, so progress 25 gives 25/100 × 360 = 90 degrees instead of 0.
            canvas.drawArc(oval, -90,  
                    ((float)mProgress / mTotalProgress) * 360, false, mRingPaint); 
  
            String txt = String.valueOf(mProgress);  
            // Each line is measured so it can be centred horizontally at mXCenter minus half its
            // width.
            mTxtWidth1 = mTextPaint1.measureText(str_01,0,str_01.length());
            mTxtWidth2 = mTextPaint2.measureText(str_02,0,str_02.length());
            mTxtWidth3 = mTextPaint3.measureText(str_03,0,str_03.length());
            mTxtWidth4 = mTextPaint4.measureText(str_04,0,str_04.length());
            // Baselines: the caption sits half its height plus 40 px above the centre, the middle
            // text a quarter of its height below it, and the bottom line four of its line heights
            // below it.
            canvas.drawText(str_01, mXCenter - mTxtWidth1 / 2, mYCenter-mTxtHeight1/2-40, mTextPaint1);  
            canvas.drawText(str_02, mXCenter - mTxtWidth2 / 2, mYCenter+mTxtHeight2/4,mTextPaint2);
            canvas.drawText(str_04, mXCenter - mTxtWidth4 / 2, mYCenter+mTxtHeight4*4,mTextPaint4);
        }  
    }
    /**
     * postInvalidate lets this be called from any thread; the ring then redraws on the UI thread.
     */
    public void setProgress(int progress) {  
        this.mProgress = progress;  
        postInvalidate();  
    }  
}
