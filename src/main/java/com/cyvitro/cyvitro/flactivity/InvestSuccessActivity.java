/*
 * Shows a confirmation screen after an investment, filled with the name, amount, end time and
 * source read from the launching intent. The source string decides which record screen, or which
 * tab of the product list, a tap opens, and either tap then closes this screen.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InvestSuccessActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_invest_period;
	private TextView tv_invest_amount;
	private TextView tv_repay_time;
	private TextView tv_invest_recorder;
	private TextView tv_more_product ;
	/**
	 * Kept as a field because onClick reads it after init has run.
	 */
	private String source ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadXml();
		init();
		setListener();
	}

	private void loadXml() {
		setContentViewWithBackTextTitle(R.layout.fl_title,R.layout.fl_activity_invest_success, false);
		setmTitle("投资成功");
		
	}

	private void init() {
		tv_invest_period 	= (TextView) findViewById(R.id.tv_invest_period);
		tv_invest_amount 	= (TextView) findViewById(R.id.tv_invest_amount);
		tv_repay_time 	 	= (TextView) findViewById(R.id.tv_repay_time);
		tv_invest_recorder 	= (TextView) findViewById(R.id.tv_invest_recorder);
		tv_more_product	 	= (TextView) findViewById(R.id.tv_more_product);
		
		String name 		= getIntent().getStringExtra("name");
		String account 		= getIntent().getStringExtra("account");
		String end_time 	= getIntent().getStringExtra("end_time");
		source = getIntent().getStringExtra("source");
		// When end_time is empty or missing, the repay text keeps whatever the layout sets.
		if (!TextUtils.isEmpty(end_time)) {
			// end_time is in seconds and is multiplied by 1000 to get milliseconds; for example,
			// "1700000000" becomes 1700000000000 ms, which is then formatted in the device's
			// default time zone.
			String ymd = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(end_time)*1000));
			tv_repay_time.setText("预计于"+ymd+"回款完毕");
		}
		tv_invest_period.setText(name);
		tv_invest_amount.setText(account+" 元");
		
		
	}

	private void setListener() {
		tv_invest_recorder.setOnClickListener(this);
		tv_more_product.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		if (v == tv_invest_recorder) {
			// Only "winplan" and "tales" open a screen; any other source opens nothing.
			if ("winplan".equals(source)) {
				openActivity(WinPlanRecorderActivity.class);
			}else if ("tales".equals(source)){
				openActivity(BillFinanceRecorderActivity.class);
			}
			
		} else if (v == tv_more_product){
			if ("winplan".equals(source)) {
				Bundle bundle = new Bundle();
				// The list opens on tab 0 for "winplan" and on tab 1 for "tales".
				bundle.putInt("currentItem", 0);
				openActivity(FinancialBillListActivity.class,bundle);
			}else if ("tales".equals(source)){
				Bundle bundle = new Bundle();
				bundle.putInt("currentItem", 1);
				openActivity(FinancialBillListActivity.class,bundle);
			}
			
		} 
		// Runs after either tap, even when no screen was opened.
		finish();
	}

	
}
