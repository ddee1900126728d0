/*
 * Shows the details of one investment record, read from the launching intent's extras. A boolean
 * "flag", which defaults to true, picks the record type: a BaiNaRecorderBean stored under
 * "bainaBean" or an Orderlist stored under "orderBean". Each type has its own fields and status
 * codes. Timestamps in seconds become yyyy-MM-dd dates, and amounts are formatted to two decimals
 * by getValidMoney. Tapping the name opens StoreOrderDetailActivity with the same flag and record.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.bean.BaiNaRecorderBean;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.model.Orderlist;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StoreDetailActivity extends BaseActivity{
	private TextView tv_store_info;//项目名称
	private TextView tv_invest_time;//投资时间
	private TextView tv_invest_account;//投资金额
	private TextView tv_earning_type;//收益情况
	private TextView tv_invest_limit;//投资期限
	private TextView tv_repayment_type;//还款方式
	private TextView tv_invest_status;//投资状态
	private TextView tv_due_time;//到期时间
	private RelativeLayout rl_time;
	private BaiNaRecorderBean baiNaRecorderBean;
	private Orderlist orderBean;
	private boolean flag;//true代表白拿跳转到的界面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_storeinverst_details, false);
		// The views must be looked up before setData writes to them.
		initView();
		setData();
	}
	public void initView() {
		setmTitle("投资详情");
		tv_store_info=(TextView) findViewById(R.id.tv_store_info);
		tv_invest_time=(TextView) findViewById(R.id.tv_invest_time);
		tv_invest_account=(TextView) findViewById(R.id.tv_invest_account);
		tv_earning_type=(TextView) findViewById(R.id.tv_earning_type);
		tv_invest_limit=(TextView) findViewById(R.id.tv_invest_limit);
		tv_repayment_type=(TextView) findViewById(R.id.tv_repayment_type);
		tv_invest_status=(TextView) findViewById(R.id.tv_invest_status);
		tv_due_time=(TextView) findViewById(R.id.tv_due_time);
		rl_time=(RelativeLayout) findViewById(R.id.rl_time);
		tv_store_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putBoolean("flag", flag);
				if(flag){
					bundle.putSerializable("bainaBean", baiNaRecorderBean);
				}else{
					bundle.putSerializable("orderBean", orderBean);
				}
				openActivity(StoreOrderDetailActivity.class,bundle);
			}
		});
	}
	
	public void setData(){
		Bundle bundle=getIntent().getExtras();
		// A missing key is treated as true, so the BaiNaRecorderBean path runs.
		flag=bundle.getBoolean("flag", true);
		if(flag){
			baiNaRecorderBean=(BaiNaRecorderBean) bundle.getSerializable("bainaBean");
			tv_store_info.setText(baiNaRecorderBean.getName());
			//投资时间
			String ymd;
			// add_time is in seconds and is multiplied by 1000 to give milliseconds, for example
			// "1500000000" becomes 1500000000000; the date is formatted in the device's default
			// time zone, and a non-numeric value throws NumberFormatException.
			ymd=new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(baiNaRecorderBean.getAdd_time())*1000));
			tv_invest_time.setText(ymd);
			//投资金额
			if(TextUtils.isEmpty(baiNaRecorderBean.getInvest_amount())){
				tv_invest_account.setText("");
			}else{
				Double dAccount=Double.parseDouble(baiNaRecorderBean.getInvest_amount());
				tv_invest_account.setText(getValidMoney(dAccount)+"元");
			}
			//收益情况
			String profit_type=baiNaRecorderBean.getProfit_type();
			String type="";
			// The interest is parsed before profit_type is checked, so it must be numeric even
			// when the type is "2".
			Double dInterest=Double.parseDouble(baiNaRecorderBean.getInterest());
			// Any profit_type other than "1" or "2" leaves the earnings text empty.
			if(profit_type.equals("1")){
				type="有收益 | "+getValidMoney(dInterest)+"元";
			}else if("2".equals(profit_type)){
				type="无收益 |0.00元";
			}
			tv_earning_type.setText(type);
			//投资期限
			tv_invest_limit.setText(baiNaRecorderBean.getPeriod_type()+"个月");
			//还款方式
			tv_repayment_type.setText("到期一次性还本付息");
			//项目状态
			String orderStatus=baiNaRecorderBean.getOrder_status();
			String status="";
			// Any code other than 1 to 4 leaves the status blank and keeps the due-time row
			// visible.
			if(orderStatus.equals("2")){//收益中
				status="收益中";
			}else if(orderStatus.equals("4")){//回款完毕
				status="回款完毕";
			}else if(orderStatus.equals("3")){//审核失败
				status="审核失败";
				// Statuses "3" and "1" hide the due-time row, and repayment_time is parsed only
				// for the other statuses, since a record in review has none yet.
				rl_time.setVisibility(View.GONE);
			}else if(orderStatus.equals("1")){//审核中
				status="审核中";
				rl_time.setVisibility(View.GONE);
			}
			tv_invest_status.setText(status);
			if(orderStatus.equals("3")||orderStatus.equals("1")){
				tv_due_time.setText("- -");
			}else{
				//到期时间
				String repayment_time=new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(baiNaRecorderBean.getRepayment_time())*1000));
				tv_due_time.setText(repayment_time);
			}
		}else{
			// This reads the same extras as the bundle above, under the "orderBean" key.
			orderBean=(Orderlist) getIntent().getSerializableExtra("orderBean");
			tv_store_info.setText(orderBean.getName());
			//投资时间
			String ymd;
			ymd=new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(orderBean.getAdd_time())*1000));
			tv_invest_time.setText(ymd);
			//投资金额
			if(TextUtils.isEmpty(orderBean.getAccount())){
				tv_invest_account.setText("");
			}else{
				Double dAccount=Double.parseDouble(orderBean.getAccount());
				tv_invest_account.setText(getValidMoney(dAccount)+"元");
			}
			//收益情况
			String income=orderBean.getIncome();
			// TextUtils.isEmpty is already true for null, so both null and "" show no income.
			if(TextUtils.isEmpty(income)||income==null){
				tv_earning_type.setText("无收益 | 0.00元");
			}else{
				Double dIncome=Double.parseDouble(income);
				// Comparing the formatted string means any income that rounds to zero counts as
				// none, for example 0.004 gives "0.00".
				if("0.00".equals(getValidMoney(dIncome))){
					tv_earning_type.setText("无收益 | 0.00元");
				}else{
					tv_earning_type.setText("有收益 | "+getValidMoney(dIncome)+"元");
				}
			}
			//投资期限
			tv_invest_limit.setText(orderBean.getPeriod()+"个月");
			//还款方式
			tv_repayment_type.setText("到期一次性还本付息");
			//项目状态
			String status="";
			// This path maps only codes 2 and 6; any other code shows a blank status, and the
			// due-time row is never hidden.
			if(orderBean.getStatus().equals("2")){
				status="收益中";
			}else if(orderBean.getStatus().equals("6")){
				status="回款完毕";
			}
			tv_invest_status.setText(status);
			// The due date is shown whenever end_time is present; a null end_time shows the
			// placeholder.
			if(orderBean.getEnd_time()!=null){
				//到期时间
				String end_time=new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(orderBean.getEnd_time())*1000));
				tv_due_time.setText(end_time);
			}else{
				tv_due_time.setText("- -");
			}
		}
	}
	/**保留两位小数点**/
	private String getValidMoney(double money){
		// "#.00" drops the leading zero below 1, for example 0.5 becomes ".50", so "0" is
		// prepended to give "0.50", unless rounding gives "1.00". Values of 1 and above are formatted as is, for example 12.5
		// becomes "12.50".
		String valid_money_01 = "";		
		// DecimalFormat rounds half-even by default, so 0.125 formats as ".12", which becomes
		// "0.12".
		DecimalFormat df = new DecimalFormat("#.00");
		if(money < 1){
			String valid_money_02 = df.format(money);
			valid_money_01 = "1.00".equals(valid_money_02) ? valid_money_02 : 0 + valid_money_02;
		}else{
			valid_money_01 = df.format(money);			
		}
		return valid_money_01;
	}
}
