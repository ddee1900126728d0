/*
 * Shows two kinds of pop-ups for a caller's screen: a centred loading message, and a drop-down
 * list of strings under an anchor view. The class extends PopupWindow, yet each show method builds
 * a fresh inner PopupWindow and stores it in popupWindow, and that inner one is what appears.
 * removePopupWindow dismisses whichever inner popup was created last, so it has to follow a show
 * call, because before one the field is null.
 */
package com.cyvitro.cyvitro.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.fladapter.PopupWindowAdapter;

import java.util.List;

public class CustomerPopupWindow extends PopupWindow{
	public PopupWindow popupWindow;
	public Context mContext;
	public ListView pop_listview;
	
	
	public CustomerPopupWindow(Context context) {
		super();
		mContext=context;
	}
	
	
	/**
	 * 没有数据请求的时候的提示框
	 * @param myView  同于确定dialog提示框添加的位置
	 */
	public void showPopupWindow(View myView,String msg){
		final View view=LayoutInflater.from(mContext).inflate(R.layout.loading_progress_dialog, null);
		
		TextView load_msg=(TextView) view.findViewById(R.id.tv_loading_message);
		load_msg.setText(msg);
		view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // This local is also stored in the field, so removePopupWindow reaches this popup.
        final PopupWindow popupWindow=new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.popupWindow=popupWindow;
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // The view is focusable so it receives key events; any key, back included, closes the
        // popup, and returning false lets the event pass on.
        view.setOnKeyListener(new View.OnKeyListener() {  
            @Override  
            public boolean onKey(View v, int keyCode, KeyEvent event) {  
                popupWindow.dismiss();  
                return false;
            }  
        });  
        popupWindow.showAtLocation(myView, Gravity.CENTER, 0, 0);
		
	}
	
	
	/**
	 * 隐藏PopupWindow
	 */
	public void removePopupWindow(){
		popupWindow.dismiss();
	}
	
	/**
	 * 状态选择
	 * @param maData 
	 * @param view
	 * @param dismissListener
	 */
	public void showStatePopupWindow(List<String > maData,View view, OnDismissListener dismissListener){
		View contentView = 
				LayoutInflater.from(mContext).inflate(R.layout.fl_activity_popwindow_listview, null);
		pop_listview=(ListView)contentView.findViewById(R.id.pop_listview);
		PopupWindowAdapter adapter=new PopupWindowAdapter(mContext, maData);
		pop_listview.setAdapter(adapter);
		// Width is three fifths of the anchor's measured width in integer steps: a 500 px anchor
		// gives 500/5*3 = 300 px. The anchor has to be measured already, or the width is 0.
		popupWindow=new PopupWindow(contentView, view.getMeasuredWidth()/5*3, LayoutParams.WRAP_CONTENT,true);
		
		popupWindow.setOnDismissListener(dismissListener);
		popupWindow.setFocusable(true);
		// A background together with outside-touchable lets a touch outside close the list, which
		// then calls dismissListener.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
		contentView.setFocusableInTouchMode(true);
		
		popupWindow.setContentView(contentView);
		popupWindow.setAnimationStyle(R.style.PopupWindowAnimation_Top_To_Bottom);  
        // The offset centres the list under the anchor: (500 - 300) / 2 = 100 px.
        int x_pos = (view.getMeasuredWidth() - popupWindow.getWidth()) /2; 
		popupWindow.showAsDropDown(view,x_pos,0);
		
	}

}
