package com.cyvitro.cyvitro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.utils.CustomerDialog;
import com.cyvitro.cyvitro.utils.LoadingProgressDialog;

/**
 * Base of the pages in fragment/ and most of flfragment/. mContext is the host activity, set
 * when the fragment is attached, so it can be used from onCreate/onCreateView on. Dialog and
 * navigation helpers mirror flapp.BaseActivity.
 */
public class BaseFragment extends Fragment {
	/** 列表刷新 / 加载更多 */
	protected static final int ACTION_REFRESH = 1;
	protected static final int ACTION_LOADMORE = 2;
	protected Context mContext;
	private CustomerDialog dialog;
	public LoadingProgressDialog loadingDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	/** activity跳转 */
	protected void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	/** activity跳转 */
	protected void openActivity(Class<?> cls, Bundle bundle) {
		Intent it = new Intent(getActivity(), cls);
		if (bundle != null) {
			it.putExtras(bundle);
		}
		startActivity(it);
	}

	/**
	 * Only the sure button dismisses the dialog.
	 */
	public void showEnsureDialog(String msg) {
		if (dialog == null) {
			dialog = new CustomerDialog(getActivity());
		}
		dialog.AlertMessage(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.line_btn_sure) {
					dialog.dismiss();
				}
			}
		}, msg);
	}

	/**
	 * The sure button also finishes the host activity (网络断开时不能继续).
	 */
	public void showNetOff(String msg) {
		if (dialog == null) {
			dialog = new CustomerDialog(getActivity());
		}
		dialog.AlertMessage(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.line_btn_sure) {
					dialog.dismiss();
					if (getActivity() != null) {
						getActivity().finish();
					}
				}
			}
		}, msg);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * The message is used only when the dialog is created, as in BaseActivity.
	 */
	public void StartLoading(Context mContext, String message) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingProgressDialog(mContext, message);
		}
		loadingDialog.show();
	}

	public void StopLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}

	@Override
	public void onDestroy() {
		StopLoading();
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
