/*
 * A full-width dialog shows an error message with a single button and cannot be closed by touching
 * outside it. When the caller supplies a click listener, the button runs that listener instead of
 * dismissing. The dialog also records this with close_flag, so that when it is later dismissed
 * while isShowm() returns true, the host activity is finished too.
 */
package com.cyvitro.cyvitro.view.BlurDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseApplication;

public class ErrorBlurDialogFragment extends BlurDialogFragment {
	private String errorMessage ;
	private View.OnClickListener ls ;
	/**
	 * This is set only in onCreateDialog, when a caller listener is installed. onDismiss checks it
	 * to decide whether to finish the host activity.
	 */
	private boolean close_flag = false ;
	
	public ErrorBlurDialogFragment(){
		super() ;
	}
	
	public ErrorBlurDialogFragment(String errorMessage ,View.OnClickListener ls){
		super() ;
		this.errorMessage = errorMessage ;
		this.ls = ls ;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_error1, null);
		dialog.setContentView(view);
		// Touching outside does not close the dialog, so the button is the intended way out.
		dialog.setCanceledOnTouchOutside(false);

	    Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (BaseApplication.mScreenWidth * 1); // 宽度
		dialogWindow.setAttributes(lp);	
		
		TextView tv1 = (TextView) view.findViewById(R.id.tv_dialog_error_1) ;
		LinearLayout btn_sure = (LinearLayout) view.findViewById(R.id.tv_error_dialog_2) ;
		
		tv1.setText(errorMessage) ;
		// A caller listener replaces the default dismiss behaviour. Closing the dialog is then up
		// to that listener.
		if(ls != null) {
			btn_sure.setOnClickListener(ls) ;
			close_flag = true ;
		}else{
			btn_sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss() ;
				}
			});
		}
		
		return dialog;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	};
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if(isShowm() && close_flag ){
			// The null and isFinishing checks stop finish() from being called on a detached or
			// already finishing activity.
			if(getActivity() != null && !getActivity().isFinishing()){
				getActivity().finish() ;
			}
		}
	};

}
