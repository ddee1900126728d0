/*
 * Shows the details of one investment record passed in through the "billDto" intent extra.
 * onCreate copies the record's fields, binds the views and asks the server for its current time.
 * When that time arrives, timeHandler stores it and requests the repayment details. The reply to
 * that request yields the expected interest, and only then does setData fill the views. Tapping
 * the project-name row opens TalesDetailsMainActivity with the name, the nid and the days left
 * until the end date, measured from the server time.
 */
package com.cyvitro.cyvitro.flactivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.bean.BillRecorderBean;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.PaymentDetailsBean;
import com.cyvitro.cyvitro.model.PaymentDetailsRequestEntity;
import com.cyvitro.cyvitro.model.PaymentDetailsResponseEntity;
import com.cyvitro.cyvitro.model.RequestPaymentDetailsResponseData;
import com.cyvitro.cyvitro.model.RequestTimeResponseData;
import com.cyvitro.cyvitro.model.RequestTimeResponseEntity;
import com.cyvitro.cyvitro.request.RequestPaymentDetails;
import com.cyvitro.cyvitro.request.RequestTime;
import com.cyvitro.cyvitro.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class BillRecorderDetailsActivity extends BaseActivity implements  View.OnClickListener {
	private TextView bill_project_name; //项目名称
	private TextView bill_invest_time; //投资时间
	private TextView bill_invest_period; //投资期限
	private TextView bill_invest_account; //投资金额
	private TextView bill_invest_profit; //年化利率
	private TextView bill_reward_profit; //奖励收益
	private TextView bill_end_time; //到期时间
	private TextView payment_expect_income; //预期收益
	private TextView tv_payment_type; //还款方式
	private TextView tv_expect_income;
	
	private RelativeLayout rel_name;
	private Bundle bundle;

	private String name;
	private String note_nid;
	private String add_time;
	private String money;

	private String interstApr;
	private String appendApr;

	/**
	 * Parsed from the string rates and the repayment reply inside setData and getPaymentDetails;
	 * f_expect_interest must be set before setData runs.
	 */
	private float f_interst_apr;
	private float f_append_apr;
	private float f_expect_interest;

	private String period;
	private String status;
	private String id;

	private BillRecorderBean billBean;
	private List<PaymentDetailsBean> beanList;
	
	/**
	 * Server time in epoch seconds, set only when timeHandler gets a successful reply; it stays
	 * null until then, so an early click passes a null "time" extra.
	 */
	private String time;
	private String endtime;
	
	private String s_expect_money;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_bill_recorder_details,false);
		setmTitle("投资详情");
		
		// getData must run first because init reads status and setData reads every copied field;
		// getTime only starts the request chain that ends in setData.
		getData();
		getTime();
		init();
		setListener();
	} 
	
	
	public void getData() {
		bundle = getIntent().getExtras();
		// Without extras every copied field stays null and init leaves the label text from the
		// layout.
		if (bundle != null) {
			billBean = (BillRecorderBean) bundle.getSerializable("billDto");

			note_nid = billBean.getNid();
			name = billBean.getName();
			add_time = billBean.getAdd_time();
			money = billBean.getAccount();
			interstApr = billBean.getInterest_apr();
			appendApr = billBean.getAppend_apr();
			period = billBean.getPeriod();
			status = billBean.getStatus();
			id = billBean.getId();
			endtime = billBean.getEnd_time();
		}
	}
	
	public void getPaymentDetails(){
		PaymentDetailsRequestEntity entity = new PaymentDetailsRequestEntity();
		entity.setOrder_id(id);//订标id
		entity.setRecovertype("5");//回款类型
		entity.setUserid(BaseApplication.mUser.getId());
		
		StartLoading(this, "正在加载中...");
		new RequestPaymentDetails(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				
				// -200 carries a server message, -100 is a network failure, -300 carries a
				// BaseEntity whose return code picks the message, and 0 is success; each branch
				// stops the loading dialog.
				switch (msg.what) {
				case -200:// 服务器返回错误
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -100:// 网络异常
					StopLoading();
					showEnsureDialog("连接异常，请检测网络连接 ");
					break;
				case -300:
					StopLoading();
					BaseEntity sentity = (BaseEntity) msg.obj;
					String repeat = "";
					switch (sentity.getRetCode()) {
					case 301:
						repeat = "参数不符合规范";
						break;
					case 500:
						repeat = "系统错误";
						break;
					default:
						repeat = "未知错误";
						break;
					}
					showEnsureDialog(repeat);
					break;
				case 0:
					StopLoading();
					PaymentDetailsResponseEntity rentity = (PaymentDetailsResponseEntity) msg.obj;
					RequestPaymentDetailsResponseData data = rentity.getData();
					beanList = data.getRecoverlist();
					
					// Only the first repayment entry is read; expected income is its append plus
					// its interest, e.g. "3.5" and "12.0" give 15.5.
					PaymentDetailsBean bean = beanList.get(0);
					float app = Float.parseFloat(bean.getAppend());
					float inte = Float.parseFloat(bean.getInterest());
					f_expect_interest = app+inte;
					setData();
					break;

				default:
					break;
				}
				// After the switch the message still goes to MyHandler's own dispatch.
				super.dispatchMessage(msg);
			}
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, entity).start();
	}
	
	public void init() {
		rel_name = (RelativeLayout)findViewById(R.id.rel_name);
		tv_expect_income = (TextView)findViewById(R.id.tv_expect_income);
		
		bill_project_name = (TextView) findViewById(R.id.bill_project_name);
		bill_invest_time = (TextView) findViewById(R.id.bill_invest_time);
		bill_invest_period = (TextView) findViewById(R.id.bill_invest_period);
		bill_invest_account = (TextView) findViewById(R.id.bill_invest_account);
		bill_invest_profit = (TextView) findViewById(R.id.bill_invest_profit);
		bill_reward_profit = (TextView) findViewById(R.id.bill_reward_profit);
		bill_end_time = (TextView) findViewById(R.id.bill_end_time);
		
		payment_expect_income = (TextView) findViewById(R.id.payment_expect_income);
		tv_payment_type = (TextView) findViewById(R.id.tv_payment_type);
		
		// Status "2" labels the income as expected and "3" as already earned; any other status
		// keeps the layout's text.
		if("2".equals(status)){
			tv_expect_income.setText("预期收益");
		}else if("3".equals(status)){
			tv_expect_income.setText("已获收益");
		}
	}

	public void setListener() {
		rel_name.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putString("note_nid", note_nid);
		// The extra is null when the server time has not arrived or endtime is empty, otherwise a
		// day count string.
		bundle.putString("time", getTime(endtime,time));
		openActivity(TalesDetailsMainActivity.class, bundle);
	}
	
	@SuppressLint("SimpleDateFormat")
	public void setData() {
		bill_project_name.setText(name);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// add_time is in epoch seconds, so it is multiplied by 1000 for Date and shown as a day in
		// the device time zone.
		String addTime = sdf.format(new Date(Long.parseLong(add_time) * 1000));
		
		bill_invest_time.setText(addTime);
		bill_invest_period.setText(period+"天");
		
		String account="0";
		float f_money = Float.parseFloat(money);
		// Amounts below 1 are shown as the raw float, e.g. 0.5 gives "0.5元"; larger ones go
		// through CommonUtils.formatAmt.
		if(f_money<1){
			account = f_money+"";
		}else{
			account = CommonUtils.formatAmt(f_money);
		}
		
		bill_invest_account.setText(account+"元");
		f_interst_apr = Float.parseFloat(interstApr);
		f_append_apr = Float.parseFloat(appendApr);
		// The displayed rate is base plus appended rate, e.g. 8.0 and 1.5 give "9.5%", while the
		// reward line shows the appended part alone.
		bill_invest_profit.setText((f_interst_apr+f_append_apr)+"%");
		bill_reward_profit.setText(f_append_apr+"%");
		
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		String end_time = sdf2.format(new Date(Long.parseLong(endtime) * 1000));
		
		bill_end_time.setText(end_time);
		
		tv_payment_type.setText("到期一次性还本付息");
		
		// Same threshold as the invested amount: values of 1 or more use Utils.formatAmt and
		// smaller ones print as the raw float.
		if(f_expect_interest>=1){
			s_expect_money = Utils.formatAmt(f_expect_interest);
			payment_expect_income.setText(s_expect_money+"元");
		}else{
			payment_expect_income.setText(f_expect_interest+"元");
		}
	}
	
	/**
	 * Returns whole days from the server date to the end date. Both epoch-second values are
	 * formatted to yyyy-MM-dd and parsed back, which drops the time of day. For example, an end
	 * one day plus 23 hours after the server time, crossing two midnights, gives 2. Zero or
	 * negative results return "0".
	 */
	public String getTime(String endtime,String time){
		if(TextUtils.isEmpty(time)){
			return null;
		}else if(TextUtils.isEmpty(endtime)){
			return null;
		}else{
			String buy_time = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Long.parseLong(endtime) * 1000));
			String end_time = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Long.parseLong(time) * 1000));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date1 = null;
			Date date2 = null;
			try {
				date1 = sdf.parse(buy_time);
				date2 = sdf.parse(end_time);
			} catch (Exception e) {
				e.printStackTrace();
			}
			GregorianCalendar cal1 = new GregorianCalendar();
			GregorianCalendar cal2 = new GregorianCalendar();
			cal1.setTime(date1);
			cal2.setTime(date2);
			// 1000 * 3600 * 24 is 86,400,000, which fits in int, and the long difference is
			// divided before the cast.
			int days = (int) ((cal1.getTimeInMillis() - cal2.getTimeInMillis()) / (1000 * 3600 * 24));
			return days <= 0 ? "0" + "" : days + "";
		}
	}
	
	/**
	 * Only a successful reply leads to getPaymentDetails, so a failed time request leaves the
	 * detail views unfilled.
	 */
	public void getTime() {
		RequestTime getTime = new RequestTime(timeHandler, null);
		getTime.start();
	}
	
	/**
	 * -200 and -100 show the message object as a toast, -300 and 500 show a system-error dialog,
	 * and 0 stores the time and chains to the payment request.
	 */
	Handler timeHandler = new Handler() {
		public void handleMessage(Message msg) {
			String repeat = null;
			switch (msg.what) {
			case -200:// 服务器返回错误
			case -100: // 网络异常
				try {
					// A null msg.obj makes toString throw a NullPointerException, which this catch
					// absorbs.
					Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				break;
			case -300:
			case 500:
				repeat = "系统错误";
				showEnsureDialog(repeat);
				break;
			case 0:
				RequestTimeResponseEntity tresponseEntity = (RequestTimeResponseEntity) msg.obj;
				RequestTimeResponseData data = tresponseEntity.getData();
				time = data.time;
				getPaymentDetails();
				break;
			}
			super.handleMessage(msg);
		};
	};
}
