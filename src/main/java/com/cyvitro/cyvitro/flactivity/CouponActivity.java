/*
 * Shows one coupon from the serialized config and the "status" string passed in the intent. It
 * sets the use button's text, background and clickability from that status. It also formats the
 * valid period from Unix-second timestamps. Clicking the coupon opens its detail page, while the
 * invest area and the use button both open the product screen with position "1". setListener runs
 * before setData because setData may then clear the use button's listener for used or expired
 * coupons.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.model.CouponConfigInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 优惠券页面
 * 
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener {
	/** 优惠券信息 */
	private RelativeLayout rel_coupon_detail;
	/** 我要投资 */
	private RelativeLayout rel_invest;
	/** 立即使用 */
	private TextView tv_use;
	/** 优惠券有效时间 */
	private TextView tv_avalid_time;

	/** 优惠券配置信息 */
	private CouponConfigInfo config;
	/** 优惠券状态 */
	private String state;
	/** 优惠券有效起始时间 */
	private String startTime;
	/** 优惠券有效结束时间 */
	private String endTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadXml();
		// Runs after loadXml and before setData so config and state are set when the views are
		// filled.
		getIntentData();
		initView();
		setListener();
		setData();
	}

	public void loadXml() {
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_coupon, false);
		setmTitle("");
	}

	public void getIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without extras both fields stay null, and setData then leaves the layout's defaults
			// in place.
			config = (CouponConfigInfo) bundle.getSerializable("config");
			state = bundle.getString("status");
		}
	}

	public void initView() {
		rel_coupon_detail = (RelativeLayout) findViewById(R.id.rel_coupon_detail);
		rel_invest = (RelativeLayout) findViewById(R.id.rel_invest);
		tv_use = (TextView) findViewById(R.id.tv_use);
		tv_avalid_time = (TextView) findViewById(R.id.tv_avalid_time);
	}

	public void setListener() {
		rel_coupon_detail.setOnClickListener(this);
		rel_invest.setOnClickListener(this);
		tv_use.setOnClickListener(this);
	}

	public void setData() {
		if (config != null) {
			if (!TextUtils.isEmpty(state)) {
				// Status "1" is unused and stays clickable. "2" is used. Any other value, and an
				// empty or null status, is treated as expired, and the button shows but does
				// nothing.
				if ("1".equals(state)) {
					// 未使用
					tv_use.setOnClickListener(this);
					tv_use.setVisibility(View.VISIBLE);
					tv_use.setText("立即使用");
					tv_use.setBackgroundResource(R.drawable.coupon_click_selector);
				} else if ("2".equals(state)) {
					// 已使用
					tv_use.setOnClickListener(null);
					tv_use.setVisibility(View.VISIBLE);
					tv_use.setText("已使用");
					tv_use.setBackgroundResource(R.drawable.shape_coupon_corner);
				} else {
					// 已过期
					tv_use.setOnClickListener(null);
					tv_use.setVisibility(View.VISIBLE);
					tv_use.setText("已过期");
					tv_use.setBackgroundResource(R.drawable.shape_coupon_corner);
				}
			} else {
				// 已过期
				tv_use.setOnClickListener(null);
				tv_use.setVisibility(View.VISIBLE);
				tv_use.setText("已过期");
				tv_use.setBackgroundResource(R.drawable.shape_coupon_corner);
			}
			String start_time = config.start_date;
			String end_time = config.end_date;
			if (!TextUtils.isEmpty(start_time)) {
				// start_date holds Unix seconds, so it is multiplied by 1000 to get the
				// milliseconds that Date expects. It must be a numeric string, or Long.parseLong
				// throws. A missing value shows "--.-".
				startTime = new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(start_time) * 1000));
			} else {
				startTime = "--.-";
			}
			if (!TextUtils.isEmpty(end_time)) {
				endTime = new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(end_time) * 1000));
			} else {
				endTime = "--.-";
			}
			// Shown as "start-end", for example "--.---.-" when both dates are missing.
			tv_avalid_time.setText(startTime + "-" + endTime);
		}
	}

	@Override
	public void onClick(View v) {
		// A new Bundle is built for each click; only the branch that matches the view fills and
		// sends it.
		Bundle bundle = new Bundle();
		if (v == rel_coupon_detail) {
			bundle.putSerializable("config", config);
			openActivity(CouponDetailActivity.class, bundle);
		} else if (v == rel_invest) {
			// 我要投资
			bundle.putString("position", "1");
			// Same destination and extra as the use button, so both lead to the product screen.
			openActivity(FinancialActivity.class, bundle);
		} else if (v == tv_use) {
			bundle.putString("position", "1");
			openActivity(FinancialActivity.class, bundle);
		}
	}

}
