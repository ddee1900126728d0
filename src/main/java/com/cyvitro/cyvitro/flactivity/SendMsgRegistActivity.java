/*
 * Second step of sign-up: it checks the phone with an SMS code and then submits the registration.
 * Phone, password and invite code come from the intent extras. init starts a 60-second countdown
 * on a Timer, and the timer's task posts messages to handler1, which alone changes the resend link
 * on the main thread: 100 for a tick, 200 to make the link clickable, 300 while a code request is
 * pending. The resend link calls getverCode and the submit button calls registered; SubmitEnable
 * and the text watcher decide when submit can be clicked. onDestroy stops the timer and saves the
 * remaining count and a seconds timestamp in BaseApplication.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.GetCodeRequestEntity;
import com.cyvitro.cyvitro.model.RegisterRequestEntity;
import com.cyvitro.cyvitro.model.RegisterResponseData;
import com.cyvitro.cyvitro.model.RegisterResponseEntity;
import com.cyvitro.cyvitro.request.RequestGetCode;
import com.cyvitro.cyvitro.request.RequestRegister;
import com.cyvitro.cyvitro.view.toast.MessageToast;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册前短信校验
 */
public class SendMsgRegistActivity extends BaseActivity {

    private ImageView iv_registe_back;//返回
    private ImageView code_delete;//校验码删除
    private TextView tv_sendmag_phone;//电话号码框
    private EditText et_sendmsg_verify;//短信验证码框
    private TextView tv_sendmsg_sendAgain;//重新获取校验码
    private TextView tv_submit;

    private String phone;
    private String pass1;
    private String invitecode;
    /**
     * Seconds left in the countdown. The timer thread writes it and onDestroy reads it. After a
     * full run it ends at -1, because the decrement follows the final tick.
     */
    private int count = 60;
    /**
     * The timer from the latest startCount call, kept so onDestroy can cancel it.
     */
    private Timer countTimer;

    /********************************************************************/
    //注册倒计时Handler
    private Handler handler1 = new Handler() {
        // Runs on the main thread that created the handler, so ticks from the timer's background
        // thread change the views from the main thread. Nothing is updated once the activity is
        // finishing.
        public void handleMessage(Message msg) {
            if (!isFinishing()) {
                switch (msg.what) {
                    // Tick: arg1 holds the seconds left, and the link is greyed and unclickable.
                    // For example, arg1 45 shows "45秒后重发".
                    case 100:
                        tv_sendmsg_sendAgain.setOnClickListener(null);
                        tv_sendmsg_sendAgain.setTextColor(getResources().getColor(R.color.V2_grey_text));
                        tv_sendmsg_sendAgain.setText(msg.arg1 + "秒后重发");
                        break;
                    // The countdown ended or a request failed: the link turns blue, and each click
                    // starts a new getverCode.
                    case 200:
                        tv_sendmsg_sendAgain.setTextColor(getResources().getColor(R.color.V2_Blue1));
                        tv_sendmsg_sendAgain.setText("获取校验码");
                        tv_sendmsg_sendAgain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getverCode();
                            }
                        });
                        break;
                    // Shown while a code request is in flight, with the click listener removed so
                    // the link cannot start a second request.
                    case 300:
                        tv_sendmsg_sendAgain.setOnClickListener(null);
                        tv_sendmsg_sendAgain.setTextColor(getResources().getColor(R.color.V2_grey_text));
                        tv_sendmsg_sendAgain.setText("短信获取中");
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl_activity_sendmsg);
        initdata();
        findview();
        init();
    }

    private void initdata() {
        Bundle bd=getIntent().getExtras();
        // The extras are read without a null check, so the launching intent has to supply them.
        phone=bd.getString("phone");
        pass1=bd.getString("password");
        invitecode=bd.getString("code");
    }

    private void findview() {
        iv_registe_back = (ImageView) findViewById(R.id.iv_registe_back);
        tv_sendmag_phone = (TextView) findViewById(R.id.tv_sendmag_phone);
        et_sendmsg_verify = (EditText) findViewById(R.id.et_sendmsg_verify);
        tv_sendmsg_sendAgain = (TextView) findViewById(R.id.tv_sendmsg_sendAgain);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        code_delete= (ImageView) findViewById(R.id.code_delete);
    }

    private void init() {
        code_delete.setVisibility(View.INVISIBLE);
        // This 200 is queued before startCount's first tick, so it is handled first and then
        // replaced by the tick. The link ends up grey while the countdown runs.
        handler1.sendEmptyMessage(200);
        SubmitEnable(false);
        startCount();

        // Formats an 11-digit number as 3-4-4 groups, e.g. 12345678901 becomes "123 4567 8901". A
        // phone shorter than 11 characters makes substring throw.
        String showphone = phone.substring(0, 3)+" "+phone.substring(3,7)+" "+phone.substring(7,11);
        tv_sendmag_phone.setText(showphone);

        iv_registe_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_sendmsg_verify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit and the clear icon follow only whether the field has any text; the code's
                // format is not checked here.
                if (TextUtils.isEmpty(s.toString())){
                    SubmitEnable(false);
                    code_delete.setVisibility(View.INVISIBLE);
                }else{
                    SubmitEnable(true);
                    code_delete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //清空校验码
        code_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which disables submit and hides this
                // icon again.
                et_sendmsg_verify.setText("");
            }
        });
    }

    /**
     * 完成按钮是否可以点击
     *
     * @param isEnable
     */
    private void SubmitEnable(boolean isEnable) {
        if (isEnable) {
            tv_submit.setTextColor(getResources().getColor(R.color.white));
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling first blocks a second registration while the request is pending.
                    // The failure branches in registered re-enable submit; success leaves it off.
                    SubmitEnable(false);
                    registered();
                }
            });
        } else {
            tv_submit.setTextColor(getResources().getColor(R.color.white_alpha55));
            tv_submit.setOnClickListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 获取短信校验码
     */
    private void getverCode() {
        // The same type value 5009 is set on the registration request in registered.
        final int type = 5009;
        handler1.sendEmptyMessage(300);

        GetCodeRequestEntity requestEntity = new GetCodeRequestEntity();
        requestEntity.setMobile(phone);
        requestEntity.setType(type);
        // The SMS channel comes from the app-wide config object.
        requestEntity.setSendtype(BaseApplication.Config.getSms_channel());

        new RequestGetCode(new MyHandler() {
            @Override
            public void dispatchMessage(Message msg) {
                Utils.closeWaitingDialog();
                switch (msg.what) {
                    case -100:
                    case -200:
                        showEnsureDialog(msg.obj.toString());
                        // After a failure the link becomes clickable again at once, with no
                        // countdown.
                        handler1.sendEmptyMessage(200);
                        break;
                    case -300:
                        String mstr;
                        switch (((BaseEntity) msg.obj).getRetCode()) {
                            case 301:
                                mstr="手机号有误";
                                break;
                            case 302:
                                mstr="操作过于频繁，稍后再试";
                                break;
                            case 303:
                                mstr = "短信发送失败";
                                break;
                            case 304:
                                mstr = "发送渠道商选择错误";
                                break;
                            case 305:
                                mstr = "发送超限，账户被锁定";
                                break;
                            case 306:
                                mstr="系统错误";
                                break;
                            default:
                                mstr="未知错误";
                                break;
                        }
                        showEnsureDialog(mstr);
                        handler1.sendEmptyMessage(200);
                        break;
                    case 0:
                        new MessageToast(SendMsgRegistActivity.this, "校验码获取成功~").show();
                        // A successful send restarts the 60-second countdown, and its first tick
                        // replaces the "fetching" state set by message 300.
                        startCount();
                        break;
                }
                super.dispatchMessage(msg);
            }

            @Override
            public void onLoginTimeOut() {
                super.onLoginTimeOut();
            }
        }, requestEntity).start();
    }


    /**
     * Each call creates a new Timer and resets count to 60; the task runs at once and then every
     * second. Trace: the ticks at 0 to 59 s post 100 with 60 down to 1, and the tick at 60 s posts
     * 200 and cancels the timer, leaving count at -1.
     */
    public void startCount() {
        final Timer timer = new Timer();
        countTimer = timer;
        count = 60;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (count > 0) {
                    handler1.obtainMessage(100, count, 0).sendToTarget();
                } else {
                    handler1.sendEmptyMessage(200);
                    // timer is the captured local, so this cancels only the timer this task
                    // belongs to, even after countTimer points to a newer one.
                    timer.cancel();
                }
                count--;
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }


    /**
     * 提交注册请求，附带短信校验码
     */
    private void registered() {
        // Empty input shows a dialog and leaves submit disabled, since the click already called
        // SubmitEnable(false); typing in the field enables it again.
        if (TextUtils.isEmpty(et_sendmsg_verify.getText().toString())) {
            showEnsureDialog("校验码不能为空");
        } else {
            RegisterRequestEntity registerRequestEntity = new RegisterRequestEntity();

            // An invite code is sent only when it is non-empty.
            if (invitecode!=null&&!TextUtils.isEmpty(invitecode)){
                registerRequestEntity.setInvite_code(invitecode);//邀请码
            }
            registerRequestEntity.setMobile(phone);//手机号
            // Source "7" and agree 1 are the same fixed values for every registration sent from
            // this screen.
            registerRequestEntity.setSource("7");//来源
            registerRequestEntity.setAgree(1);//协议

            //加密密码
            String pass =Utils.encrypt(pass1,"ENCRYPTION_KEY_PLACEHOLDER");
            registerRequestEntity.setVericode(et_sendmsg_verify.getText().toString()); //短信或邮箱验证码
            // The password is encrypted once with Utils.encrypt, and the same string fills both
            // pass and confirmpass, so the two always match.
            registerRequestEntity.setPass(pass);//密码
            registerRequestEntity.setConfirmpass(pass);//确认密码
            // Same type as the one getverCode requested the code with.
            registerRequestEntity.setType(5009);//验证码类型

            new RequestRegister(new MyHandler() {
                @Override
                public void dispatchMessage(Message msg) {
                    Utils.closeWaitingDialog();
                    switch (msg.what) {
                        case -100:
                        case -200:
                            // Network and general failures enable submit again so the user can
                            // retry.
                            showEnsureDialog(msg.obj.toString());
                            SubmitEnable(true);
                            break;
                        case -300:
                            String mstr;
                            switch (((BaseEntity) msg.obj).getRetCode()) {
                                case 301:
                                    mstr="手机号有误";
                                    break;
                                case 302:
                                    mstr = "校验码有误";
                                    break;
                                case 303:
                                    mstr = "密码必须是6-12位字符，可使用字母，数字";
                                    break;
                                case 304:
                                    mstr="手机号码已存在";
                                    break;
                                case 305:
                                    mstr="您还没有同意协议";
                                    break;
                                case 306:
                                    mstr="校验码过期,请重新输入";
                                    break;
                                case 307:
                                    mstr = "密码不一致，请再次确认";
                                    break;
                                case 308:
                                    mstr="邀请码错误";
                                    break;
                                default:
                                    mstr="未知错误";
                                    break;
                            }
                            // Server rejections appear as a toast, unlike the dialog used for the
                            // other failures.
                            new MessageToast(SendMsgRegistActivity.this, mstr).show();
                            SubmitEnable(true);
                            break;
                        case 0://注册成功
                            RegisterResponseEntity en = (RegisterResponseEntity) msg.obj;
                            RegisterResponseData regdata = en.getData();

                            //TalkingData数据统计
                            if(BaseApplication.open_ADTracking_AppID){
                                TalkingDataAppCpa.onRegister(regdata.getUserinfo().getId());
                            }

                            // The success screen receives the same extras this screen was given,
                            // including phone and password; this activity is not finished here.
                            openActivity(RegisterSuccessActivity.class,getIntent().getExtras());
                            break;
                    }
                    super.dispatchMessage(msg);
                }

                @Override
                public void onLoginTimeOut() {
                    super.onLoginTimeOut();
                }
            }, registerRequestEntity).start();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These values are saved after super.onDestroy. count holds the next value the countdown
        // would have shown, e.g. 44 just after "45秒后重发"; the timestamp is in seconds since the
        // epoch.
        BaseApplication.sendmsgregist_count = count;
        BaseApplication.sendmsgregist_time = System.currentTimeMillis() / 1000;
        // Cancelling stops further ticks once the activity is gone. countTimer is null only if
        // init never reached startCount.
        if (countTimer != null) {
            countTimer.cancel();
        }

    }
}
