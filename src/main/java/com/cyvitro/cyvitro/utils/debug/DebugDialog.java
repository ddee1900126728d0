/*
 * Reports a piece of error text to a debug service in a modal dialog, then lets the user forward
 * the recorded report to chosen developers. The constructor inflates the layout and hides the
 * result panel. showDialog sizes the window, fills the message box and starts the add-debug
 * request at once. The request's handler updates the status text and progress bar. On success it
 * wires the button to open a SendDebugDialog with the returned developer list, the id and the text
 * plus the user's note.
 */
package com.cyvitro.cyvitro.utils.debug;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.utils.debug.Entity.Debug.AddDebug.AddDebugRequsetEntity;
import com.cyvitro.cyvitro.utils.debug.Entity.Debug.AddDebug.AddDebugResponseData;
import com.cyvitro.cyvitro.utils.debug.Entity.Debug.AddDebug.AddDebugResponseEntity;
import com.cyvitro.cyvitro.utils.debug.Entity.Debug.AddDebug.RequestAddDebug;
import com.cyvitro.cyvitro.view.toast.MessageToast;

public class DebugDialog {
	
	/**
	 * Result panel holding the forward button; initView hides it and only a successful reply shows
	 * it, so the button is reachable only once a debug id exists.
	 */
	private FrameLayout fl_1 ;
	private EditText et_msg,et_other ;
	private Button btn_1 ;
	private ProgressBar pb_1 ;
	private TextView tv_1;
	
	
	
	private LayoutInflater mInflater ;
	private Dialog dialog ;
	private Context mContext ;
	private View layout ;
	/**
	 * Report body: prefilled into et_msg, sent as the request content and appended to the
	 * forwarded message; it stays null with the one-argument constructor.
	 */
	private String text = null ;
	
	public DebugDialog(Context context ) {
		this.mContext = context ;
		mInflater = LayoutInflater.from(context);
		layout = mInflater.inflate(R.layout.dialog_debug1, null) ;
		initView() ;
	}
	
	public DebugDialog(Context context , String text ) {
		this.mContext = context ;
		mInflater = LayoutInflater.from(context);
		layout = mInflater.inflate(R.layout.dialog_debug1, null) ;
		this.text = text ;
		initView() ;
	}
	
	/**
	 * Looks up the child views by id in the inflated layout; the constructors call it so
	 * showDialog and the handler find them set.
	 */
	private void initView(){
		et_msg = (EditText) layout.findViewById(R.id.et_msg) ;
		et_other = (EditText) layout.findViewById(R.id.et_other) ;
		tv_1 = (TextView) layout.findViewById(R.id.tv_1) ;
		pb_1 = (ProgressBar) layout.findViewById(R.id.pb_1) ;
		fl_1 = (FrameLayout) layout.findViewById(R.id.fl_1) ;
		btn_1 = (Button) layout.findViewById(R.id.btn_1);
		fl_1.setVisibility(View.GONE) ;
	}
	
	public void showDialog(){
		dialog = new Dialog(mContext, R.style.MyDialog);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = dialog.getWindow();  
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Width is 80% of the screen width kept by BaseApplication, e.g. 1080 px gives 864 px,
		// with the cast dropping any fraction.
		lp.width = (int)(BaseApplication.mScreenWidth * 0.8);  // 宽度
		dialogWindow.setAttributes(lp);
		// initDialog runs before show, so the request is already under way when the dialog
		// appears.
		initDialog();
		dialog.show();
	}
	private void initDialog(){
		et_msg.setText(text) ;
		addDebugFun() ;
	}
	
	private void addDebugFun(){
		AddDebugRequsetEntity requestEntity = new AddDebugRequsetEntity() ;
		requestEntity.setContent(text);
		// Epoch milliseconds, sent as a decimal string.
		requestEntity.setAddtime(System.currentTimeMillis()+"");
		RequestAddDebug rt = new RequestAddDebug(new MyHandler(){
			@Override
			public void dispatchMessage(Message msg) {
				// Every message, success or failure, first closes the shared waiting dialog.
				Utils.closeWaitingDialog();
				switch (msg.what) {
				// Code 0 carries the parsed AddDebugResponseEntity; its data supplies the debug id
				// shown here and the developer list passed on.
				case 0:
					AddDebugResponseEntity en = (AddDebugResponseEntity) msg.obj;
					final AddDebugResponseData data = en.getData() ;
					tv_1.setText("异常id="+data.getDebug_id()+"已记录，将作为查询依据");
					pb_1.setVisibility(View.GONE) ;
					fl_1.setVisibility(View.VISIBLE) ;
					final String dd = data.getDebug_id() ;
					btn_1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The note is read at click time, so edits made after success are
							// included; HTML line breaks separate it from the original text.
							String stext = "<br/>备注："+et_other.getText()+"<br/>"+text ;
							SendDebugDialog log = 
									new SendDebugDialog(mContext,data.getDeveloperlist(),dd,stext) ;
									log.showDialog();
						}
					});
					break;
				// Codes -200 and -100 carry an object whose string form is toasted; the result
				// panel stays hidden, so nothing can be forwarded.
				case -200: 
				case -100: 
					new MessageToast(mContext, msg.obj.toString()).show();
					tv_1.setText("发送失败");
					pb_1.setVisibility(View.GONE) ;
					break;
				// Code -300 carries a BaseEntity whose own message is shown.
				case -300: 
					BaseEntity be = (BaseEntity) msg.obj;
					new MessageToast(mContext, be.getMsg()).show();
					tv_1.setText("发送失败");
					pb_1.setVisibility(View.GONE) ;
					break;
				}
				// The base handler still receives every message after local handling.
				super.dispatchMessage(msg);
			}
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, requestEntity) ;
		rt.start() ;
	}
	
	
    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }
 
    /**
     * Starts the given activity from the stored context, attaching extras only when a bundle is
     * given.
     */
    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(mContext, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        mContext.startActivity(intent);
    }
}
