/*
 * Shows a full-width prompt asking the user to complete identity verification. Its back button
 * only closes the prompt, and its go button closes it and opens IdCardCertificationActivity
 * through the stored context. onCreate sets the layout, sizes the window, finds the three text
 * views, makes them fake-bold and then attaches listeners, in that order, because each step uses
 * what the one before it set up.
 */
package com.cyvitro.cyvitro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.IdCardCertificationActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;

public class IDcertificationDailog extends Dialog{
	 private Context mContext;
	 private TextView mTvText, mTvBack, mTvGo;
public IDcertificationDailog(Context context) {
		 // mContext is needed by the go button to start the activity.
		 this(context,R.style.SanBiaoDialogStyle);
		 mContext = context;
	}
/**
 * The theme argument is ignored; the dialog always gets SanBiaoDialogStyle.
 */
public IDcertificationDailog(Context context,int theme) {
	super(context,R.style.SanBiaoDialogStyle);
	mContext = context;
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.dialog_id_certification);
	initDailog();
	initView();
	init();
	initEvent();
}

/**
 * Fake bold is applied through each view's paint rather than through a typeface.
 */
private void init(){
	TextPaint tp1 = mTvText.getPaint();
    tp1.setFakeBoldText(true);
	TextPaint tp2 = mTvBack.getPaint();
    tp2.setFakeBoldText(true);
	TextPaint tp3 = mTvGo.getPaint();
    tp3.setFakeBoldText(true);
}

private void initView() {
	mTvText = (TextView) findViewById(R.id.dialog_idcertification_text);
	mTvBack = (TextView) findViewById(R.id.dialog_idcertification_back);
	mTvGo = (TextView) findViewById(R.id.dialog_idcertification_go);
}
  
private void initDailog() { 
	Window dialogWindow = getWindow(); 
	WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
    int screenWidth = dialogWindow.getWindowManager()
    		.getDefaultDisplay().getWidth();//屏幕宽
    int screenHeight = dialogWindow.getWindowManager()
    		.getDefaultDisplay().getHeight();//屏幕高
    System.out.println("屏幕宽"+screenWidth); 
    // The width comes from BaseApplication.mScreenWidth; the display width read above is only
    // printed.
    p.width = BaseApplication.mScreenWidth; 
	dialogWindow.setAttributes(p);
	
}

private void initEvent() {
	mTvBack.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dismiss();
		}
	});
	
	mTvGo.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Closing first means this prompt is no longer showing when the user returns from the
			// verification screen.
			dismiss();
			Intent intent = new Intent(mContext, IdCardCertificationActivity.class);
			mContext.startActivity(intent);
		}
	});
	}
}
