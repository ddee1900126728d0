/*
 * Shows the details of one record that the list screen passes as a serializable extra under
 * "sanbiao". onCreate reads the extra first because initView and setDataToView both read bean.
 * Each field falls back to "--", "0.00" or "0%" when its value is empty. Status "1" hides the
 * end-time and repayment-schedule rows and forces the earned income to 0.00. Tapping the name row
 * or the schedule row opens another screen, and each passes the record's nid.
 */
package com.cyvitro.cyvitro.flactivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.common.ExChangeUtil;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Recordorderlist;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的散标投资详情
 */
public class SanBiaoRecorderDetailsActivity extends BaseActivity implements View.OnClickListener{
	private TextView mTvProjectName,mTvInvestTime,mTvPeriod,mTvInvestMoney,mTvSpecInterest,mTvRewardMmoney,
	mTvEndTime,mTvWaitIncome,mTvEarnedIncome,mTvRepayment,mTvInvestStatu;
	private RelativeLayout mRlProjectName,mRlEndTime,mRlRepaymentSchedule;
	/**
	 * Every step after getExtraDatas dereferences this, so it must be set before initView runs.
	 */
	private Recordorderlist bean;
	private Bundle bundle;
	private String spec_interest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title,
				R.layout.fl_activity_sanbiao_recorder_details,false);
		setmTitle("投资详情");
		getExtraDatas();
		initView();
		setDataToView();
		initEvent();
	}
	
	public void getExtraDatas() {
		bundle = getIntent().getExtras();
		bean = (Recordorderlist) bundle.getSerializable("sanbiao");
	}
	
	public void initView(){
		mRlProjectName = (RelativeLayout) findViewById(R.id.rel_name);
		mTvProjectName = (TextView) findViewById(R.id.sanbiao_project_name);
		mTvInvestTime = (TextView) findViewById(R.id.sanbiao_investtime);
		mTvPeriod = (TextView) findViewById(R.id.sanbiao_invest_period);
		mTvInvestMoney = (TextView) findViewById(R.id.sanbiao_invest_money);
		mTvSpecInterest = (TextView) findViewById(R.id.sanbiao_invest_interest);
		mTvRewardMmoney = (TextView) findViewById(R.id.sanbiao_reward_money);
		mTvEndTime = (TextView) findViewById(R.id.sanbiao_endtime);
		mRlEndTime = (RelativeLayout) findViewById(R.id.sanbiao_rl_endtime);
		mTvRepayment = (TextView) findViewById(R.id.sanbiao_repayment);
		mTvWaitIncome = (TextView) findViewById(R.id.sanbiao_spec_income);
		mTvEarnedIncome = (TextView) findViewById(R.id.sanbiao_earned_income);
		mTvInvestStatu = (TextView) findViewById(R.id.sanbiao_statu);
		mRlRepaymentSchedule = (RelativeLayout) findViewById(R.id.sanbiao_repayment_schedule);
		String status = bean.getStatus();
		// Only status "1" hides the two rows; any other value, including null, shows them.
		if("1".equals(status)){
			mRlEndTime.setVisibility(View.GONE);
			mRlRepaymentSchedule.setVisibility(View.GONE);
		}else {
			mRlEndTime.setVisibility(View.VISIBLE);
			mRlRepaymentSchedule.setVisibility(View.VISIBLE);
		}
	}
	
	public void initEvent(){
		mRlProjectName.setOnClickListener(this);
		mRlRepaymentSchedule.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both branches pass the same nid under the key "nid" and differ only in the screen they
		// open.
		switch (v.getId()) {
		case R.id.rel_name://项目名称
			Bundle bundle = new Bundle();
			bundle.putString("nid",bean.getNid());
			openActivity(SanBiaoListDetailActivity.class,bundle);
			break;

		case R.id.sanbiao_repayment_schedule://还款计划
			Bundle bundle2 = new Bundle();
			bundle2.putString("nid",bean.getNid());
			openActivity(SanBiaoRepaymentScheduleActivity.class,bundle2);
			break;
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	public void setDataToView(){
		//项目名称
		String name = bean.getName();
		if(!TextUtils.isEmpty(name)){
			mTvProjectName.setText(name);
		}else{
			mTvProjectName.setText("--");
		}
		
		//投资时间
		String invest_time = bean.getAdd_time();
		if(!TextUtils.isEmpty(invest_time)){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// add_time is read as seconds since the epoch and multiplied by 1000 for Date's
			// milliseconds. A value that is not numeric throws NumberFormatException.
			String add_time = sdf.format(new Date(Long.parseLong(invest_time)*1000L));
			mTvInvestTime.setText(add_time);
		}else{
			mTvInvestTime.setText("--");
		}
		
		//投资期限
		String period = bean.getPeriod();
		if(!TextUtils.isEmpty(period)){
			mTvPeriod.setText(period+"个月");
		}else{
			mTvPeriod.setText("--");
		}
		
		//投资金额
		String invest_money = bean.getAccount();
		if(!TextUtils.isEmpty(invest_money)){
			String f_invest_money = Utils.formatAmt(invest_money);
			mTvInvestMoney.setText(f_invest_money+"元");
		}else{
			// An empty amount shows a bare "0.00" without the unit that the filled case adds.
			mTvInvestMoney.setText("0.00");
		}
		
		//项目利率
		
		if (!TextUtils.isEmpty(bean.getInterest_apr())) {
			// Shown rate = base rate + added rate. For example, "8.5" + "1.5" gives 10.0. A null
			// or empty add-on counts as 0.
			float income = Float.parseFloat(bean.getInterest_apr())+Float.parseFloat(TextUtils.isEmpty(bean.getAppend_apr())?"0":bean.getAppend_apr());
			String d_income = ExChangeUtil.exchangeFloat(income);
			mTvSpecInterest.setText(d_income+"%");
		}else{
			mTvSpecInterest.setText("--");
		}
		
		//加息收益
		String reward_interest = bean.getAppend_apr();
		if(!TextUtils.isEmpty(reward_interest)){
			// The added rate is shown as received, with no numeric formatting.
			mTvRewardMmoney.setText(reward_interest+"%");
		}else{
			mTvRewardMmoney.setText("0%");
		}
		
		//投资结束时间
		String endtime = bean.getEnd_time();
		if(!TextUtils.isEmpty(endtime)){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String end_time = sdf.format(new Date(Long.parseLong(endtime)*1000L));
			mTvEndTime.setText(end_time);
		}else{
			mTvEndTime.setText("--");
		}
		
		//还款方式
		String repayment = BaseApplication.Config.getRetail_constant().getRepayment_type();
		if(!TextUtils.isEmpty(repayment)){
			mTvRepayment.setText(repayment);
		}else{
			mTvRepayment.setText("等额本息");
		}
		
		//待收收益
		spec_interest = bean.getIncome(); //总收益
		
		String yh_interest = bean.getInteret_yh(); //已收益
		// Pending income = total income − income received, for example 120.5 − 20.5 = 100. Both
		// values must be present and numeric.
		if(!TextUtils.isEmpty(spec_interest) && !TextUtils.isEmpty(yh_interest)){
			double interest_spec = Double.parseDouble(spec_interest);	
			double interet_yh = Double.parseDouble(yh_interest);	
			double interet_wait = interest_spec - interet_yh; //待收收益
			// The default pattern groups thousands and keeps up to three decimals, so 1234.5
			// prints as "1,234.5" in a locale that uses a comma separator.
			DecimalFormat df = new DecimalFormat();
			String wait_income = df.format(interet_wait);
			mTvWaitIncome.setText(wait_income+"元");
		}else{
			mTvWaitIncome.setText("--");
		}
		
		
		//已收收益
		if("1".equals(bean.getStatus())){
			mTvEarnedIncome.setText("0.00");
		}else if(TextUtils.isEmpty(bean.getInteret_yh()) || "0".equals(bean.getInteret_yh())){
			mTvEarnedIncome.setText("0.00");
		}else{
			mTvEarnedIncome.setText(bean.getInteret_yh()+"元");
		}
		
		//状态
		String statu = bean.getStatus();
		// Statuses "1" to "4" each get a label, and any other value leaves the text as it is in
		// the layout.
		if("1".equals(statu)){
			mTvInvestStatu.setText("投标中");
		}else if("2".equals(statu)){
			mTvInvestStatu.setText("收益中");
		}else if("3".equals(statu)){
			mTvInvestStatu.setText("审核失败");
		}else if("4".equals(statu)){
			mTvInvestStatu.setText("回款完毕");
		}
	}
}
