/*
 * Shows the user's beginner red packets: three totals at the top and a list of records below.
 * Loading is chained: onCreate calls getMyRedEnvelopeList, which opens the loading dialog and
 * requests the totals; only on success does it fill the totals and call getRedEnvelopeList, whose
 * handler closes the dialog and fills the ListView. Both requests use gift_type "2" and the same
 * user id. Any error code shows a dialog whose button finishes the screen, and the right title
 * text opens a rules dialog filled from the global config.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.LVRedEnvelopeAdapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Gifaccountlist;
import com.cyvitro.cyvitro.model.MyHongBaoRequestEntity;
import com.cyvitro.cyvitro.model.MyHongBaoResponseDate;
import com.cyvitro.cyvitro.model.MyHongBaoResponseEntity;
import com.cyvitro.cyvitro.model.Recordlist;
import com.cyvitro.cyvitro.model.RedbagRequestEntity;
import com.cyvitro.cyvitro.model.RedbagResponseData;
import com.cyvitro.cyvitro.model.RedbagResponseEntity;
import com.cyvitro.cyvitro.request.RequestMyHongBao;
import com.cyvitro.cyvitro.request.RequestRedbag;
import com.cyvitro.cyvitro.view.BlurDialog.RedEnvelopeBlurDialogFragment;

import java.util.List;

public class NewRedEnvelopeActivity extends BaseActivity {

    /**
     * income shows the expend amount, total shows total plus expend, and tv_RedEnvelope_0 shows
     * the total amount as returned by the server.
     */
    private TextView tv_redenvelope_income, tv_redenvelope_total, tv_RedEnvelope_0;


    private ListView lv_redenvelope_list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_redenvelope);
        setmTitle("新手红包");
        // The right-hand title text reads "usage rules" and opens a blur dialog with the beginner
        // guide text from the config.
        TextView tv = getRightTV();
        tv.setText("使用规则");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedEnvelopeBlurDialogFragment fragment = new RedEnvelopeBlurDialogFragment();
                fragment.setDialogText(
                        BaseApplication.Config.getBeginner_gift_guide());
                // The fragment is shown under the tag "redenvelope_dialog".
                fragment.show(getFragmentManager(), "redenvelope_dialog");
            }
        });

        findview();
        init();
    }

    //初始化控件
    private void findview() {
        tv_redenvelope_income = (TextView) findViewById(R.id.tv_redenvelope_income);
        tv_redenvelope_total = (TextView) findViewById(R.id.tv_redenvelope_total);
        lv_redenvelope_list = (ListView) findViewById(R.id.lv_redenvelope_list);
        tv_RedEnvelope_0 = (TextView) findViewById(R.id.tv_RedEnvelope_0);
    }

    /**
     * Starts only the totals request; the list request is started from its success branch.
     */
    private void init() {//请求红包总金额和红包列表
        getMyRedEnvelopeList();
    }

    /*獲取紅包列表*/
    private void getRedEnvelopeList() {

        String suserid = (String) BaseApplication.mUser.getId();
        // A non-numeric user id throws NumberFormatException here before the request starts.
        int userid = Integer.parseInt(suserid);
        RedbagRequestEntity redbagRequestEntity = new RedbagRequestEntity();
        redbagRequestEntity.setUserid(userid);
        // Page size 1000 with no page number set here, so one response is meant to hold the whole
        // list.
        redbagRequestEntity.setPagesize(1000);
        // Same gift type as the totals request, so both parts of the screen describe the same
        // packets.
        redbagRequestEntity.setGift_type("2");
        new RequestRedbag(new MyHandler() {
            @Override
            public void dispatchMessage(Message msg) {
                Utils.closeWaitingDialog();
                // Closes the loading dialog that getMyRedEnvelopeList opened, on success and error
                // alike.
                StopLoading();
                switch (msg.what) {
                    case 0:
                        RedbagResponseEntity redbagResponseEntity = (RedbagResponseEntity) msg.obj;
                        RedbagResponseData responseData = redbagResponseEntity.getData();
                        List<Recordlist> list = responseData.getRecordlist();
                        // With a null list no adapter is set and the ListView stays empty.
                        if (list != null) {
                            LVRedEnvelopeAdapter adapter = new LVRedEnvelopeAdapter(NewRedEnvelopeActivity.this, list);
                            lv_redenvelope_list.setAdapter(adapter);
                        }
                        break;
                    case -100:
                        // Error text comes straight from msg.obj; pressing the dialog button calls
                        // finishCauseError to leave the screen.
                        showErrorDialog(msg.obj.toString(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishCauseError();
                            }
                        });
                        break;
                    case -200:
                        showErrorDialog(msg.obj.toString(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishCauseError();
                            }
                        });
                        break;
                    case -300:
                        String str;
                        // For -300 the message comes from retCode: 301 maps to "incomplete
                        // parameters", 500 to "system error", any other code to "unknown error".
                        switch (((BaseEntity) msg.obj).getRetCode()) {
                            case 301:
                                str = "参数不完整";
                                break;
                            case 500:
                                str = "系统错误";
                                break;
                            default:
                                str = "未知错误";
                                break;
                        }
                        showErrorDialog(str, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishCauseError();
                            }
                        });
                        break;
                }
                super.dispatchMessage(msg);
            }

            @Override
            public void onLoginTimeOut() {
                super.onLoginTimeOut();
            }
        }, redbagRequestEntity).start();
    }

    /*獲取我的紅包总金额*/
    public void getMyRedEnvelopeList() {

        // A non-numeric user id throws NumberFormatException here, before the loading dialog is
        // shown.
        String suserid = (String) BaseApplication.mUser.getId();
        int userid = Integer.parseInt(suserid);
        MyHongBaoRequestEntity myHongBaoRequestEntity = new MyHongBaoRequestEntity();
        myHongBaoRequestEntity.setUserid(userid);
        myHongBaoRequestEntity.setGift_type("2");
        // One loading dialog covers both requests; it stays open through this success path until
        // the list handler stops it.
        StartLoading(this, "正在加载中...");
        new RequestMyHongBao(new MyHandler() {
            @Override
            public void dispatchMessage(Message msg) {
                Utils.closeWaitingDialog();
                // Unlike the list handler, StopLoading is not called here at the top; only the
                // error branches call it.
                switch (msg.what) {
                    case 0:
                        // 加载框在红包列表请求结束后关闭
                        MyHongBaoResponseEntity myHongBaoResponseEntity = (MyHongBaoResponseEntity) msg.obj;
                        MyHongBaoResponseDate responseData = myHongBaoResponseEntity.getData();
                        Gifaccountlist gifAccount = responseData.getGifaccountlist();

                        // Total is total plus expend: total "30.5" and expend "19.5" give 50.0,
                        // passed on as "50.0" to Utils.tooString; parseDouble throws on null or
                        // non-numeric strings.
                        tv_redenvelope_total.setText(Utils.tooString(
                                (Double.parseDouble(gifAccount.getTotal())
                                        + Double.parseDouble(gifAccount.getExpend()))
                                        + ""));
                        tv_redenvelope_income.setText(gifAccount.getExpend());
                        tv_RedEnvelope_0.setText(gifAccount.getTotal());
                        // The list request starts only after the totals are shown, so a failed
                        // totals request never loads the list.
                        getRedEnvelopeList();

                        break;
                    case -100:
                        StopLoading();
                        showErrorDialog(msg.obj.toString(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishCauseError();
                            }
                        });
                        break;
                    case -200:
                        StopLoading();
                        showErrorDialog(msg.obj.toString(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishCauseError();
                            }
                        });
                        break;
                    case -300:
                        StopLoading();
                        String str;
                        // retCode mapping here adds 302, "user does not exist", to the cases 301
                        // and 500 that the list request handles.
                        switch (((BaseEntity) msg.obj).getRetCode()) {
                            case 301:
                                str = "参数不符合规范";
                                break;
                            case 302:
                                str = "用户不存在";
                                break;
                            case 500:
                                str = "系统错误";
                                break;
                            default:
                                str = "未知错误";
                                break;
                        }
                        showErrorDialog(str, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishCauseError();
                            }
                        });
                        break;
                }
                super.dispatchMessage(msg);
            }

            @Override
            public void onLoginTimeOut() {
                super.onLoginTimeOut();
            }
        }, myHongBaoRequestEntity).start();
    }
}
