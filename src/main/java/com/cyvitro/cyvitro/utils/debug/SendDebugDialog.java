/*
 * Lets the user pick which developers receive a recorded debug report, in a modal dialog.
 * showDialog sizes the window, binds the list to a DeveloperAdapter and sets the button, which
 * sends the request and closes the dialog. Sending joins the emails of every selected developer
 * into one comma-separated string and submits it with the debug id and message through
 * RequestSendDebug. Only failures give the user feedback, as toasts.
 */
package com.cyvitro.cyvitro.utils.debug;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.utils.debug.Adapter.DeveloperAdapter;
import com.cyvitro.cyvitro.utils.debug.Entity.Debug.AddDebug.Developer;
import com.cyvitro.cyvitro.utils.debug.Entity.Debug.SendDebug.RequestSendDebug;
import com.cyvitro.cyvitro.utils.debug.Entity.Debug.SendDebug.SendDebugRequestEntity;
import com.cyvitro.cyvitro.view.toast.MessageToast;

import java.util.List;

public class SendDebugDialog {

	private Button btn_1;

	private ListView lv_1;

	private LayoutInflater mInflater;

	private Dialog dialog;

	private Context mContext;

	private View layout;
	
	/**
	 * Id returned by the add-debug step, passed through unchanged in the request.
	 */
	private String debug_id ;

	private String text = null;

	/**
	 * Developers shown in the list; each entry's selected flag decides whether its email is sent.
	 * It is read both when the dialog is shown and on send.
	 */
	private List<Developer> list;

	public SendDebugDialog(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		layout = mInflater.inflate(R.layout.dialog_senddebug, null);
		initView();
	}

	public SendDebugDialog(Context context, List<Developer> list,
			String debug_id, String text) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		layout = mInflater.inflate(R.layout.dialog_senddebug, null);
		this.list = list;
		this.debug_id = debug_id ;
		this.text = text;
		initView();
	}

	private void initView() {
		lv_1 = (ListView) layout.findViewById(R.id.lv_1);
		btn_1 = (Button) layout.findViewById(R.id.btn_1);
	}

	public void showDialog() {
		dialog = new Dialog(mContext, R.style.MyDialog);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Width is 80% of the screen width, e.g. 720 px gives 576 px.
		lp.width = (int) (BaseApplication.mScreenWidth * 0.8); // 宽度
		dialogWindow.setAttributes(lp);
		initDialog();
		dialog.show();
	}

	private void initDialog() {
		final DeveloperAdapter adapter = new DeveloperAdapter(mContext, list);
		lv_1.setAdapter(adapter);
		btn_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendDebugFun();
				// The dialog closes right after the request starts; the handler's toasts use
				// mContext, not this dialog.
				dialog.dismiss();
			}
		});

	}

	private void sendDebugFun() {
		SendDebugRequestEntity requestEntity = new SendDebugRequestEntity();
		StringBuffer buf = new StringBuffer();
		// count only marks whether an email has been written yet, so commas fall between entries.
		// For example, selected A and C with B unselected gives a,c; with none selected the string
		// is empty.
		int count = 0 ;
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).getSelected()){  
				if(count==0){
					count++ ;
					buf.append(list.get(i).getEmail());
				}else {
					buf.append(","+list.get(i).getEmail());
				}
			}
		}
		requestEntity.setDebug_id(debug_id);
		requestEntity.setEmails(buf.toString());
		requestEntity.setMsg(text);
		RequestSendDebug rt = new RequestSendDebug(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				// Only failure codes have cases; a success message passes through with nothing
				// shown to the user.
				switch (msg.what) {
				case -200:
				case -100:
					new MessageToast(mContext, msg.obj.toString()).show();
					break;
				case -300:
					// Code -300 carries a BaseEntity whose own message is toasted.
					BaseEntity be = (BaseEntity) msg.obj;
					new MessageToast(mContext, be.getMsg()).show();
					break;
				}
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, requestEntity);
		rt.start();
	}

}
