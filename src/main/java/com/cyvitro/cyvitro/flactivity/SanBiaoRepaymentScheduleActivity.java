/*
 * Shows the repayment entries of one investment in a pull-to-refresh list by chaining two server
 * requests. The id nid arrives in the launching intent's extras. getSanBiaoList sends nid and the
 * logged-in user id through RequestWinPlan, takes the first returned Recordorderlist record and
 * keeps its id, and only then calls getSanBiaoRepaymentScheduleList. That method fetches the
 * entries for that order id and binds them through SanBiaoRepaymentScheduleAdapter. The fields
 * nid, detailinfo and id carry state from one step to the next, so the second request is only
 * started from the first request's success branch.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.fladapter.SanBiaoRepaymentScheduleAdapter;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Recordorderlist;
import com.cyvitro.cyvitro.model.Recoverlist;
import com.cyvitro.cyvitro.model.SanbiaoDetailRequestEntity;
import com.cyvitro.cyvitro.model.SanbiaoResponseData;
import com.cyvitro.cyvitro.model.SanbiaoResponseEntity;
import com.cyvitro.cyvitro.model.WinplanRequestEntity;
import com.cyvitro.cyvitro.model.WinplanResponesData;
import com.cyvitro.cyvitro.model.WinplanResponesEntity;
import com.cyvitro.cyvitro.request.RequestSanbiaoDetail;
import com.cyvitro.cyvitro.request.RequestWinPlan;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import java.util.List;

/**
 * 三标还款明细
 */
public class SanBiaoRepaymentScheduleActivity extends BaseActivity {

    private PullToRefreshListView mListView;
    /**
     * Read once in getExtrasDatas; it stays null when the intent has no extras or no "nid" key,
     * and then getSanBiaoList stops with the error 1101 dialog.
     */
    private String nid; //标id
    /**
     * Set from the first record of the plan response; its getId() becomes id.
     */
    private Recordorderlist detailinfo; //投资详情
    /**
     * Sent as order_id in the detail request; it stays null until a plan response holds at least
     * one record.
     */
    private String id; //订单id
    /**
     * Filled only by the detail handler; the plan handler declares its own local list of
     * Recordorderlist, so it never touches this field.
     */
    private List<Recoverlist> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_sanbiao_repayment_schedule, false);
        setmTitle("还款明细");
        // Extras are read before initData because getSanBiaoList checks nid, and initView runs
        // first so mListView exists when the detail handler sets the adapter.
        getExtrasDatas();
        initView();
        initData();
    }

    /**
     * 接受上一个界面传过来的数据
     */
    private void getExtrasDatas() {
        Bundle bd =getIntent().getExtras();
        if(bd!=null){
            nid=bd.getString("nid");
        }
    }

    private void initView() {
        mListView= (PullToRefreshListView) findViewById(R.id.sanbiao_repayment_listview);
    }

    private void initData() {
        getSanBiaoList();
    }


    /**
     * 加载三标投资信息并确定订单id
     */private void getSanBiaoList() {
        WinplanRequestEntity winplanRequestEntity = new WinplanRequestEntity();
        // The stored user id is a string; Integer.parseInt throws NumberFormatException if it is
        // not a decimal integer, before any request is sent.
        String userid = BaseApplication.mUser.getId();
        int user= Integer.parseInt(userid);
        winplanRequestEntity.setType("1");
        winplanRequestEntity.setUserid(user);
        // Without nid the dialog is shown and the method returns before StartLoading, so there is
        // no indicator left to stop.
        if (nid!=null){
            winplanRequestEntity.setNid(nid);
        }else{
            showEnsureDialog("数据异常(error 1101)");
            return;
        }

        // On success this indicator is not stopped here; it stays up through the detail request,
        // whose handler calls StopLoading.
        StartLoading(this, "正在加载中...");
        new RequestWinPlan(new MyHandler() {
            @Override
            public void dispatchMessage(Message msg) {
                Utils.closeWaitingDialog();
                // -100 and -200 carry displayable text in msg.obj; -300 carries a BaseEntity whose
                // retCode selects a fixed message, with any other code giving the unknown-error
                // text; 0 carries the parsed response.
                switch (msg.what) {
                    case -100:
                    case -200:
                        StopLoading();
                        showEnsureDialog(msg.obj.toString());
                        break;
                    case -300:
                        StopLoading();
                        String mstr;
                        switch (((BaseEntity) msg.obj).getRetCode()) {
                            case 301:
                                mstr="用户未选择";
                                break;
                            case 302:
                                mstr="开始时间不能大于结束时间";
                                break;
                            case 500:
                                mstr="提现模式未启用";
                                break;

                            default:
                                mstr="未知错误";
                                break;
                        }
                        showEnsureDialog(mstr);
                        break;
                    case 0://成功的时候
                        WinplanResponesEntity winplanResponesEntity = (WinplanResponesEntity) msg.obj;
                        WinplanResponesData data = winplanResponesEntity.getData();
                        List<Recordorderlist> list = data.getRecordorderlist();
                        // Only the first record is used. With a null or empty list, detailinfo
                        // keeps its previous value (null on the first load), and the detail
                        // request below is still sent with id unchanged.
                        if (list != null && list.size()!=0) {
                            detailinfo = list.get(0);//获取详情信息
                        }
                        if (detailinfo !=null){
                            id = detailinfo.getId();//获取订单id
                        }
                        getSanBiaoRepaymentScheduleList();
                        break;
                }
                // Hands the message on to MyHandler's own handling after this screen's branch has
                // run.
                super.dispatchMessage(msg);
            }

            @Override
            public void onLoginTimeOut() {
                super.onLoginTimeOut();
            }
        }, winplanRequestEntity).start();

    }


    /**
     * 加载三标明细
     */
    private void getSanBiaoRepaymentScheduleList() {

        SanbiaoDetailRequestEntity sanbiaoDetailRequestEntity = new SanbiaoDetailRequestEntity();
        String suserid = BaseApplication.mUser.getId();
        int userid=Integer.parseInt(suserid);
        sanbiaoDetailRequestEntity.setUserid(userid);
        sanbiaoDetailRequestEntity.setOrder_id(id);
        // One page of up to 1000 entries is requested, so all entries load at once without paging.
        sanbiaoDetailRequestEntity.setPageindex(1);
        sanbiaoDetailRequestEntity.setPagesize(1000);
        int recovertype=1;
        sanbiaoDetailRequestEntity.setRecovertype(recovertype);

        new RequestSanbiaoDetail(new MyHandler() {
            @Override
            public void dispatchMessage(Message msg) {
                Utils.closeWaitingDialog();
                // Stops the indicator that getSanBiaoList started, whatever the outcome.
                StopLoading();
                switch (msg.what) {
                    case -100:
                    case -200:
                        // A failure here closes the screen: the dialog's click calls
                        // finishCauseError once the user acknowledges the error.
                        showErrorDialog(msg.obj.toString(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishCauseError();
                            }
                        });
                        break;
                    case -300:
                        String str;
                        switch (((BaseEntity) msg.obj).getRetCode()) {
                            case 301:
                                str = "参数不全";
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
                    case 0:
                        SanbiaoResponseEntity sanbiaoResponseEntity = (SanbiaoResponseEntity) msg.obj;
                        SanbiaoResponseData myDate = sanbiaoResponseEntity.getData();
                        list = myDate.getRecoverlist();
                        // A null or empty list leaves the list view without an adapter; otherwise
                        // each successful response gets a new adapter over the field list.
                        if (list != null&&list.size()!=0) {
                            SanBiaoRepaymentScheduleAdapter adapter = new SanBiaoRepaymentScheduleAdapter(SanBiaoRepaymentScheduleActivity.this, list);
                            mListView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
                super.dispatchMessage(msg);
            }


            @Override
            public void onLoginTimeOut() {
                super.onLoginTimeOut();
            }
        }, sanbiaoDetailRequestEntity).start();

    }
}
