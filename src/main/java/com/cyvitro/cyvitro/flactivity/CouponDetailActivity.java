/*
 * Shows the details of one interest-rate coupon passed in as a serialized config. It builds the
 * rate line, the valid period, the usage instructions with the minimum amount and the expiry, and
 * the service hotline from app config. If there are no extras or no config, the layout is left as
 * inflated.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.CouponConfigInfo;
import com.cyvitro.cyvitro.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 优惠券优惠详情页面
 * 
 */
public class CouponDetailActivity extends BaseActivity {

	/** 优惠券简介 */
	private TextView tv_coupon_introduce;
	/** 有效时间 */
	private TextView tv_avalid_time;
	/** 使用说明 */
	private TextView tv_use_introduce;
	/** 客户热线 */
	private TextView tv_service_hotline;

	/** 优惠券配置信息 */
	private CouponConfigInfo config;
	/** 加息券 */
	private double d_apr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadXml();
		getIntentData();
		initView();
		setData();
	}

	public void loadXml() {
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_coupon_detail, false);
		setmTitle("优惠券详情");
	}

	public void getIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			config = (CouponConfigInfo) bundle.getSerializable("config");
		}
	}

	public void initView() {
		tv_coupon_introduce = (TextView) findViewById(R.id.tv_coupon_introduce);
		tv_avalid_time = (TextView) findViewById(R.id.tv_avalid_time);
		tv_use_introduce = (TextView) findViewById(R.id.tv_use_introduce);
		tv_service_hotline = (TextView) findViewById(R.id.tv_service_hotline);
	}

	public void setData() {
		if (config != null) {
			Resources resources = getResources();
			String add_apr = config.add_apr;
			if (!TextUtils.isEmpty(add_apr)) {
				// The raw add_apr string is rounded by CommonUtils.round, and a missing value
				// falls back to 0.
				d_apr = CommonUtils.round(Double.parseDouble(add_apr));
			} else {
				d_apr = 0.00;
			}
			// The double is joined as text, so a missing rate prints "0.0%", not "0.00%".
			tv_coupon_introduce.setText("1.使用本加息券可提升投资年化" + d_apr + "%");
			// 格式化时间戳
			String start_time = TextUtils.isEmpty(config.start_date) ? "" : new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(config.start_date) * 1000));
			String end_time = TextUtils.isEmpty(config.end_date) ? "" : new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(Long.parseLong(config.end_date) * 1000));
			tv_avalid_time.setText(start_time + "-" + end_time);
			String money = config.price;

			if (!TextUtils.isEmpty(money)) {
				// price must be numeric for parseDouble. The formatted amount becomes the minimum
				// single investment, and "0.00" is used when it is missing.
				money = CommonUtils.roundFormatAmt(Double.parseDouble(money));
			} else {
				money = "0.00";
			}
			// Steps 1 and 3 are built here, while steps 2 and 4 come from string resources, so the
			// numbering is split between code and resources.
			tv_use_introduce.setText("1.单笔最低投资金额" + money + "元方可使用本加息券；\n" + resources.getString(R.string.use_instruct_02)
					+ "\n3.有效期至" + end_time + "；\n" + resources.getString(R.string.use_instruct_04));
			tv_service_hotline.setText(BaseApplication.Config.getService_phone());
		}
	}
}
