/*
 * Shows the result screen after a withdrawal: it reads the card and amount from the launching
 * intent, binds its views, then asks the server for the current time through RequestTime. The
 * reply reaches timeHandler, which turns the server's seconds into date and time strings and calls
 * updateView to fill in the card, the amount and the three progress steps. The application and
 * handling steps show the server time itself, and the arrival step shows that time plus two days.
 * getIntentData and init must run before the request, because updateView reads bean and the view
 * fields.
 */
package com.cyvitro.cyvitro.flactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.common.ImageLoadUtil;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.model.Creditcardlist;
import com.cyvitro.cyvitro.model.RequestTimeResponseData;
import com.cyvitro.cyvitro.model.RequestTimeResponseEntity;
import com.cyvitro.cyvitro.request.RequestTime;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 提现成功页面
 */
public class WithdrawalSuccessActivity extends BaseActivity {

	/**
	 * Card from the "credit_card_info" extra; updateView dereferences it, so the extra must be
	 * present.
	 */
	private Creditcardlist bean;
	/**
	 * Amount text from the "withdrawal_account" extra; null or empty shows a placeholder amount
	 * instead.
	 */
	private String amount;
	
	//current time
	private String time;
	/**
	 * Server time formatted as "yyyy-MM-dd HH:mm:ss"; ymd holds its first ten characters and hmm
	 * the part after the space.
	 */
	private String current_time;
	private String ymd;
	private String hmm;

	private ImageView iv_apply;
	private ImageView iv_bank_handle;
	private ImageView iv_success;
	
	private TextView tv_bank_name;
	private TextView tv_bank_last_num;
	private TextView tv_withdrawal_amount;
	
	private TextView apply_date;
	private TextView apply_time;
	
	private TextView tv_handle_date;
	private TextView tv_handle_time;
	
	private TextView tv_arrival_date;
	private TextView tv_arrival_time;
	
	private TextView tv_operate_time;
	
	private RelativeLayout rel_bg;
	private ImageView iv_bank_logo;
	private View line_state_01;
	private View line_state_02;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_withdrawal_success, false);
		setmTitle("提现成功");
		getIntentData();
		init();
		// Runs last because the reply calls updateView, which needs bean and the views set by the
		// two calls above.
		getTime();
	}

	/**
	 * 获取intent 数据
	 */
	public void getIntentData() {
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with both extras set.
		Bundle bundle=this.getIntent().getExtras();
		bean = (Creditcardlist) bundle.getSerializable("credit_card_info");
		amount = bundle.getString("withdrawal_account");
	}

	public void init() {
		rel_bg = (RelativeLayout) findViewById(R.id.rel_bg);
		iv_bank_logo = (ImageView) findViewById(R.id.iv_bank_logo);
		iv_apply = (ImageView) findViewById(R.id.iv_apply);
		iv_bank_handle = (ImageView) findViewById(R.id.iv_bank_handle);
		iv_success = (ImageView) findViewById(R.id.iv_success);
		
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		tv_bank_last_num = (TextView) findViewById(R.id.tv_bank_last_num);
		tv_withdrawal_amount= (TextView) findViewById(R.id.tv_withdrawal_amount);
		
		apply_date = (TextView) findViewById(R.id.apply_date);
		apply_time = (TextView) findViewById(R.id.apply_time);
		
		tv_handle_date= (TextView) findViewById(R.id.tv_handle_date);
		tv_handle_time= (TextView) findViewById(R.id.tv_handle_time);
		
		tv_arrival_date= (TextView) findViewById(R.id.tv_arrival_date);
		tv_arrival_time= (TextView) findViewById(R.id.tv_arrival_time);
		
		tv_operate_time= (TextView) findViewById(R.id.tv_operate_time);
		
		line_state_01 = findViewById(R.id.line_state_01);
		line_state_02 = findViewById(R.id.line_state_02);
	}

	/**
	 * Built with the no-argument Handler constructor while the activity is being constructed, so
	 * it is bound to that thread's looper, and replies are handled where views may be touched.
	 * msg.what picks the branch: 0 means success with the response entity in msg.obj, -300 and 500
	 * show a dialog, and -200 and -100 toast the text of msg.obj.
	 */
	Handler timeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) 
			{
				case 0:
					RequestTimeResponseEntity timeEntity = (RequestTimeResponseEntity)msg.obj;
					RequestTimeResponseData data=timeEntity.getData();
					time = data.time;
					SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// data.time is seconds since the epoch, so it is scaled to milliseconds; with
					// a four-digit year the pattern gives a fixed 19-character string with a space
					// at index 10.
					current_time = format.format(new Date(Long.parseLong(time) * 1000));
					// Characters 0–9 are the date and 11 onward are the time, so these cuts depend
					// on the pattern above.
					ymd = current_time.substring(0, 10);
					hmm = current_time.substring(11, current_time.length());
					updateView();
					break;
					
				case -300:
				case 500:
					String errorMessage="系统错误";
					showEnsureDialog(errorMessage);
					break;
				
				case -200:
				case -100:
					try 
					{
						Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
						break;
					}catch (Exception e)
					{
						e.printStackTrace();
					}
			}
			super.handleMessage(msg);
		}
	};

	private void updateView() {
		//提现金额
		if(!TextUtils.isEmpty(amount))
			tv_withdrawal_amount.setText("提现金额:  " + amount + "元");
		else
			tv_withdrawal_amount.setText("提现金额:  -.--元");
		//银行卡尾号
		String cardid=bean.getAccount();
		// Keeps the last four characters of the account, or all of it when shorter: "12345678"
		// gives "5678", "123" gives "123". A null account throws.
		tv_bank_last_num.setText("尾号  "+cardid.substring((cardid.length()<4?0:cardid.length()-4), cardid.length() ));
		//银行卡名称
		String bankName=bean.getBank_name();
		tv_bank_name.setText(bankName);
		
		ImageLoadUtil.DisplayImage(bean.getApp_icon(), iv_bank_logo);
		String str=bean.getApp_back();
		// app_back is a hex colour without its '#', so "FF8800" becomes "#FF8800"; an empty value
		// keeps the layout's background. Color.parseColor throws IllegalArgumentException on text
		// it can't read.
		if(!TextUtils.isEmpty(str))
			rel_bg.setBackgroundColor(Color.parseColor("#"+(bean.getApp_back())));
		//进度状态
		apply_date.setText(ymd);
		apply_time.setText(hmm);
		
		tv_handle_date.setText(ymd);
		tv_handle_time.setText(hmm);
		
		// getNextDay returns current_time moved two calendar days ahead in the same pattern, so
		// the same index cuts apply.
		String next_day = getNextDay(current_time);
		tv_arrival_date.setText(next_day.substring(0, 10));
		tv_arrival_time.setText(next_day.substring(11, next_day.length()));
		
		tv_operate_time.setText(current_time);
	}
	
	public void getTime()
	{
		new RequestTime(timeHandler, null).start();
	}
	
	/**
	 * now_time must match the pattern; Calendar.add carries across month and year ends, so the
	 * 30th of a 31-day month becomes the 1st of the next month.
	 */
	public String getNextDay(String now_time)
	{
		String toTime = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date sysDate = sdf.parse(now_time, new ParsePosition(0));
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(sysDate);
		calendar.add(Calendar.DAY_OF_MONTH, 2);
		Date date = calendar.getTime();
		toTime = sdf.format(date);
		return toTime;
	}
}
