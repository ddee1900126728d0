/*
 * Shows the terms of one plan from a serializable WinPlanInfo passed as the "bean" extra, filling
 * ten text rows and using the plan name as title. Rates add the plan's interest and append rates,
 * and for type "1" plans with 3, 6 or 12 month periods a top VIP rate read from
 * BaseApplication.Config is added to show a range. Amounts go through CommonUtils.roundFormatAmt,
 * and missing values show "--". Row eight opens the plan agreement in PdfSampleActivity.
 */
package com.cyvitro.cyvitro.flactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.WinPlanInfo;
import com.cyvitro.cyvitro.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WinPlanIntroduceActivity extends BaseActivity{
	
	private TextView mTv_1;
	private TextView mTv_2;
	private TextView mTv_3;
	private TextView mTv_4;
	private TextView mTv_5;
	private TextView mTv_6;
	private TextView mTv_7;
	private TextView mTv_8;
	private TextView mTv_9;
	private TextView mTv_10;
	private WinPlanInfo info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_introduce,false);
		init();
		// init must run before this check because it is what loads info.
		if (info != null && info.getName() != null) {
			setmTitle(info.getName());
		} else {
			setmTitle("赢计划详情");
		}
		initView();
		initData();
		initEvent();
	}

	private void init() {
		// Extras must be present; a missing "bean" leaves info null, and initData then fills no
		// rows.
		info = (WinPlanInfo) getIntent().getExtras().getSerializable("bean");
	}

	private void initView() {
	    mTv_1 = (TextView) findViewById(R.id.tv_winplan_1);
		mTv_2 = (TextView) findViewById(R.id.tv_winplan_2);
		mTv_3 = (TextView) findViewById(R.id.tv_winplan_3);
		mTv_4 = (TextView) findViewById(R.id.tv_winplan_4);
		mTv_5 = (TextView) findViewById(R.id.tv_winplan_5);
		mTv_6 = (TextView) findViewById(R.id.tv_winplan_6);
		mTv_7 = (TextView) findViewById(R.id.tv_winplan_7);
		mTv_8 = (TextView) findViewById(R.id.tv_winplan_8);
		mTv_9 = (TextView) findViewById(R.id.tv_winplan_9);
		mTv_10 = (TextView) findViewById(R.id.tv_winplan_10);
	}

	private void initEvent() {
		mTv_8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Passes "winplan" under the "agreement" key to PdfSampleActivity.
				bundle.putString("agreement", "winplan");
				openActivity(PdfSampleActivity.class, bundle);
			}
		});
	}

	private void initData() {
		if (info != null) {
			mTv_1.setText("赢计划是晨曦理财推出的便捷高效的自动投标工具。赢计划在用户认可的标的范围内，对符合要求的标的进行自动投标，且回款本金在相应期限内自动复投，期限结束后赢计划会通过晨曦理财债权转让平台进行转让退出。该计划所对应的标的均100%适用于晨曦理财本息保障计划并由系统实现标的分散投资，更好的满足了出借人的需求。");
			String name = info.getName();
			if (name != null) {
				mTv_2.setText(name);
			} else {
				mTv_2.setText("--");
			}
			
			String account = info.getAccount();
			if (account != null) {
				// account must be numeric text, since Double.parseDouble throws on anything else.
				Double account1 = Double.parseDouble(account);
				String f_account = CommonUtils.roundFormatAmt(account1);
				mTv_3.setText(f_account + "元");
			} else {
				mTv_3.setText("--");
			}
			
			// Extra VIP rate for the upper bound; stays "0" unless types is "1" and the period is
			// 3, 6 or 12.
			String vip3_income = "0";
			if ("3".equals(info.getTypes())) {
				vip3_income = "0";
			} else if ("2".equals(info.getTypes()) || "4".equals(info.getTypes())) {
				vip3_income = "0";
			} else if("1".equals(info.getTypes())) {
				// For type "1" the period must parse as an integer, or parseInt throws.
				if (Integer.parseInt(info.getPeriod()) == 1) {
					vip3_income = "0";
				} else {
					if (Integer.parseInt(info.getPeriod()) == 3) {
						vip3_income = BaseApplication.Config.getWin_constant().getWin_interest_apr().getMonths3().getVip_highest_interest_apr();
					} else if (Integer.parseInt(info.getPeriod()) == 6) {
						vip3_income = BaseApplication.Config.getWin_constant().getWin_interest_apr().getMonths6().getVip_highest_interest_apr();
					} else if (Integer.parseInt(info.getPeriod()) == 12) {
						vip3_income = BaseApplication.Config.getWin_constant().getWin_interest_apr().getMonths12().getVip_highest_interest_apr();
					} else {
						vip3_income = "0";
					}
				}
				
			}
			
			if (info.getInterest_apr() != null) {
				// Example: interest "8", append "1" and VIP "2" give append_apr 9.0 and f_inte_apr
				// 11.0, so type "1" with period 3 shows "9.0% ~11.0%"; a null append rate counts
				// as 0.
				float f_inte_apr = Float.parseFloat(vip3_income) + Float.parseFloat(info.getInterest_apr()) + Float.parseFloat(info.getAppend_apr()==null?"0":info.getAppend_apr());
				float append_apr = Float.parseFloat(info.getInterest_apr()) + Float.parseFloat(info.getAppend_apr()==null?"0":info.getAppend_apr());
				if ("1".equals(info.getTypes())) {
					if (Integer.parseInt(info.getPeriod()) == 1) {
						mTv_4.setText(append_apr + "%");
					} else {
						mTv_4.setText(append_apr + "% ~" + f_inte_apr  + "%");
					}
				} else {
					mTv_4.setText(append_apr + "%");
				}
				
			} else {
				mTv_4.setText("--");
			}
			
			// Repayment wording comes from global config, with a fixed fallback label when it is
			// null.
			String repayment = BaseApplication.Config.getWin_constant().getRepayment_type();
			if (repayment != null) {
				mTv_5.setText(repayment);
			} else {
				mTv_5.setText("先息后本");
			}
			if (info.getSale_end_time() != null && !"".equals(info.getSale_end_time())) {
				// The stored time is read as seconds and multiplied by 1000L for Date's
				// millisecond constructor.
				mTv_6.setText(new SimpleDateFormat("yyyy/MM/dd/HH:mm").format(new Date(Long.parseLong(info.endtime) * 1000L)).toString());
			}else{
				mTv_6.setText("--");
			}
			mTv_7.setText("系统自动债权转让");
			mTv_8.setText("《赢计划服务协议》");
			mTv_8.setTextColor(Color.BLUE);
			// A null or empty max_buy shows "--"; any other value must be numeric.
			if (info.getMax_buy() != null && !"".equals(info.getMax_buy())) {
				String upperbuy = CommonUtils.roundFormatAmt(Double.parseDouble(info.getMax_buy()));
				mTv_9.setText(upperbuy + "元");
			} else {
				mTv_9.setText("--");
			}
			
			// Type "1" plans state a 1,000 yuan minimum and step; all other types state 1.00 yuan.
			if ("1".equals(info.getTypes())) {
				mTv_10.setText("加入金额1,000 元起， 且为1,000 元的整数倍递增");
			} else {
				mTv_10.setText("加入金额1.00 元起， 且为1.00 元的整数倍递增");
			}
		}
	}
}
