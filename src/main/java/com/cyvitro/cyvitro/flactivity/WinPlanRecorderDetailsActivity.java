/*
 * Shows one investment-plan record passed in through the launching intent and lets the user open
 * either the plan or its repayment list. onCreate runs getIntentData, init, setListener and
 * setViewData in that order, because init reads the record's status to decide which rows to show
 * and setViewData needs both the record and the looked-up views. The record and the incoming
 * extras bundle are kept as fields and used by every later step. Clicks on the name row and the
 * payment row reuse that same bundle to open the next screen.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.model.Recordorderlist;
import com.cyvitro.cyvitro.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的理财计划记录详情
 */
public class WinPlanRecorderDetailsActivity extends BaseActivity implements View.OnClickListener
{
    private TextView payment_pricipal_interest, payment_expect_return, winplan_invest_money, winplan_project_name, winplan_reward_benefit, 
            winplan_invest_term, winplan_invest_time, winplan_end_time, winplan_expect_return;
    private RelativeLayout rel_winplan_name, rel_payment_detail, rel_end_time;
    /**
     * Record supplied by the caller under the "bean" extra; every displayed value and both click
     * targets read from it.
     */
    private Recordorderlist bean;
    private Bundle bundle;
    /**
     * win_id is the record's nid, passed on as "win_nid"; status decides which rows are shown.
     */
    private String win_id = "", status = "";

    /* (non-Javadoc)
     * @see com.cyvitro.cyvitro.flapp.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_winplan_recorder_details, false);
        setmTitle("投资详情");
        getIntentData();
        init();
        setListener();
        setViewData();
    }

    public void getIntentData()
    {
        bundle = getIntent().getExtras();
        // The caller must supply a Recordorderlist under "bean"; later steps use it without a null
        // check.
        bean = (Recordorderlist) bundle.getSerializable("bean");
        win_id = bean.getNid();
    }

    public void init()
    {
        rel_winplan_name = (RelativeLayout) findViewById(R.id.rel_winplan_name);
        rel_payment_detail = (RelativeLayout) findViewById(R.id.rel_payment_detail);
        rel_end_time = (RelativeLayout) findViewById(R.id.rel_end_time);
        winplan_project_name = (TextView) findViewById(R.id.winplan_project_name);
        winplan_invest_time = (TextView) findViewById(R.id.winplan_invest_time);
        winplan_invest_term = (TextView) findViewById(R.id.winplan_invest_term);
        winplan_invest_money = (TextView) findViewById(R.id.winplan_invest_money);
        winplan_expect_return = (TextView) findViewById(R.id.winplan_expect_return);
        winplan_reward_benefit = (TextView) findViewById(R.id.winplan_reward_benefit);
        winplan_end_time = (TextView) findViewById(R.id.winplan_end_time);
        payment_expect_return = (TextView) findViewById(R.id.payment_expect_return);
        payment_pricipal_interest = (TextView) findViewById(R.id.payment_pricipal_interest);
        status = bean.getStatus();
        // Status "1" leaves the end-time and payment rows as the layout defines them; any other
        // status makes both visible.
        if (!"1".equals(status))
        {
            rel_end_time.setVisibility(View.VISIBLE);
            rel_payment_detail.setVisibility(View.VISIBLE);
        }
    }

    public void setListener()
    {
        rel_winplan_name.setOnClickListener(this);
        rel_payment_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v == rel_winplan_name)
        {
            // Extras are added to the incoming bundle, so the next screen also receives the
            // original "bean" entry.
            bundle.putString("win_nid", win_id);
            bundle.putString("status", bean.getStatus());
            openActivity(WinPlanListDetailsActivity.class, bundle);
        }
        else if (v == rel_payment_detail)
        {
            bundle.putSerializable("bean", bean);
            openActivity(WinplanPaymentActivity.class, bundle);
        }
    }

    public void setViewData()
    {
        // Placeholder values shown when the activity was started without extras.
        if (bundle == null)
        {
            winplan_project_name.setText("--");
            winplan_invest_time.setText("--");
            winplan_invest_term.setText("--");
            winplan_invest_money.setText("0.0元");
            winplan_reward_benefit.setText("0.0%");
            payment_expect_return.setText("0.0元");
            payment_pricipal_interest.setText("0.0元");
            winplan_end_time.setText("--");
            
        }
        else
        {
            winplan_project_name.setText(bean.getName());
            // add_time is in seconds since the epoch; multiplying by 1000 gives the milliseconds
            // Date expects, printed as year-month-day in the device's default time zone.
            String ymd = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(bean.getAdd_time()) * 1000));
            winplan_invest_time.setText(ymd);
            int type = Integer.parseInt(bean.getType());
            // Types 11 and 12 count the term in days and all others in months, so a period of 30
            // with type 11 shows "30天".
            if (type == 11 || type == 12)
            {
                winplan_invest_term.setText(bean.getPeriod() + "天");
            }
            else
            {
                winplan_invest_term.setText(bean.getPeriod() + "月");
            }
            
            winplan_invest_money.setText(bean.getAccount() + "元");
            
            // Rates are parsed as floats and printed with Java's float formatting, so "8" appears
            // as "8.0%".
            float f_interest_apr = Float.parseFloat(bean.getInterest_apr());
            float f_append_apr = Float.parseFloat(bean.getAppend_apr());
            winplan_expect_return.setText(f_interest_apr + "%");
            winplan_reward_benefit.setText(f_append_apr + "%");
            
            // The end date is filled only for the same non-"1" statuses whose end-time row init
            // made visible.
            if (!"1".equals(status))
            {
                String end_time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(bean.getEnd_time()) * 1000));
                winplan_end_time.setText(end_time);
            }
            
            float f_sy_account = Float.parseFloat(bean.getSy_account());
            float f_account = Float.parseFloat(bean.getAccount());
            // A positive sy_account is treated as a total that includes principal, so the return
            // shown is sy_account minus account, rounded by CommonUtils.round: 10500 and 10000
            // give 500 before rounding. A zero or negative sy_account is shown as is, such as
            // "0.0元".
            if (f_sy_account > 0)
            {
                float f_differ = f_sy_account - f_account;
                double d_differ = CommonUtils.round(f_differ);
                payment_expect_return.setText(d_differ + "元");
            }
            else
            {
                payment_expect_return.setText(f_sy_account + "元");
            }
            float f_interest_yh = Float.parseFloat(bean.getInterest_yh());
            float f_income = Float.parseFloat(bean.getIncome());
            float f_jllx = Float.parseFloat(bean.getJllx());
            float f_sum = f_income + f_jllx;
            // Status "5" shows income plus jllx, for example 300 and 20 giving 320 before
            // rounding; every other status shows interest_yh.
            if ("5".equals(bean.getStatus()))
            {
                double d_sum = CommonUtils.round(f_sum);
                payment_pricipal_interest.setText(d_sum + "元");
            }
            else
            {
                double d_yh = CommonUtils.round(f_interest_yh);
                payment_pricipal_interest.setText(d_yh + "元");
                
            }
        }
    }
}
