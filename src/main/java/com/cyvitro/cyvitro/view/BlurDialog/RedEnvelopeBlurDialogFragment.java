/*
 * Shows a dialog over a blurred background with the rule text passed to setDialogText, and closes
 * on the button or on a touch outside. The text is saved to the instance-state bundle and read
 * back in onCreateDialog, so a recreated fragment shows the same text.
 */
package com.cyvitro.cyvitro.view.BlurDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseApplication;

/**
 * 红包使用规则对话框 (背景模糊): 显示 setDialogText 设置的规则文字, 点 "我知道了" 关闭.
 */
public class RedEnvelopeBlurDialogFragment extends BlurDialogFragment {
	private String dialogText;
	private static final String KEY_DIALOG_TEXT = "red_envelope_dialog_text";

	public RedEnvelopeBlurDialogFragment() {
		super();
	}

	/** 规则文字, 在 show 之前设置 */
	public void setDialogText(String text) {
		this.dialogText = text;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Reads the bundle only while the field is still null, so text set on this instance takes
		// priority. After the fragment is recreated the field starts out null and the saved value
		// fills it.
		if (savedInstanceState != null && dialogText == null) {
			dialogText = savedInstanceState.getString(KEY_DIALOG_TEXT);
		}
		final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_red_envelope_blur, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Sizes the dialog to 80% of the screen width kept in BaseApplication, e.g. 1080 gives
		// 864. The height stays as the window's attributes set it.
		lp.width = (int) (BaseApplication.mScreenWidth * 0.8); // 宽度
		dialogWindow.setAttributes(lp);

		TextView tvContent = (TextView) view.findViewById(R.id.red_envelope_blur_tv_content);
		TextView tvBtn = (TextView) view.findViewById(R.id.red_envelope_blur_tv_btn);
		tvContent.setText(dialogText);
		tvBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return dialog;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Paired with the restore in onCreateDialog; a null text is saved as null and shows an
		// empty content view.
		outState.putString(KEY_DIALOG_TEXT, dialogText);
	}
}
