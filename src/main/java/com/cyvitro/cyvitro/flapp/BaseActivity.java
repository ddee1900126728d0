/*
 * Gives every subclassed screen a shared window setup, a title-bar and content frame, navigation
 * helpers, dialogs and a loading spinner. onCreate must run first: it fixes portrait orientation,
 * removes the system title, makes the status bar translucent on API 19 and up, and registers the
 * activity with BaseApplication. It also loads activity_base and looks up the title and content
 * containers that the setContentView* helpers later fill. startActivity and finish are overridden
 * so that each transition can play the shared animation when Utils.useSwitchAnimation is set.
 * onDestroy undoes the registration and closes any open loading or alert dialog.
 */
package com.cyvitro.cyvitro.flapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.utils.CustomerDialog;
import com.cyvitro.cyvitro.utils.LoadingProgressDialog;
import com.cyvitro.cyvitro.view.BlurDialog.ErrorBlurDialogFragment;
import com.cyvitro.cyvitro.view.HomeWatcher;
import com.litesuits.http.LiteHttpClient;
import com.litesuits.http.async.HttpAsyncExecutor;

public class BaseActivity extends FragmentActivity implements HomeWatcher.OnHomePressedListener {
    protected LinearLayout titleLayout = null;
    private LinearLayout contentLayout = null;
    protected LinearLayout leftBtLayout = null;
    protected LinearLayout rightBtLayout = null;
    private TextView titleTv = null;
    protected TextView rightBt = null;
    protected ImageButton leftBt = null;
    protected static Context mContext;
    protected LiteHttpClient client;
    protected HttpAsyncExecutor asyncExcutor;
    protected Handler baseHandler;
    private CustomerDialog dialog;
    private ErrorBlurDialogFragment dialog_fragment;
    private ImageView mIvBack;
    private RelativeLayout mRlBack;
    private TextView mTvSave;

    private TextView tv_rightBt;

    public TextView getmTvSave() {
        return mTvSave;
    }

    /**
     * 检测WIFI
     */
    protected WifiManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView; requesting it later throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // activity切入动画
        if (Utils.useSwitchAnimation) {
            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
        }
        // 系统主题栏变色（android 4.4以上才支持）
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            // Translucent status bar
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // mContext is static, so it holds whichever subclass instance was created most recently,
        // not necessarily the one now in front.
        mContext = this;
        // Bound to the main looper, so runnables that subclasses post here run on the UI thread.
        baseHandler = new Handler(getMainLooper());
        // Paired with removeActivity in onDestroy; while registered,
        // BaseApplication.destoryActivity and finishActivityCount can finish this screen.
        BaseApplication.getInstance().addActivity(this);
        // activity_base supplies the title and content containers, so subclasses should fill them
        // through the setContentView* helpers rather than calling setContentView again.
        setContentView(R.layout.activity_base);
        titleLayout = (LinearLayout) findViewById(R.id.title);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        tv_rightBt = (TextView) findViewById(R.id.tv_rightBt);
        manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        client = LiteHttpClient.newApacheHttpClient(this);
        // Each activity gets its own HTTP client and async executor for its subclass requests.
        asyncExcutor = HttpAsyncExecutor.newInstance(client);
    }

    /**
     * 设置标题布局和内容布局
     */
    public void setContentViewWithTitle(int titleId, int viewId) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View v = null;
        // A titleId of 0 or less hides the whole title bar instead of leaving an empty strip.
        if (titleId > 0) {
            titleLayout.removeAllViews();
            v = inflater.inflate(titleId, null);
            titleLayout.addView(v);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        // When viewId is positive, the title block runs again, so titleLayout still ends up
        // holding a single freshly inflated title view.
        if (viewId > 0) {
            inflater.inflate(viewId, null);

            contentLayout.removeAllViews();
            if (titleId > 0) {
                titleLayout.removeAllViews();
                v = inflater.inflate(titleId, null);
                titleLayout.addView(v);
            } else {
                titleLayout.setVisibility(View.GONE);
            }
            if (viewId > 0) {
                v = inflater.inflate(viewId, null);
                contentLayout.removeAllViews();
                // The content view is added with fill-parent width and height so it takes all
                // space under the title.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT);
                contentLayout.addView(v, params);
            }
        }

    }

    /**
     * 设置标题布局并获取标题控件
     */
    public void setContentViewWithBackTextTitle(int titleId, int viewId,
                                                boolean isVisiable) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View v = null;
        // The inflated title layout must contain iv_back, rl_back, tv_title and tv_save, or the
        // listener and visibility calls below throw NullPointerException.
        if (titleId > 0) {
            titleLayout.removeAllViews();
            v = inflater.inflate(titleId, null);

            mIvBack = (ImageView) v.findViewById(R.id.iv_back);
            mRlBack = (RelativeLayout) v.findViewById(R.id.rl_back);
            titleTv = (TextView) v.findViewById(R.id.tv_title);
            mTvSave = (TextView) v.findViewById(R.id.tv_save);
            mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Both the icon and its surrounding area close the screen, so a tap anywhere in the
            // back region works.
            mRlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // GONE rather than INVISIBLE, so a hidden save label also gives up its space in the
            // title row.
            if (isVisiable) {
                mTvSave.setVisibility(View.VISIBLE);
            } else {
                mTvSave.setVisibility(View.GONE);
            }
            titleLayout.addView(v);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        if (viewId > 0) {
            v = inflater.inflate(viewId, null);
            contentLayout.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            contentLayout.addView(v, params);
        }
    }

    /**
     * Looks tv_save up again in titleLayout, so it only works after a title containing tv_save has
     * been added, for example by setContentViewWithBackTextTitle.
     */
    public void clickSave(View.OnClickListener v) {
        mTvSave = (TextView) titleLayout.findViewById(R.id.tv_save);
        mTvSave.setOnClickListener(v);
    }

    /**
     * titleTv is set only by setContentViewWithBackTextTitle or setContentViewWithDefaultTitle;
     * calling this before either throws NullPointerException.
     */
    public void setmTitle(String title) {
        titleTv.setText(title);
    }

    public TextView getRightTV() {
        return tv_rightBt;
    }

    /**
     * 设置带返回按钮的标题栏
     */
    public void setContentViewWithDefaultTitle(int viewId) {
        leftBtLayout = (LinearLayout) findViewById(R.id.leftBtLayout);
        rightBtLayout = (LinearLayout) findViewById(R.id.rightBtLayout);
        leftBt = (ImageButton) findViewById(R.id.left_button1);
        leftBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftBtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTv = (TextView) findViewById(R.id.midTitle);
        rightBt = (TextView) findViewById(R.id.tv_rightBt);

        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        if (viewId > 0) {
            View v = inflater.inflate(viewId, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            contentLayout.addView(v, params);
        }
    }

    /**
     * 打开页面
     */
    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent it = new Intent(this, cls);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        startActivity(it);
    }

    protected void openActivity(String action) {
        openActivity(action, null);
    }

    protected void openActivity(String action, Bundle bundle) {
        // Builds an implicit intent; if nothing handles the action, startActivity throws
        // ActivityNotFoundException.
        Intent it = new Intent(action);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        startActivity(it);
    }

    /**
     * The dialog instance is shared with showNetOff. Only the sure button dismisses it. Skipped
     * while the activity is finishing, as showErrorDialog with a listener is.
     */
    public void showEnsureDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        // Created lazily once and then reused, so settings made by showNetOff stay on it for later
        // showEnsureDialog calls.
        if (dialog == null) {
            dialog = new CustomerDialog(this);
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
     * Unlike showEnsureDialog, it does not check isFinishing. Its sure button both dismisses the
     * dialog and finishes this activity.
     */
    public void showNetOff(String msg) {
        if (dialog == null) {
            dialog = new CustomerDialog(this);
        }
        dialog.AlertMessage(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.line_btn_sure) {
                    dialog.dismiss();
                    finish();

                }
            }
        }, msg);

        // With outside touches disabled, only the sure button closes it. Because the dialog
        // instance is shared, this setting also carries over to later showEnsureDialog calls.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Each call builds the fragment with its own message and listener; blur radius 1, down-scale
     * factor 3.0.
     */
    public void showErrorDialog(String errmsg) {
        dialog_fragment = new ErrorBlurDialogFragment(errmsg, null);
        Bundle bundle = new Bundle();
        // These argument values are duplicated in the two-argument overload, so keep both in step.
        bundle.putInt("bundle_key_blur_radius", 1);
        bundle.putFloat("bundle_key_down_scale_factor", 3.0F);
        dialog_fragment.setArguments(bundle);
        dialog_fragment.debug(false);
        // Shown through the platform fragment manager, not getSupportFragmentManager, under the
        // tag error_dialog.
        dialog_fragment.show(getFragmentManager(), "error_dialog");
    }

    public void showErrorDialog(String errmsg, View.OnClickListener ls) {
        // Unlike the one-argument overload, nothing is shown once the activity is finishing.
        if (!this.isFinishing()) {
            dialog_fragment = new ErrorBlurDialogFragment(errmsg, ls);
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_key_blur_radius", 1);
            bundle.putFloat("bundle_key_down_scale_factor", 3.0F);
            dialog_fragment.setArguments(bundle);
            dialog_fragment.debug(false);
            dialog_fragment.show(getFragmentManager(), "error_dialog");
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager im = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    public void finishCauseError() {
        // Dismisses the fragment from the latest showErrorDialog call; before any such call
        // dialog_fragment is null and this throws NullPointerException.
        dialog_fragment.dismiss();
    }

    public LoadingProgressDialog loadingDialog;

    public void StartLoading(Context mContext, String message) {
        // The dialog is reused while non-null, so the message of a later call is ignored until
        // StopLoading clears the field. For example, StartLoading("A") followed by
        // StartLoading("B") keeps showing A.
        if (loadingDialog == null) {
            loadingDialog = new LoadingProgressDialog(mContext, message);
        }
        loadingDialog.show();
    }

    public void StopLoading() {
        // Clearing the field lets the next StartLoading build a new dialog with its own message;
        // with no dialog, the call does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
            loadingDialog = null;

        }
    }

    @Override
    protected void onDestroy() {
        // Closes the loading and shared dialogs before super.onDestroy, while the window they are
        // attached to still exists.
        StopLoading();
        BaseApplication.getInstance().removeActivity(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onHomeLongPressed() {

    }

    @Override
    public void onHomePressed() {
        // A home press finishes every activity still registered in BaseApplication.activityList.
        BaseApplication.destoryActivity();
    }

    @Override
    public void startActivity(Intent intent) {
        // Null intents are ignored; the animation override must follow startActivity immediately
        // to apply to this transition.
        if (intent != null) {
            super.startActivity(intent);
            // activity切入动画
            if (Utils.useSwitchAnimation) {
                overridePendingTransition(R.anim.activity_dync_in, R.anim.activity_dync_out);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // activity切换动画
        if (Utils.useSwitchAnimation) {
            // Called after super.finish so the exit animation applies to this activity closing.
            overridePendingTransition(R.anim.activity_dync_in, R.anim.activity_dync_out);
        }
    }

}
