/*
 * Runs a blurred dialog fragment for investing experience funds in one mark, driven by a chain of
 * asynchronous requests. onCreateDialog builds the window, binds the views and wires the
 * listeners, then calls getMytiyanjin. When that succeeds it stores the experience balance and
 * calls getAccountWait, which fetches the mark's remaining investable amount. The invest button
 * saves the typed amount and calls getSpecIncome, which shows the expected interest in a
 * confirmation dialog whose button runs SubmitTask; a successful submit shows a success dialog,
 * and dismissing it closes this fragment. Handler code 0 means success, and the -300, -200 and
 * -100 branches, where present, show the failure text in an InvestPromptDailog.
 */
package com.cyvitro.cyvitro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Expaccountlist;
import com.cyvitro.cyvitro.model.MarkDetailInfo;
import com.cyvitro.cyvitro.model.MarkDetailInfoRequest;
import com.cyvitro.cyvitro.model.MarkDetailInfoResponseData;
import com.cyvitro.cyvitro.model.MarkDetailInfoResponseEntity;
import com.cyvitro.cyvitro.model.MarkSubmitRequestEntity;
import com.cyvitro.cyvitro.model.MyActivityRequestEntity;
import com.cyvitro.cyvitro.model.MyActivityResponseDate;
import com.cyvitro.cyvitro.model.MyActivityResponseEntity;
import com.cyvitro.cyvitro.model.MyearnRequestEntity;
import com.cyvitro.cyvitro.model.MyearnResponesEntity;
import com.cyvitro.cyvitro.model.MyearnResponseDate;
import com.cyvitro.cyvitro.model.SanBiaoBean;
import com.cyvitro.cyvitro.model.SanBiaoInterestRequestEntity;
import com.cyvitro.cyvitro.model.SanBiaoInterestResponseData;
import com.cyvitro.cyvitro.model.SanBiaoInterestResponseEntity;
import com.cyvitro.cyvitro.request.RequestMarkDetailInfo;
import com.cyvitro.cyvitro.request.RequestMarkSubmit;
import com.cyvitro.cyvitro.request.RequestMyActivity;
import com.cyvitro.cyvitro.request.RequestMyearn;
import com.cyvitro.cyvitro.request.RequestSanBiaoInterest;
import com.cyvitro.cyvitro.view.BlurDialog.BlurDialogFragment;

import java.util.List;

/**
 * Fragment whose state is filled in stages: the constructor sets mContext and mSanBiaoBean,
 * onCreateDialog sets nid and the views, and the network callbacks set mEnableAccount,
 * markdetailinfo and the two amount texts.
 */
public class ExperienceMarkInvestDialog extends BlurDialogFragment {

    private ImageView mIvExit;
    private TextView mTvName;
    private EditText mEtMoney;
    private Button mBtnAllInvest;
    private TextView mTvLeftAccount;
    private TextView mTvEnableAccount;
    private Button mBtnInvest;
    private TextView mTvSpecIncome;

    private Context mContext;
    /**
     * First entry of the mark detail response's publishinfo list; its account_wait is what
     * mTvLeftAccount shows.
     */
    public MarkDetailInfo markdetailinfo;
    private List<MarkDetailInfo>markdetailinfolist;
    private TextView mTvTextLeft;

    /**
     * Supplies nid and the displayed name, and its account_wait is read again in checkInput.
     */
    private SanBiaoBean mSanBiaoBean;

    /**
     * Experience-fund total as a string, set only by the getMytiyanjin success branch; it stays
     * null until that response arrives, and checkInput treats null like a zero balance.
     */
    private String mEnableAccount;
    private Dialog mDialog;
    private View mView;

    /**
     * Mark id copied from mSanBiaoBean in initDailog and sent by getAccountWait, getSpecIncome and
     * SubmitTask.
     */
    private String nid;
    /**
     * Amount text captured when the invest button is tapped, so the interest request and the
     * confirmation dialog show the same value.
     */
    private String money;

    /**
     * Must be used before onCreateDialog runs, because initDailog reads mSanBiaoBean.nid and
     * initData reads mSanBiaoBean.name; the theme passed to the chained constructor is not stored.
     */
    public ExperienceMarkInvestDialog(Context context,SanBiaoBean sanBiaoBean) {
        this(context, R.style.SanBiaoDialogStyle);

        this.mContext=context;
        this.mSanBiaoBean = sanBiaoBean;

    }
    /**
     * Sets no fields, so mContext and mSanBiaoBean stay null.
     */
    public ExperienceMarkInvestDialog() {
    }

    /**
     * Body is empty; the dialog style is applied in onCreateDialog instead.
     */
    public ExperienceMarkInvestDialog(Context context, int theme) {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The Dialog is created here rather than in a constructor, so getActivity() supplies the
        // context for both the dialog and the inflater.
        mDialog = new Dialog(getActivity(), R.style.SanBiaoDialogStyle);
        // 先拿到自定义View，之后进行事件非配
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sanbiao_invest, null);
        mDialog.setContentView(mView);

        // Touches outside the window leave it open; the exit icon calls dismiss().
        mDialog.setCanceledOnTouchOutside(false);

        // initDailog must run first because it sets nid before initData starts the requests that
        // read it. initVew must run before initEvent and initData, since both use the bound view
        // fields.
        initDailog();
        initVew();
        initEvent();
        initData();

        return mDialog;
    }

    /**
     * 初始化自定义一部dialog的一些属性
     */
    private void initDailog(){

        nid=mSanBiaoBean.nid;

        // 下面的自定义dialog需要比较繁琐的写法
        Window window = mDialog.getWindow();
        // Only the width is changed; the other window attributes keep their style values.
        WindowManager.LayoutParams params = window.getAttributes();
        int width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.getWindowManager().getDefaultDisplay().getHeight();
        // The display width is only logged; the width applied below comes from
        // BaseApplication.mScreenWidth.
        System.out.println("屏幕宽"+width);
        params.width= BaseApplication.mScreenWidth;

        window.setAttributes(params);
    }

    /**
     * 初始化view
     */
    private void initVew(){
        mIvExit = (ImageView) mView.findViewById(R.id.dialog_sanbiao_iv_exit);
        mTvName = (TextView) mView.findViewById(R.id.dialog_sanbiao_tv_name);
        mEtMoney = (EditText) mView.findViewById(R.id.dialog_sanbiao_et_money);
        mBtnAllInvest = (Button) mView.findViewById(R.id.dialog_sanbiao_btn_allInvest);
        mTvLeftAccount = (TextView) mView.findViewById(R.id.dialog_sanbiao_tv_leftAccount);
        mTvEnableAccount = (TextView) mView.findViewById(R.id.dialog_sanbiao_tv_enableAccount);
        mBtnInvest = (Button) mView.findViewById(R.id.dialog_sanbiao_btn_invest);
        mTvTextLeft = (TextView) mView.findViewById(R.id.dialog_tv_textleft);
    }

    /**
     * 注册事件
     */
    private void initEvent(){
        // Closes this fragment at once, even if requests are still in flight.
        mIvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnAllInvest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills the amount box with the smaller of the two shown amounts after cutting off
                // decimals. For example, a remaining amount of "2500.75" becomes 2500 and an
                // enable balance of "1800.00" becomes 1800, so "1800" is entered.
                String account_wait_0 = mTvLeftAccount.getText().toString().trim();
                String account_wait;
                // Only the integer part before any "." is kept, e.g. "2500.75" becomes "2500". Zero,
                // or a text not loaded yet, becomes "0".
                if (TextUtils.isEmpty(account_wait_0) || Double.parseDouble(account_wait_0) == 0) {
                    account_wait = "0";
                } else {
                    account_wait = account_wait_0.split("\\.")[0];//剩余可投金额
                }

                float leftAccount = Float.valueOf(account_wait);


                String account_enable_0 = mTvEnableAccount.getText().toString().trim();
                String account_enable;
                // Same truncation as for the remaining amount, applied to the experience balance
                // text filled in by getMytiyanjin.
                if (TextUtils.isEmpty(account_enable_0) || Double.parseDouble(account_enable_0) == 0) {
                    account_enable = "0";
                } else {
                    account_enable = account_enable_0.split("\\.")[0];//可用余额
                }

                float enableAccount = Float.valueOf(account_enable);
                // When the two amounts are equal, the remaining-amount text is the one entered.
                if (enableAccount < leftAccount)
                    mEtMoney.setText(account_enable);
                else
                    mEtMoney.setText(account_wait);
            }
        });

        mBtnInvest.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping invest does not submit directly: it first asks for projected
                        // interest, and submission waits for the user to confirm in that dialog.
                        ExperienceMarkInvestDialog.this.money = mEtMoney.getText().toString().trim();
                        getSpecIncome();
                    }
                }
        );
    }

    /**
     * 获取所有的数据，并显示在相关的View上
     */
    private void initData() {
        // Starts the request chain; the balance and remaining-amount texts stay empty until the
        // responses arrive.
        getMytiyanjin();


        mTvName.setText(mSanBiaoBean.name);
        mEtMoney.setHint("起投金额1000元");
        mTvTextLeft.setText("体验金余额 : ");
    }

    /**
     * 获取可用余额相关数据
     * */
    public void getAccountInfo() {
        // The stored user id is a string; Integer.parseInt throws NumberFormatException if it is
        // not a plain integer.
        String suserid = BaseApplication.mUser.getId();
        int userid = Integer.parseInt(suserid);
        MyearnRequestEntity myearnRequestEntity = new MyearnRequestEntity();
        myearnRequestEntity.setUserid(userid);

        new RequestMyearn(new MyHandler() {
            @Override
            public void dispatchMessage(android.os.Message msg) {
                // The waiting dialog is closed for every message code, before the switch runs.
                Utils.closeWaitingDialog();
                switch (msg.what) {
                    //成功
                    case 0:
                        MyearnResponesEntity myearnResponesEntity = (MyearnResponesEntity) msg.obj;
                        MyearnResponseDate myDate = myearnResponesEntity.getData();
                        // The account list is read from the response but is not stored or shown,
                        // so a success changes no state.
                        myDate.getAccountlist();
                        break;
                }
                super.dispatchMessage(msg);
            }

            @Override
            public void onLoginTimeOut() {
                super.onLoginTimeOut();
            }
        }, myearnRequestEntity).start();
    }

    /**
     * 投标请求
     */
    public void SubmitTask() {
        // If validation fails, checkInput has already shown a prompt and no request is sent.
        if (checkInput()){
            MarkSubmitRequestEntity reqEntity=new MarkSubmitRequestEntity();
            reqEntity.setUserid(Integer.parseInt(BaseApplication.mUser.getId()));
            reqEntity.setNid(nid);
            // The amount sent is the current text of the box, not the money field captured for the
            // interest preview.
            reqEntity.setAccount(mEtMoney.getText().toString());
            new RequestMarkSubmit(new MyHandler() {
                @Override
                public void dispatchMessage(Message msg) {
                    switch (msg.what) {
                        //成功
                        case 0:
                            // Built with mContext, the context given to the constructor, so this
                            // success dialog exists apart from the fragment's own Dialog.
                            final ExpMarkInvestSuccessDailog dailog1 = new ExpMarkInvestSuccessDailog(mContext);
                            dailog1.setCanceledOnTouchOutside(false);
                            dailog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // dismiss() here refers to the fragment, so closing the
                                    // success dialog also closes the invest dialog.
                                    dismiss();
                                }
                            });
                            dailog1.show();
                            break;
                        //失败
                        case -300:
                            String errorMessage = "";
                            // On code -300, msg.obj carries the server's result code, which is
                            // mapped to a message below. Codes not listed, including 304, get the
                            // generic unknown-error text.
                            int ret = ((BaseEntity) msg.obj).getRetCode();
                            switch (ret) {
                                case 301:
                                    errorMessage = "参数不全";
                                    break;
                                case 302:
                                    errorMessage = "该标不存在";
                                    break;
                                case 303:
                                    errorMessage = "该标不可投";
                                    break;
                                case 305:
                                    errorMessage = "账户余额不足";
                                    break;
                                case 306:
                                    errorMessage = "用户不存在";
                                    break;
                                case 307:
                                    errorMessage = "剩余可投金额不足";
                                    break;
                                case 308:
                                    errorMessage = "投资金额不允许小于最小起投额度";
                                    break;
                                case 309:
                                    errorMessage = "累计投资金额不允许大于最大购买上限";
                                    break;
                                case 310:
                                    errorMessage = "可投金额小于起投金额，必须一次性购买";
                                    break;
                                case 311:
                                    errorMessage = "投资金额必须是整数";
                                    break;
                                case 312:
                                    errorMessage = "投资金额必须是1000的整数倍";
                                    break;
                                default:
                                    errorMessage = "未知错误";
                            }
                            // Both branches show the message in an InvestPromptDailog that stays
                            // open on outside touches.
                            if (errorMessage.equals("账户余额不足")) {
                                final InvestPromptDailog dailog = new InvestPromptDailog(mContext, errorMessage);
                                dailog.setCanceledOnTouchOutside(false);
                                dailog.show();
                            } else {
                                final InvestPromptDailog dialog = new InvestPromptDailog(mContext, errorMessage);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }
                            break;
                        default:
                            break;
                    }
                    super.dispatchMessage(msg);
                }

                @Override
                public void onLoginTimeOut() {
                    super.onLoginTimeOut();
                }
            }, reqEntity).start();
        }
    }


    /**
     * 输入验证
     */
    public boolean checkInput() {
        // Stays false unless every check passes, so a prompt is shown for each rejected case.
        boolean ret = false;

        // Checks run in order: a missing or zero balance is reported first, before the amount is
        // parsed at all.
        if (mEnableAccount == null || Float.parseFloat(mEnableAccount) == 0) {
            InvestPromptDailog dialog = new InvestPromptDailog(mContext,	"体验金余额不足");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }else if (Float.parseFloat(mEnableAccount)>0 && Float.parseFloat(mEtMoney.getText().toString()) < 1000){
            InvestPromptDailog dialog = new InvestPromptDailog(mContext, "1000元起投");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }else {
            if (TextUtils.isEmpty(mEtMoney.getText())||Float.parseFloat(mSanBiaoBean.account_wait)!=Float.parseFloat(mEtMoney.getText().toString())){
                // 非满额投资同样允许提交
            }
            // Amounts of 1000 or more pass even when they differ from the bean's remaining amount.
            ret = true;
        }

        return ret;
    }

    /**
     * 我的体验券
     * */
    public void getMytiyanjin() {
        // Sends the numeric user id to fetch the user's activity data, whose experience account
        // holds the usable total.
        String suserid = BaseApplication.mUser.getId();
        int userid = Integer.parseInt(suserid);
        MyActivityRequestEntity myActivityRequestEntity=new MyActivityRequestEntity();
        myActivityRequestEntity.setUserid(userid);
        new RequestMyActivity(new MyHandler() {
                                  @Override
                                  public void dispatchMessage(Message msg) {
                                      Utils.closeWaitingDialog();
                                      switch (msg.what) {
                                          case 0:
                                              MyActivityResponseEntity myActivityResponseEntity = (MyActivityResponseEntity) msg.obj;
                                              MyActivityResponseDate newDate=myActivityResponseEntity.getData();
                                              Expaccountlist ex=newDate.getExpaccountlist();
                                              // The total is kept as a string, and this same
                                              // string is both shown and later parsed by
                                              // checkInput and the all-invest button.
                                              mEnableAccount = ex.getTotal();
                                              mTvEnableAccount.setText(mEnableAccount);
                                              // The remaining-amount request is chained here, so
                                              // it starts only after the balance has loaded
                                              // successfully.
                                              getAccountWait();
                                              break;
                                          //失败
                                          case -300:
                                              String errorMessage = "";
                                              // For code -300 the result code is mapped to a
                                              // message; 500 maps to a system error, and any other
                                              // code to unknown error.
                                              int ret = ((BaseEntity) msg.obj).getRetCode();
                                              switch (ret) {
                                                  case 301:
                                                      errorMessage = "参数不符合规范";
                                                      break;
                                                  case 302:
                                                      errorMessage = "用户不存在";
                                                      break;
                                                  case 303:
                                                      errorMessage = "未查找到数据";
                                                      break;
                                                  case 500:
                                                      errorMessage = "系统错误";
                                                      break;
                                                  default:
                                                      errorMessage = "未知错误";
                                                      break;
                                              }

                                              final InvestPromptDailog dialog = new InvestPromptDailog(mContext, errorMessage);
                                              dialog.setCanceledOnTouchOutside(false);
                                              dialog.show();
                                              break;
                                          case -200:
                                          case -100:
                                              // For codes -200 and -100, msg.obj is shown as text
                                              // through toString().
                                              String errorMessage_0 = msg.obj.toString();
                                              final InvestPromptDailog dialog1 = new InvestPromptDailog(mContext, errorMessage_0);
                                              dialog1.setCanceledOnTouchOutside(false);
                                              dialog1.show();
                                              break;
                                          default:
                                              break;

                                      }
                                      super.dispatchMessage(msg);
                                  }

                                  @Override
                                  public void onLoginTimeOut() {
                                      super.onLoginTimeOut();
                                  }
                              }

                , myActivityRequestEntity).start();
    }

    /**
     * 获取标的剩余可投金额
     * */
    private void getAccountWait(){
        // A null nid only logs a line, and mTvLeftAccount stays empty, which the all-invest button
        // reads as "0".
        if (nid==null){
            System.out.println("nid未获取");
        }else {
            MarkDetailInfoRequest reqEntity=new MarkDetailInfoRequest();
            reqEntity.setNid(nid);
            new RequestMarkDetailInfo(new MyHandler() {
                @Override
                public void dispatchMessage(android.os.Message msg) {
                    Utils.closeWaitingDialog();
                    switch (msg.what) {
                        //成功
                        case 0:
                            MarkDetailInfoResponseEntity responseEntity=(MarkDetailInfoResponseEntity)msg.obj;
                            MarkDetailInfoResponseData info=responseEntity.getData();

                            markdetailinfolist=info.getPublishinfo();
                            // Only the first publish entry is used; an empty list would throw
                            // IndexOutOfBoundsException inside this handler.
                            markdetailinfo=markdetailinfolist.get(0);
                            mTvLeftAccount.setText(markdetailinfo.getAccount_wait());
                            break;
                        //失败
                        case -300:
                            String errorMessage = "";
                            int ret = ((BaseEntity) msg.obj).getRetCode();

                            switch (ret) {
                                case 301:
                                    errorMessage = "参数不全";
                                    break;
                                default:
                                    errorMessage = "未知错误";
                            }
                            final InvestPromptDailog dailog = new InvestPromptDailog(mContext, errorMessage);
                            dailog.setCanceledOnTouchOutside(false);
                            dailog.show();
                            break;
                        //用户未登陆
                        case -200:
                            //服务器未连接
                        case -100:
                            final InvestPromptDailog dailog1 = new InvestPromptDailog(mContext, msg.obj.toString());
                            dailog1.setCanceledOnTouchOutside(false);
                            dailog1.show();
                            break;
                        default:
                            break;
                    }
                    super.dispatchMessage(msg);
                }

                @Override
                public void onLoginTimeOut() {
                    super.onLoginTimeOut();
                }
            },reqEntity).start();
        }

    }

    /**
     * Sends the captured amount, the user id string and nid to get a projected interest figure. No
     * input check is done here; validation happens only later, in SubmitTask.
     */
    public void getSpecIncome(){
        SanBiaoInterestRequestEntity requestEntity=new SanBiaoInterestRequestEntity();
        requestEntity.setAccount(money);
        requestEntity.setUser_id(BaseApplication.mUser.getId());
        requestEntity.setNid(nid);
        new RequestSanBiaoInterest(new MyHandler(){
            @Override
            public void dispatchMessage(android.os.Message msg) {
                Utils.closeWaitingDialog();
                switch (msg.what) {
                    //成功
                    case 0:
                        SanBiaoInterestResponseEntity responseEntity=(SanBiaoInterestResponseEntity)msg.obj;
                        SanBiaoInterestResponseData data=responseEntity.getData();
                        // Reads interest_total from the nested interest info and its
                        // calculates_all block; the value is passed on unchanged as a string.
                        final String interest_total=data.getInterestinfo().getCalculates_all().getInterest_total();
                        // The confirmation dialog gets the interest, the amount, and a listener
                        // that starts the real submission.
                        ShowSpecInterestDailog dailog = new ShowSpecInterestDailog(mContext,interest_total,money,new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                // SubmitTask runs checkInput again, so a confirmed amount that
                                // breaks the rules is still rejected here.
                                SubmitTask();
                            }
                        });
                        dailog.setCanceledOnTouchOutside(false);
                        dailog.show();

                        break;
                    //用户未登陆
                    case -200:
                        //服务器未连接
                    case -100:
                        // Other codes, including -300, fall through to default, so no interest
                        // dialog and no prompt are shown for them.
                        final InvestPromptDailog dailog1 = new InvestPromptDailog(mContext, msg.obj.toString());
                        dailog1.setCanceledOnTouchOutside(false);
                        dailog1.show();
                        break;
                    default:
                        break;
                }
                super.dispatchMessage(msg);
            }
        },requestEntity).start();

    }




}
