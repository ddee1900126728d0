/*
 * Shows a long, bottom-centred toast through one Toast kept in BaseApplication and shared by every
 * instance. The constructor calls init, which builds a new toast only when none exists yet or when
 * the message differs from the last one stored. A repeated message reuses the existing toast. show
 * displays the shared toast only if flag was set during construction.
 */
package com.cyvitro.cyvitro.view.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseApplication;

public class MessageToast {
	private Toast toast;
	private Context context;
	private String message;
	private boolean flag = false;

	public MessageToast(Context context, String message) {
		this.context = context.getApplicationContext();
		this.message = message;
		this.init();
	}

	public void init() {
		if (BaseApplication.toast == null) {
			this.initafter();
			BaseApplication.twoTime = System.currentTimeMillis();
			BaseApplication.oldMsg = message;
		} else {
			BaseApplication.twoTime = System.currentTimeMillis();
			if (message.equals(BaseApplication.oldMsg)) {
				// For a repeated message, flag is set only when more than 1 ms has passed since
				// the previous call's timestamp.
				if (BaseApplication.twoTime - BaseApplication.oneTime > 1) {
					flag = true;
				}
			} else {
				// 不一样的时候
				BaseApplication.oldMsg = message;
				this.initafter();
			}
		}

		// Records this call's time so the next instance can compare against it.
		BaseApplication.oneTime = BaseApplication.twoTime;

	}

	public void initafter() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.toast_message, null);
		TextView title = (TextView) v.findViewById(R.id.tv_message_toast);
		title.setText(message);
		BaseApplication.toast = new Toast(context);
		BaseApplication.toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 40);
		BaseApplication.toast.setDuration(Toast.LENGTH_LONG);
		BaseApplication.toast.setView(v);
		// A freshly built toast is always shown by show.
		flag = true;
	}

	public void show() {
		if (flag) {
			BaseApplication.toast.show();
		}
	}

}
