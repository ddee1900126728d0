/*
 * Runs the last step of a password reset: it takes the phone number and pwd_key from the code
 * screen and lets the user enter and submit a new password. onCreate fills the fields, shows the
 * number as three groups, then enables or disables Next as the password length crosses six. Next
 * is enabled exactly when it has this activity as its listener, and SubmitEnable switches the
 * listener and the style together. On submit, checkother validates the trimmed text and stores it
 * in newpwd, which sure encrypts and sends with pwd_key through RequestFindpwd. On success,
 * BaseApplication closes three activities and a toast confirms the change.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.FindpwdRequestEntity;
import com.cyvitro.cyvitro.request.RequestFindpwd;
import com.cyvitro.cyvitro.utils.CustomerEditText;
import com.cyvitro.cyvitro.view.toast.MessageToast;

public class ResetPasswordPwdActivity extends BaseActivity implements OnClickListener {

    private TextView tv_cyvitro_account;
    private CustomerEditText et_password;
    private ImageView iv_hide;
    private Button btn_next;

    private String phone;
    /**
     * The three groups of the number shown in tv_cyvitro_account, set in initData.
     */
    private String phonePrefix;
    private String phoneMiddle;
    private String phoneSuffix;
    /**
     * The key returned by code verification, sent back unchanged with the new password.
     */
    private String pwd_key;
    /**
     * Written by checkother and read by sure right after it returns true.
     */
    private String newpwd;

    /**
     * True while the password field masks its characters.
     */
    private boolean isHide = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadXml();
        initData();
        init();
        setListener();
    }

    public void loadXml() {
        setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_resetpwd_password, false);
        setmTitle("重置登录密码");
    }

    public void initData() {
        phone = getIntent().getExtras().getString("phone");
        pwd_key = getIntent().getExtras().getString("pwd_key");
        // The phone needs at least 11 characters or substring(7, 11) throws. For example,
        // "13812345678" is shown as "138 1234 5678", and any characters after the eleventh are not
        // shown.
        phonePrefix = phone.substring(0, 3);
        phoneMiddle = phone.substring(3, 7);
        phoneSuffix = phone.substring(7, 11);
    }

    public void init() {
        tv_cyvitro_account = (TextView) findViewById(R.id.tv_cyvitro_account);
        iv_hide = (ImageView) findViewById(R.id.iv_hide);
        btn_next = (Button) findViewById(R.id.btn_next);
        et_password = (CustomerEditText) findViewById(R.id.et_password);
        tv_cyvitro_account.setText(phonePrefix + " " + phoneMiddle + " " + phoneSuffix);
        // Next starts disabled because the password field starts empty.
        SubmitEnable(false);
        et_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the untrimmed length, so "  abcd" already enables Next even though
                // checkother later trims it to four characters and rejects it.
                if (et_password.getText().length() >= 6) {
                    SubmitEnable(true);
                } else {
                    SubmitEnable(false);
                }
            }
        });
    }

    /**
     * Sets the enabled state: white text, the click background and this activity as listener, or
     * grey with no listener.
     */
    private void SubmitEnable(boolean isEnable) {
        Resources res = getResources();
        if (isEnable) {
            btn_next.setTextColor(Color.WHITE);
            btn_next.setOnClickListener(this);
            btn_next.setBackgroundResource(R.drawable.btn_click_selector);
        } else {
            btn_next.setTextColor(res.getColor(R.color.reset_pwd_text));
            btn_next.setOnClickListener(null);
            btn_next.setBackgroundResource(R.drawable.shape_btn_bg_grey1);
        }
    }

    public void setListener() {
        // Evaluates the current length again, which on a fresh screen gives the same disabled
        // state as init.
        SubmitEnable(et_password.getText().length() >= 6);
        iv_hide.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_next) {
            sure();
        } else if (v == iv_hide) {
            if (isHide) {
                // While masked, a tap shows the plain characters and the "show" icon, and the next
                // tap masks them again.
                et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                iv_hide.setImageResource(R.drawable.show);
            } else {
                et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                iv_hide.setImageResource(R.drawable.hide);
            }
            isHide = !isHide;
            // Places the cursor at the end of the text after the display mode changes.
            CharSequence charSequence = et_password.getText();
            if (charSequence instanceof Spannable) {
                Spannable spanText = (Spannable) charSequence;
                Selection.setSelection(spanText, charSequence.length());
            }
        }
    }

    private void sure() {
        // checkother must pass first, and it also fills newpwd.
        if (checkother()) {
            // Removing the listener blocks a second submit while the request is running.
            btn_next.setOnClickListener(null);
            FindpwdRequestEntity findpwdRequestEntity = new FindpwdRequestEntity();
            findpwdRequestEntity.setMobile(phone);
            // The password is encrypted with a fixed key string before it goes into the request.
            findpwdRequestEntity.setNewpwd(Utils.encrypt(newpwd, "PASSWORD_ENCRYPTION_KEY_PLACEHOLDER"));
            findpwdRequestEntity.setPwd_key(pwd_key);
            new RequestFindpwd(new MyHandler() {

                @Override
                public void onLoginTimeOut() {
                    super.onLoginTimeOut();
                }

                @Override
                public void dispatchMessage(Message msg) {
                    // Every result restores the listener, including success, before the branches
                    // run.
                    btn_next.setOnClickListener(ResetPasswordPwdActivity.this);
                    Utils.closeWaitingDialog();
                    StopLoading();
                    switch (msg.what) {
                        case 0:
                            // BaseApplication is asked to finish three activities, and the toast
                            // uses the application context.
                            BaseApplication.getInstance().finishActivityCount(3);
                            new MessageToast(getApplicationContext(), "恭喜您，修改成功！").show();
                            break;
                        case -100:// 网络异常
                            showEnsureDialog("连接异常，请检查网络连接！");
                            break;
                        case -200:// 网络异常以外的异常
                            showEnsureDialog(msg.obj.toString());
                            // Restores the enabled style along with the listener so the user can
                            // submit again.
                            SubmitEnable(true);
                            break;
                        case -300: {// 逻辑异常
                            String s;
                            // A non-empty ret must be numeric, otherwise this throws.
                            int index = ((BaseEntity) msg.obj).getRetCode();
                            switch(index){
                                case 302:
                                    s="密码必须是6-12位字符，可使用字母，数字";
                                    break;
                                case 303:
                                    s="用户不存在";
                                    break;
                                default:s="系统错误";
                                    break;
                            }
                            showEnsureDialog(s);
                            SubmitEnable(true);
                        }
                            break;
                    }
                    super.dispatchMessage(msg);
                }
            }, findpwdRequestEntity).start();
        }
    }

    private boolean checkother() {
        boolean isSuccess = false;

        // Trimmed, so surrounding spaces count neither for the length nor in the password that is
        // sent.
        newpwd = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(newpwd)) {
            Utils.showToast("密码不能为空");
        } else{
            // Accepts 6 to 12 characters. For example, "abc12" (5) shows the length toast, and
            // "abcdefg" (7) passes unless the config rule below rejects it.
            if (newpwd.length() >= 6 && newpwd.length() <= 12) {
                boolean b_special = BaseApplication.Config.getReg_login_input_restriction().getInput_special();
                // Whether the rule applies, and the warning shown when it fails, both come from
                // the application config.
                if (b_special) {//新密码必须含有数字和字母
                    boolean contaisDC = Utils.hasDandC(newpwd);
                    if (contaisDC) {
                        isSuccess = true;
                    } else {
                        String s= BaseApplication.Config.getReg_login_input_restriction().getWarning();
                        showEnsureDialog(s);
                    }
                } else {
                    isSuccess = true;
                }
            } else {
                Utils.showToast(getString(R.string.pwd_length_toast));
            }
        }
        return isSuccess;

    }
}
