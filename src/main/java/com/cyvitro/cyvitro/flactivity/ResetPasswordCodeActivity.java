/*
 * Runs the second step of a password reset: it shows the account phone number with its middle four
 * digits masked, takes a six-digit SMS code and verifies it with the server. onCreate reads the
 * phone, starts a 60-second countdown on a Timer thread, then finds the views and wires the
 * listeners. The timer posts messages 100 and 200 to the handler field, which updates the resend
 * button on the main thread. Message 200 is the only place the resend action getCode is attached,
 * and a successful resend restarts the countdown. A verified code opens ResetPasswordPwdActivity
 * with the phone and the server's pwd_key. onDestroy stops the timer and stores the time and the
 * remaining count in BaseApplication.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.GetCodeRequestEntity;
import com.cyvitro.cyvitro.model.SureCodeRequestEntity;
import com.cyvitro.cyvitro.model.SureCodeResponseData;
import com.cyvitro.cyvitro.model.SureCodeResponseEntity;
import com.cyvitro.cyvitro.request.RequestGetCode;
import com.cyvitro.cyvitro.request.RequestSureCode;
import com.cyvitro.cyvitro.utils.CustomerEditText;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPasswordCodeActivity extends BaseActivity implements OnClickListener {

    private CustomerEditText et_msg_code;
    private Button btn_send_code;
    private Button btn_next;
    private TextView tv_introduce;
    private TextView tv_sendcode_phone;
    /**
     * Read from the "account" extra in initData, then used for the masked display and as the
     * mobile number in both requests.
     */
    private String phone;
    /**
     * Set only when verification succeeds, and used there to read pwd_key.
     */
    private SureCodeResponseData data;
    /**
     * Seconds left in the countdown, written by the timer thread and read in onDestroy. A full run
     * ends at -1, because the decrement also runs after the tick that sends 200.
     */
    private int count;
    /**
     * Holds the most recently started timer so that onDestroy can cancel it.
     */
    private Timer countTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadXml();
        // initData must run before init because init reads phone. Its countdown starts before the
        // views are found, but the timer's messages queue on the main looper and are handled only
        // after onCreate returns, by which time btn_send_code is set.
        initData();
        init();
        setListener();
    }

    public void loadXml() {
        setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_resetpwd_code, false);
        setmTitle("重置登录密码");
    }

    public void init() {
        et_msg_code = (CustomerEditText) findViewById(R.id.et_msg_code);
        btn_send_code = (Button) findViewById(R.id.btn_send_code);
        btn_next = (Button) findViewById(R.id.btn_next);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        tv_sendcode_phone = (TextView) findViewById(R.id.tv_sendcode_phone);
        // The phone needs at least 7 characters or substring throws. For example, "13812345678"
        // gives four = "1234" and the text "138****5678". Only positions 3 to 6 are masked, even
        // if those four characters occur again later in the number.
        String four = phone.substring(3, 7);
        String subStr = phone.substring(0, 3) + "****" + phone.substring(7);
        tv_sendcode_phone.setText(subStr);
        // Colours characters 5 to 7 of the introduction text from the layout, so that text needs
        // at least 8 characters or setSpan throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(tv_introduce.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.V2_Blue1));
        builder.setSpan(colorSpan, 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_introduce.setText(builder);
        et_msg_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Resources res = getResources();
                // Typing the sixth digit enables Next with its listener, and deleting back to five
                // greys it out and removes the listener. A length above 6 matches neither branch
                // and leaves the button as it was.
                if (et_msg_code.getText().length() == 6) {
                    btn_next.setTextColor(Color.WHITE);
                    btn_next.setBackgroundResource(R.drawable.btn_click_selector);
                    btn_next.setOnClickListener(ResetPasswordCodeActivity.this);
                } else if (et_msg_code.getText().length() < 6) {
                    btn_next.setTextColor(res.getColor(R.color.reset_pwd_text));
                    btn_next.setBackgroundResource(R.drawable.shape_btn_bg_grey1);
                    btn_next.setOnClickListener(null);
                }
            }
        });
    }

    public void initData() {
        // The starting intent must carry the number under the key "account".
        phone = getIntent().getExtras().getString("account");
        startCount();
    }

    public void setListener() {
        // The send button's clicks come to onClick, which ignores them. Resending works only
        // through the listener that message 200 attaches, so the button does nothing until the
        // first countdown ends.
        btn_send_code.setOnClickListener(this);
        // Next has no listener until the code field reaches six characters.
        btn_next.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Only btn_next reaches surecode, so the first test adds nothing.
        if (v != btn_send_code && v == btn_next) {
            surecode();
        }
    }

    private void getCode() {
        int type = 3284;
        GetCodeRequestEntity requestEntity = new GetCodeRequestEntity();
        requestEntity.setMobile(phone);
        // The SMS sending channel comes from the application config.
        requestEntity.setSendtype(BaseApplication.Config.getSms_channel());
        requestEntity.setType(type);
        // Every result branch closes this loading indicator first in dispatchMessage.
        StartLoading(this, "正在加载中...");
        new RequestGetCode(new MyHandler() {

            @Override
            public void onLoginTimeOut() {
                super.onLoginTimeOut();
            }

            @Override
            public void dispatchMessage(Message msg) {
                Utils.closeWaitingDialog();
                StopLoading();
                switch (msg.what) {
                    case 0:
                        Utils.showToast("校验码获取成功");
                        // A successful resend restarts the 60-second countdown, and its first tick
                        // at once disables the button again through message 100.
                        startCount();
                        break;
                    case -100:// 网络异常
                        showEnsureDialog("连接异常，请检查网络连接！");
                        break;
                    case -200:// 网络异常以外的异常
                        showEnsureDialog(msg.obj.toString());
                        // Message 200 keeps the resend button active after a failure. The -100
                        // branch does not send it.
                        handler.sendEmptyMessage(200);
                        break;
                    case -300: {// 逻辑异常
                        String s;
                        // A non-empty ret must be numeric, otherwise this throws. Codes not
                        // listed below fall back to the default message.
                        int index = ((BaseEntity) msg.obj).getRetCode();
                        switch(index){
                            case 301:
                                s="手机号有误";
                                break;
                            case 302:
                                s="操作过于频繁，稍后再试";
                                break;
                            case 303:
                                s="短信发送失败";
                                break;
                            case 304:
                                s="发送渠道商选择错误";
                                break;
                            case 305:
                                s="发送超限，账户被锁定";
                                break;
                            case 306:
                                s="系统错误";
                                break;
                            default:s="未知错误";
                                break;
                        }
                        showEnsureDialog(s);
                        handler.sendEmptyMessage(200);
                    }
                        break;
                }
                // After the screen has handled the result, the message still goes through
                // MyHandler's own dispatch.
                super.dispatchMessage(msg);
            }
        }, requestEntity).start();

    }

    public void startCount() {
        // Each call creates a new Timer and resets the shared count to 60, and countTimer tracks
        // only the newest timer.
        final Timer timer = new Timer();
        countTimer = timer;
        count = 60;
        TimerTask timerTask = new TimerTask() {
            public void run() {
                // Trace: ticks at 0 s to 59 s send 60 down to 1, shown as "60秒后重发" and so on. The
                // tick at 60 s finds count 0, sends 200 and cancels.
                if (count > 0) {
                    // The count is sent in the message, so the handler shows the value of this tick.
                    handler.obtainMessage(100, count, 0).sendToTarget();
                } else {
                    handler.sendEmptyMessage(200);
                    // Cancels through the local reference, so this timer stops even if countTimer
                    // has since been replaced.
                    timer.cancel();
                }
                count--;
            }
        };
        // The first tick runs at once, then one tick follows each second.
        timer.schedule(timerTask, 0, 1000);
    }

    private void surecode() {
        String code = et_msg_code.getText().toString().trim();
        // The check uses the trimmed code, while the Next button's length test uses the raw text.
        if (TextUtils.isEmpty(code)) {
            Utils.showToast("校验码不能为空");
        } else {
            int type = 3284;
            SureCodeRequestEntity sureCodeRequestEntity = new SureCodeRequestEntity();
            sureCodeRequestEntity.setMobile(phone);
            sureCodeRequestEntity.setVericode(code);
            sureCodeRequestEntity.setType(type);
            StartLoading(this, "正在加载中...");
            new RequestSureCode(new MyHandler() {

                @Override
                public void onLoginTimeOut() {
                    super.onLoginTimeOut();
                }

                @Override
                public void dispatchMessage(Message msg) {
                    Utils.closeWaitingDialog();
                    StopLoading();
                    switch (msg.what) {
                        case 0:
                            SureCodeResponseEntity sureCodeResponseEntity = (SureCodeResponseEntity) msg.obj;
                            data = sureCodeResponseEntity.getData();
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", phone);
                            // The key is nested one level down: the response's data object has its
                            // own data holding pwd_key.
                            bundle.putString("pwd_key", data.getData().getPwd_key());
                            // ResetPasswordPwdActivity reads exactly these two extras, "phone" and
                            // "pwd_key".
                            openActivity(ResetPasswordPwdActivity.class, bundle);
                            break;
                        case -100:// 网络异常
                            showEnsureDialog("连接异常，请检查网络连接！");
                            break;
                        case -200:// 网络异常以外的异常
                            showEnsureDialog(msg.obj.toString());
                            break;
                        case -300: {// 逻辑异常
                            String s;
                            int index = ((BaseEntity) msg.obj).getRetCode();
                            switch(index){
                                case 301:
                                    s="校验码错误 ";
                                    break;
                                case 302:
                                    s="校验码匹配次数过多";
                                    break;
                                case 303:
                                    s="校验码过期";
                                    break;
                                case 304:
                                    s="校验码不符合规则";
                                    break;
                                default:s="未知错误";
                                    break;
                            }
                            showEnsureDialog(s);
                        }
                            break;
                    }
                    super.dispatchMessage(msg);
                }
            }, sureCodeRequestEntity).start();
        }
    }

    /**
     * Made with the no-argument constructor while the activity is built, so it is bound to the
     * main thread's looper. Timer ticks therefore touch the views on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Messages arriving while the activity is finishing are dropped, so the views are not
            // updated.
            if (!isFinishing()) {
                switch (msg.what) {
                    case 100:
                        // During the countdown the button loses its listener, so tapping it does
                        // nothing.
                        btn_send_code.setOnClickListener(null);
                        btn_send_code.setTextColor(getResources().getColor(R.color.V2_grey_text));
                        btn_send_code.setText(msg.arg1 + "秒后重发");
                        break;
                    case 200:
                        btn_send_code.setTextColor(getResources().getColor(R.color.V2_Blue1));
                        btn_send_code.setText("重发校验码");
                        // Each 200 message attaches a fresh listener, and its click calls getCode.
                        btn_send_code.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCode();
                            }
                        });
                        break;
                }
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops only the latest timer, so no more ticks reach the handler.
        if (countTimer != null) {
            countTimer.cancel();
        }
        // Saves the time in whole seconds and the count. The count is -1 after a finished
        // countdown and the seconds still left if the screen closed early.
        BaseApplication.resetpasswordcode_time = System.currentTimeMillis() / 1000;
        BaseApplication.resetpasswordcode_count = count;
    }
}
