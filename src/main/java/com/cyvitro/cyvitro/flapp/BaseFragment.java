package com.cyvitro.cyvitro.flapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.utils.CustomerDialog;
import com.cyvitro.cyvitro.utils.LoadingProgressDialog;

/**
 * Base of the ViewPager pages in flfragment/. Tracks whether the page is the one shown to the
 * user (isVisible) and calls lazyLoad each time it becomes visible, so a page can postpone its
 * first request until it is actually seen. Dialog and navigation helpers mirror BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    /** 当前页是否对用户可见 */
    protected boolean isVisible;
    private CustomerDialog dialog;
    public LoadingProgressDialog loadingDialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /** 可见时懒加载 */
    protected void onVisible() {
        lazyLoad();
    }

    protected abstract void lazyLoad();

    protected void onInvisible() {
    }

    /**
     * 打开页面
     */
    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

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
