/*
 * Shows the details of one bill-investment record. onCreate reads the record's fields from the
 * launching Intent's extras, starts a payment-details request keyed by the record id, and then
 * binds the views. When the request succeeds, the append and interest amounts of the first
 * recovery entry are summed into the expected interest. setData then combines that sum with the
 * extras to fill in amount, due date, term, rates, principal-plus-interest and status. Tapping the
 * name row opens TalesDetailsMainActivity with the record's name and note_nid.
 */
package com.cyvitro.cyvitro.flactivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.PaymentDetailsBean;
import com.cyvitro.cyvitro.model.PaymentDetailsRequestEntity;
import com.cyvitro.cyvitro.model.PaymentDetailsResponseEntity;
import com.cyvitro.cyvitro.model.RequestPaymentDetailsResponseData;
import com.cyvitro.cyvitro.request.RequestPaymentDetails;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BaiNaRecorderDetailsActivity extends BaseActivity implements View.OnClickListener{

	private String note_nid;
	private String name;
	private String money;
	private String interstApr;
	private String appendApr;
	private String date;
	private Bundle bundle;
	private float f_money;
	/**
	 * Expected interest, set only in the success branch of the payment-details response; setData
	 * reads it, so it stays 0 until that response arrives.
	 */
	private float f_expect_interest;
	/**
	 * Amount returned at maturity: principal money plus f_expect_interest, computed in setData.
	 */
	private float f_payment_pricipal;
	private float f_interst_apr;
	private float f_append_apr;
	private String s_expect_money;
	private String payedInterest;
	private float f_payed_interest;
	private String status;
	private String period;
	private String id;
	private List<PaymentDetailsBean> beanList;
	
	private TextView invest_project_name;
	private TextView invest_project_type;
	private TextView invest_project_money;
	private TextView payment_time;
	private TextView payment_hold_time;
	private TextView payment_expect_return;
	private TextView payment_pricipal_interest;
	private TextView invest_project_profit;
	private TextView payment_status;
	
	
	private RelativeLayout rel_name;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_bill_recorder_details, false);
		setmTitle("银票详情");
		getData();
		getPaymentDetails();
		init();
		setListener();
	}

	/**
	 * Copies the record fields out of the extras into string fields; setData later parses money,
	 * interst_apr, append_apr and date as numbers, so those keys must carry numeric text.
	 */
	public void getData(){
		bundle = getIntent().getExtras();
		note_nid = bundle.getString("note_nid");
		name = bundle.getString("name");
		money = bundle.getString("money");
		interstApr = bundle.getString("interst_apr");
		appendApr = bundle.getString("append_apr");
		date = bundle.getString("date");
		payedInterest = bundle.getString("pricipal_interest");
		status = bundle.getString("payment_status");
		period  = bundle.getString("period");
		id = bundle.getString("id");
		
	}
	
	/**
	 * 理财汇款详情
	 */
	public void getPaymentDetails(){
		// Asks for the recovery details of this order id for the logged-in user and shows a
		// loading indicator that each handled result code stops again.
		PaymentDetailsRequestEntity request =new PaymentDetailsRequestEntity();
		request.setOrder_id(id);
		request.setRecovertype("5");
		request.setUserid(BaseApplication.mUser.getId());
		StartLoading(BaiNaRecorderDetailsActivity.this, "正在加载中...");
		new RequestPaymentDetails(new MyHandler(){
			@Override
			public void dispatchMessage(Message msg) {
				// 0 is success, -100 a connection failure, -200 a server message carried as
				// msg.obj, and -300 a BaseEntity whose retCode is mapped to fixed text; the base
				// dispatchMessage runs after every case.
				switch (msg.what) {
				case 0:
					StopLoading();
					PaymentDetailsResponseEntity response=(PaymentDetailsResponseEntity)msg.obj;
					RequestPaymentDetailsResponseData data=response.getData();
					
					beanList=data.getRecoverlist();
					// Only the first recovery entry is used; for example, append "1.5" and
					// interest "20.25" give an expected interest of 21.75.
					PaymentDetailsBean bean=beanList.get(0);
					float f_pricipal_interst =Float.parseFloat( bean.getAppend());
					float f_interest =Float.parseFloat( bean.getInterest());
					/*
					 * 预期利息
					 * =预计奖励+预计利息
					 */
					f_expect_interest =f_pricipal_interst+f_interest;
					// setData writes to the views, so init() must have bound them before this
					// response is handled.
					setData();
					
					break;
				case -100:
					StopLoading();
					showEnsureDialog("连接异常，请检测网络连接 ");
					break;
				case -200:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:
					StopLoading();
					BaseEntity returnData = (BaseEntity) msg.obj;
					String errorMess = "";
					switch (returnData.getRetCode()) {
					case 301:
						errorMess = "参数不符合规范";
						break;
					case 500:
						errorMess = "系统错误";
						break;
					default:
						errorMess = "未知错误";
						break;
					}
					showEnsureDialog(errorMess);
					break;
				}
				super.dispatchMessage(msg);
			}
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, request).start();
	}
	
	public void init(){
		rel_name = (RelativeLayout) findViewById(R.id.rel_name);
		invest_project_name =(TextView) findViewById(R.id.invest_project_name);
		invest_project_type =(TextView) findViewById(R.id.invest_project_type);
		invest_project_money =(TextView) findViewById(R.id.invest_project_money);
		invest_project_profit =(TextView) findViewById(R.id.invest_project_profit);
		payment_time =(TextView) findViewById(R.id.payment_time);
		payment_hold_time =(TextView) findViewById(R.id.payment_hold_time);
		payment_expect_return =(TextView) findViewById(R.id.payment_expect_return);
		payment_pricipal_interest =(TextView) findViewById(R.id.payment_pricipal_interest);
		payment_status =(TextView) findViewById(R.id.payment_status);
	}
	
	
	public void setListener(){
		rel_name.setOnClickListener(this);
	}

	/**
	 * Registered only on rel_name in setListener, so v is not inspected.
	 */
	@Override
	public void onClick(View v) {
		
		Bundle b = new Bundle();
		b.putString("name", name);
		b.putString("note_nid", note_nid);
		openActivity(TalesDetailsMainActivity.class, b);
		
	}
	@SuppressLint("SimpleDateFormat")
	public void setData(){
		// Without extras, every field shows a placeholder dash or zero.
		if(bundle==null){
			invest_project_type.setText("--");
			invest_project_money.setText("0.0"+"元");
			payment_time.setText("--");
			payment_hold_time.setText("0"+"天");
			payment_expect_return.setText("0.0"+"元");
			payment_pricipal_interest.setText("0.0"+"元");
			invest_project_profit.setText("0.0%"+" "+"0.0%(奖)");
			payment_status.setText("--");
		}else{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// date holds seconds since the epoch; multiplying by 1000L gives milliseconds, so "86400"
		// formats as the day after the epoch in the device's time zone.
		String end_time = sdf.format(new Date((Long.parseLong(date) * 1000L)));
		 
		f_money = Float.parseFloat(money);
		
		f_interst_apr = Float.parseFloat(interstApr);
		
		f_append_apr = Float.parseFloat(appendApr);
		
		if (!TextUtils.isEmpty(payedInterest)) {
			f_payed_interest = Float.parseFloat(payedInterest);
		} else {
			f_payed_interest = 0;
		}
		/*
		 * 回款本息
		 */
		f_payment_pricipal =f_money+f_expect_interest;
		
		// With money "1000" and an expected interest of 21.75, the principal plus interest shown
		// below is 1021.75.
		String s_money = Utils.formatAmt(f_money);
		
		// Amounts of at least 1 go through Utils.formatAmt, while smaller ones print the raw
		// float, so 0.5 shows as "0.5元".
		if(f_expect_interest>=1){
			s_expect_money = Utils.formatAmt(f_expect_interest);
			payment_expect_return.setText(s_expect_money+"元");
		}else{
			payment_expect_return.setText(f_expect_interest+"元");
		}
		
		
		String s_payment_pricipal = Utils.formatAmt(f_payment_pricipal);
		if(!TextUtils.isEmpty(name)){
			invest_project_name.setText(name);
		}else{
			invest_project_name.setText("--");
		}
		
		invest_project_type.setText("票据理财");
		invest_project_money.setText(s_money+"元");
		payment_time.setText(end_time);
		payment_hold_time.setText(period+"天");
		payment_pricipal_interest.setText(s_payment_pricipal+"元");
		// A positive bonus rate is appended with the bonus marker, so rates "8" and "2" show
		// "8.0%+2.0%(奖)"; otherwise only "8.0%" appears.
		if (Float.parseFloat(appendApr) > 0) {
			invest_project_profit.setText(f_interst_apr+ "%" + "+" + f_append_apr + "%" + "(奖)");
		} else {
			invest_project_profit.setText(f_interst_apr+ "%");
		}
		//"状态 1未计息 2收益中 3回款完毕 4预期 5废弃"
		if(status.equals("1")){
			// Status values outside 1 to 5 match none of these branches and leave payment_status
			// unchanged.
			payment_status.setText("未计息");
		}else if(status.equals("2")){
			payment_status.setText("收益中");
		}else if(status.equals("3")){
			payment_status.setText("回款完毕");
		}else if(status.equals("4")){
			payment_status.setText("预期");
		}else if(status.equals("5")){
			payment_status.setText("废弃");
		}
		
	}
	}
	
}
