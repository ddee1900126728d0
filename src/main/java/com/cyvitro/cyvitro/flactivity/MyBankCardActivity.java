/*
 * Shows the user's quick-payment bank card, or an empty state with an add-card entry. Each
 * onResume sends RequestFindbankcard; on success the handler stores the returned list in
 * creditCards and calls updateView, which fills the card panel from the first card flagged quick
 * "1", or shows the empty panel. Tapping add card runs check(), which fetches account security
 * data and routes to ID certification when no real name is on record, otherwise to
 * AddBankCardUserInfoActivity. Both request handlers close the loading dialog and treat what 0 as
 * success, -100 and -200 as a message string, and -300 as a BaseEntity with its own message.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.IdCardCertificationActivity;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.ImageLoadUtil;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AccountSecurityRequestEntity;
import com.cyvitro.cyvitro.model.AccountSecurityResponseData;
import com.cyvitro.cyvitro.model.AccountSecurityResponseEntity;
import com.cyvitro.cyvitro.model.Creditcardlist;
import com.cyvitro.cyvitro.model.FindbankcardRequestEntity;
import com.cyvitro.cyvitro.model.FindbankcardResponseData;
import com.cyvitro.cyvitro.model.FindbankcardResponseEntity;
import com.cyvitro.cyvitro.model.PaymentQuota;
import com.cyvitro.cyvitro.model.Users_approve;
import com.cyvitro.cyvitro.request.RequestAccountSecurity;
import com.cyvitro.cyvitro.request.RequestFindbankcard;
import com.cyvitro.cyvitro.view.toast.MessageToast;

import java.util.List;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends BaseActivity {
    /**
     * Background strip of the card panel; updateView tints it with the card's app_back colour when
     * one is given.
     */
    private LinearLayout mLLBankBg;

    //有记录的父容器
    private LinearLayout mLLNotEmpty;
    //无记录的父容器
    private LinearLayout mLLEmpty;
    //银行的logo
    private ImageView mIvBankLogo;
    //更换银行卡(电话)
    private ImageView mIvChangeBank;
    //显示当前银行名称
    private TextView mTvBankName;
    //显示当前的银行卡号后4位
    private TextView mTvCardId_Lastest4Number;
    //添加银行卡
    private LinearLayout mLLAddBankCard;
    //快捷支付服务协议
    private TextView mTvAgreement;
    //银行卡相关信息（如限制）
    private TextView mTvInfo;
    //拨打银行热线
    private ImageView mIvDail;

    /**
     * Layout and listeners are set once here; the card query runs in onResume instead, so the
     * panel is rebuilt whenever the user comes back, for example from the add-card or
     * certification screens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_my_bankcard, false);
        setmTitle("我的银行卡");

        // initView must run after the layout is set, or every findViewById returns null and
        // setListener fails on the first field.
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBankcardInfo();
    }

    private void initView(){
        mLLNotEmpty = (LinearLayout) findViewById(R.id.ll_mybank_notempty);
        mLLEmpty = (LinearLayout) findViewById(R.id.ll_mybank_empty);
        mIvBankLogo = (ImageView) findViewById(R.id.iv_mybankcard_icon);
        mIvChangeBank = (ImageView) findViewById(R.id.iv_mybankcard_changeacard);
        mIvDail = (ImageView) findViewById(R.id.iv_mybankcard_dail);
        mTvBankName = (TextView) findViewById(R.id.tv_mybankcard_bankname);
        mTvCardId_Lastest4Number = (TextView) findViewById(R.id.tv_mybankcard_cardid);
        mLLAddBankCard = (LinearLayout) findViewById(R.id.ll_mybankcard_addcard);
        mTvAgreement = (TextView) findViewById(R.id.tv_mybankcard_agreement);
        mLLBankBg = (LinearLayout) findViewById(R.id.ll_mybankcard_bg);
        mTvInfo = (TextView) findViewById(R.id.tv_recharge_info);
    }

    private void setListener(){
        //拨打客服电话
        mIvChangeBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:"+ BaseApplication.Config.getService_phone()));
                startActivity(intent);
            }
        });

        //跳转到快捷支付服务协议
        mTvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The agreement screen gets its document path under the key FILENAME.
                bundle.putString("FILENAME", "/More/quick_pay_service_rule");
                openActivity(AgreementActivity.class, bundle);
            }
        });
    }

    //查询是否已绑定银行卡
    private void getBankcardInfo() {
        FindbankcardRequestEntity findbankcardRequestEntity = new FindbankcardRequestEntity();

        // The user id is held as a String and parsed to int; a non-numeric id throws
        // NumberFormatException before any request is sent.
        String uid = (String) BaseApplication.mUser.getId();
        int useid = Integer.parseInt(uid);

        findbankcardRequestEntity.setUserid(useid);
        // The loading dialog opened here is closed at the top of the handler, whatever the result
        // code.
        StartLoading(this,"正在加载中...");
        new RequestFindbankcard(new MyHandler(){
            @Override
            public void dispatchMessage(Message msg) {
                Utils.closeWaitingDialog();
                StopLoading();
                switch (msg.what) {
                    case 0:
                        FindbankcardResponseEntity findbankcardResponseEntity = (FindbankcardResponseEntity) msg.obj;
                        FindbankcardResponseData responseData = findbankcardResponseEntity.getData();

                        // Kept in a field because updateView reads the list from there rather than
                        // taking a parameter.
                        creditCards = responseData.getCreditcardlist();
                        updateView();

                        break;
                    case -100:
                        StopLoading();
                        showEnsureDialog(msg.obj.toString());
                        break;
                    case -200:
                        StopLoading();
                        showEnsureDialog(msg.obj.toString());
                        break;
                    case -300:
                        StopLoading();
                        showEnsureDialog(((BaseEntity)msg.obj).getMsg().toString());// 收到请求错误，显示错误信息

                        break;

                }
                // Local handling comes first, then the MyHandler base class gets the same message.
                super.dispatchMessage(msg);
            }

            @Override
            public void onLoginTimeOut() {
                super.onLoginTimeOut();
            }
        }, findbankcardRequestEntity).start();
    }

    /**
     * Card list from the last successful query; null until the first response and replaced on each
     * resume.
     */
    private List<Creditcardlist> creditCards;
    private void updateView() {

        // A null or empty list goes straight to the empty state in the else branch.
        if (creditCards!=null && creditCards.size() != 0){
            for (int i = 0; i < creditCards.size(); i++) {
                // Only a card whose quick value is exactly "1" is shown; the loop stops at the
                // first such card, so later quick cards are ignored.
                if (creditCards.get(i).getQuick().equals("1")){
                    mLLEmpty.setVisibility(View.GONE);
                    mLLNotEmpty.setVisibility(View.VISIBLE);
                    final Creditcardlist quickCard = creditCards.get(i);

                    String cardid = quickCard.getAccount();
                    // Keeps at most the last four characters: "12345678" gives substring(4, 8) =
                    // "5678", while "123" gives substring(0, 3) = "123" and the whole account is
                    // shown.
                    mTvCardId_Lastest4Number.setText(cardid.substring(cardid.length() < 4 ? 0 : cardid.length() - 4,
                            cardid.length()));

                    String bankName = quickCard.getBank_name();
                    mTvBankName.setText(bankName);

                    if (quickCard.getApp_icon()!=null){
                        // The icon is fetched by URL from the list element, which is the same
                        // object as quickCard.
                        ImageLoadUtil.DisplayImage(creditCards.get(i).getApp_icon(), mIvBankLogo);
                    }

                    if (quickCard.getApp_back()!=null){
                        // app_back is expected without a leading '#', so "FF8800" becomes
                        // "#FF8800"; Color.parseColor throws IllegalArgumentException on a string
                        // it cannot read.
                        mLLBankBg.setBackgroundColor(Color.parseColor("#" + quickCard.getApp_back()));
                    }

                    // Limits are looked up in a config map keyed by bank name; with no entry, info
                    // is null and the limit text keeps its previous content.
                    PaymentQuota info = (PaymentQuota) BaseApplication.Config.getLl_payment_quota().get(quickCard.getBank_name());

                    if (info != null){
                        mTvInfo.setText("充值限额:单笔最高" + info.getOnce() + "元，每日最高" +
                                info.getDay() + "元,单月最高" + info.getMonth() + "元");
                    }


                    // Set on each update so the icon dials this card's own hotline; quickCard is
                    // final so the listener can capture it.
                    mIvDail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:"+ quickCard.getHotline()));
                            startActivity(intent);
                        }
                    });


                    // Returning here skips the empty-state branch for the remaining cards.
                    return;

                } else if (i == creditCards.size() - 1){ //直至循环到最后都没能找到quick == 1 的一条记录，既一条都没有
                    mLLEmpty.setVisibility(View.VISIBLE);
                    mLLNotEmpty.setVisibility(View.GONE);
                    // The add-card listener is attached only when no quick card is found.
                    mLLAddBankCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            check();
                        }
                    });
                    return;
                }
            }
        }else {
            mLLEmpty.setVisibility(View.VISIBLE);
            mLLNotEmpty.setVisibility(View.GONE);
            mLLAddBankCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    check();
                }
            });
        }
    }

    /**
     * Checks real-name status before adding a card: on success an empty real name opens ID
     * certification, otherwise the add-card screen opens with the stored name and ID number.
     */
    private void check() {
        String suserid = (String) BaseApplication.mUser.getId();
        int userid = Integer.parseInt(suserid);
        final AccountSecurityRequestEntity accountSecurityRequestEntity = new AccountSecurityRequestEntity();
        // The id is parsed to int and turned back into a String, so a non-numeric id still fails
        // here with NumberFormatException.
        accountSecurityRequestEntity.setUserid(userid + "");
        StartLoading(MyBankCardActivity.this,"正在加载中...");
        new RequestAccountSecurity(new MyHandler(){
            @Override
            public void dispatchMessage(Message msg) {
                Utils.closeWaitingDialog();
                StopLoading();
                switch(msg.what){
                    case 0:
                        //成功
                        AccountSecurityResponseEntity accountSecurityResponseEntity = (AccountSecurityResponseEntity) msg.obj;

                        AccountSecurityResponseData accountSecurityResponseData = accountSecurityResponseEntity.getData();
                        // Reads the approval record nested in the user info of the response.
                        Users_approve users_approve = accountSecurityResponseData.getUserinfo().getUsers_approve();
                        String realName = users_approve.getRealname();

                        // TextUtils.isEmpty treats both null and "" as not certified.
                        if (TextUtils.isEmpty(realName)){
                            //未实名认证
                            new MessageToast(MyBankCardActivity.this,"请先实名认证").show();
                            openActivity(IdCardCertificationActivity.class);
                        }else {
                            Bundle bundle = new Bundle();
                            // Keys realname and cardid carry the certified name and ID number to
                            // the next screen.
                            bundle.putString("realname", realName);
                            bundle.putString("cardid", users_approve.getCard_id());
                            openActivity(AddBankCardUserInfoActivity.class, bundle);
                        }
                        break;
                    case -100:
                        showEnsureDialog(msg.obj.toString());
                        break;
                    case -200:
                        showEnsureDialog(msg.obj.toString());
                        break;
                    case -300:
                        StopLoading();
                        showEnsureDialog(((BaseEntity)msg.obj).getMsg().toString());// 收到请求错误，显示错误信息
                        break;

                }
                super.dispatchMessage(msg);
            }

            @Override
            public void onLoginTimeOut() {
                super.onLoginTimeOut();
            }
        },accountSecurityRequestEntity).start();
    }
}
