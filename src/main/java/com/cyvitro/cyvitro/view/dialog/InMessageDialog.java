/*
 * Shows one message's title, time and body in a popup that only its button can close. The
 * constructors inflate the layout and find the views once. Each showDialog call builds a new
 * Dialog around that same layout, sizes it, fills the text and shows it. The button's listener
 * dismisses whichever Dialog showDialog built last, so showDialog must run before any click.
 */
package com.cyvitro.cyvitro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.HomePageMessage;

public class InMessageDialog {

	private Context mContext;
	private LayoutInflater mInflater;
	private View layout;
	private HomePageMessage message;
	private Dialog dialog;
	private Button btn_inmessage_1;
	private TextView tv_inmessage_title,tv_inmessage_date,tv_inmessage_content;
	private String text = null;
	public InMessageDialog(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// With a null parent, the root's layout attributes from the XML are not applied, so the
		// width set in showDialog decides the size.
		layout = mInflater.inflate(R.layout.dialog_inmessage, null);
		initView();
	}

	/**
	 * The message is only read in initDialog, so a message set here is shown on each showDialog
	 * call.
	 */
	public InMessageDialog(Context context, HomePageMessage message) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		layout = mInflater.inflate(R.layout.dialog_inmessage, null);
		this.message = message;
		initView();
	}

	private void initView() {
		btn_inmessage_1 = (Button) layout.findViewById(R.id.btn_inmessage_1);
		tv_inmessage_title = (TextView) layout.findViewById(R.id.tv_inmessage_title);
		tv_inmessage_date = (TextView) layout.findViewById(R.id.tv_inmessage_date);
		tv_inmessage_content = (TextView) layout.findViewById(R.id.tv_inmessage_content);
	}

	public void showDialog() {
		dialog = new Dialog(mContext, R.style.MyDialog2);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// This takes 70% of the stored screen width, truncated to pixels; 1080 gives (int) 756.0 =
		// 756.
		lp.width = (int) (BaseApplication.mScreenWidth * 0.7);
		dialogWindow.setAttributes(lp);
		initDialog();
		dialog.show();
	}
	
	private void initDialog(){
		// Without a message, the text views keep whatever the layout gives them.
		if (message != null) {
			tv_inmessage_title.setText(message.getTitle());
			tv_inmessage_date.setText(message.getAdd_time());
			tv_inmessage_content.setText(message.getContent());
		}
		btn_inmessage_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
}
