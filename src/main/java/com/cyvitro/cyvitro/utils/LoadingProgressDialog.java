/*
 * Modal loading dialog that shows a message from loading_progress_dialog in the centre of the
 * screen; the short constructor supplies the LoadingProgressDialog style. The back key cancels it,
 * but touches outside do not.
 */
package com.cyvitro.cyvitro.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;

/*******************************************************************************
 * 加载数据的时候的提示框**无联网效果
 */

public class LoadingProgressDialog extends Dialog {

	public LoadingProgressDialog(Context context, String msg) {
		this(context, R.style.LoadingProgressDialog, msg);
	}

	public LoadingProgressDialog(Context context, int theme, String message) {
		super(context, theme);
		setContentView(R.layout.loading_progress_dialog);

		getWindow().getAttributes().gravity = Gravity.CENTER;

		TextView messageTv = (TextView) findViewById(R.id.tv_loading_message);
		// An empty message leaves the layout's own text in place.
		if (!StringUtil.isEmpty(message)) {
			messageTv.setText(message);
		}
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}
}
