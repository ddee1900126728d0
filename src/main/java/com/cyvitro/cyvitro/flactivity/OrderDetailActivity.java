/*
 * Shows the details of a single order, filling one shared set of views from one of two kinds of
 * record passed in the launching Intent. onCreate sets the layout first, then findview binds every
 * field, then setData fills them, so the fields are never null when written. setData reads the
 * "flag" extra: when it is empty, initOrder reads an OrderListBean from "orderBean"; otherwise
 * initInvest reads an InVestListBean from "investBean". Both paths turn add_time from seconds into
 * milliseconds for the date text, and both strike through the unit price.
 */
package com.cyvitro.cyvitro.flactivity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.model.InVestListBean;
import com.cyvitro.cyvitro.model.OrderListBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseActivity {

	private TextView mOrder_nid;// 订单编号
	private TextView mOrder_date;// 订单日期
	private TextView mOrder_sendstate;// 物流状态
	private TextView tv_express;// 物流类型
	private TextView mOrder_state;// 订单状态
	private TextView mOrder_namephone;// 姓名电话
	private TextView mOrder_address;// 收货地址
	private TextView mOrder_goodsname;// 商品名称
	private TextView mOrder_goodstype;// 商品类型
	private TextView mOrder_goodsnumber;// 商品数量
	private TextView mOrder_goodsprice;// 商品价格
	/**
	 * Row shown only for mall orders in initOrder; initInvest leaves it at its layout visibility.
	 */
	private LinearLayout mLl_order_state1;
	private TextView mOrder_price;// 订单总价
	private TextView mOrder_time;// 期限
	private TextView mOrder_type;// 是否有收益或无收益
	/**
	 * Row shown only for activity orders; both other cases hide it with GONE.
	 */
	private LinearLayout mLl_order_state2;
	private TextView mOrder_other;// 关联其他订单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_orderdetails, false);
		setmTitle("订单详情");
		findview();
		// Runs after findview because both init methods write straight into the bound fields.
		setData();
	}

	private void findview() {
		mOrder_nid = (TextView) findViewById(R.id.order_nid);
		mOrder_date = (TextView) findViewById(R.id.order_date);
		mOrder_sendstate = (TextView) findViewById(R.id.order_sendstate);
		tv_express=(TextView) findViewById(R.id.tv_express);
		mOrder_state = (TextView) findViewById(R.id.order_state);
		mOrder_namephone = (TextView) findViewById(R.id.order_namephone);
		mOrder_address = (TextView) findViewById(R.id.order_address);
		mOrder_goodsname = (TextView) findViewById(R.id.order_goodsname);
		mOrder_goodsnumber = (TextView) findViewById(R.id.order_goodsnumber);
		mOrder_goodstype = (TextView) findViewById(R.id.order_goodstype);
		mOrder_goodsprice = (TextView) findViewById(R.id.order_goodsprice);
		mLl_order_state1 = (LinearLayout) findViewById(R.id.ll_order_state1);
		mOrder_price = (TextView) findViewById(R.id.order_price);
		mOrder_time = (TextView) findViewById(R.id.order_time);
		mOrder_type = (TextView) findViewById(R.id.order_type);
		mLl_order_state2 = (LinearLayout) findViewById(R.id.ll_order_state2);
		mOrder_other = (TextView) findViewById(R.id.order_other);
	}

	public void setData() {
		// OrderDetailActivity打开页面有两种功能，一种订单，一种投资，区分开来。
		String flag=getIntent().getStringExtra("flag");
		// A missing extra gives null, which isEmpty treats like "", so plain order screens need
		// not pass a flag.
		if(TextUtils.isEmpty(flag)){
			initOrder();
		}else{
			initInvest();
			
		}
	}


	public void initInvest() {
		InVestListBean mInVestListBean=(InVestListBean) getIntent().getSerializableExtra("investBean");
		mOrder_nid.setText(mInVestListBean.nid);
		// add_time holds seconds, so it is scaled to milliseconds: "1500000000" becomes
		// 1500000000000 ms, formatted in the device's default time zone.
		mOrder_date.setText(new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss").format(new Date(
				Long.parseLong(mInVestListBean.add_time) * 1000)));
		mOrder_state.setText("自主订单");
		// Status "1" wins regardless of the shipping record and is drawn in red.
		if(mInVestListBean.order_status.equals("1")){
			mOrder_sendstate.setText("待审核");
			mOrder_sendstate.setTextColor(getResources().getColor(
					R.color.red));
		}else{
			String status=null;
			// Only the first branch also checks order_status "2"; statuses "2" to "4" are read
			// from express_status alone, and an unmatched value leaves status null so the text
			// ends up empty.
			if(mInVestListBean.order_status.equals("2")&&mInVestListBean.express_order.express_status.equals("1")){
				status="待配送";
			}else if(mInVestListBean.express_order.express_status.equals("2")){
				status="已发货";
			}else if(mInVestListBean.express_order.express_status.equals("3")){
				status="已收货";
			}else if(mInVestListBean.express_order.express_status.equals("4")){
				status="已退货";
			}
			mOrder_sendstate.setText(status);
		}
		// INVISIBLE rather than GONE keeps the line's space in the layout.
		if(TextUtils.isEmpty(mInVestListBean.express_order.express_type)){
			tv_express.setVisibility(View.INVISIBLE);
		}else{
			tv_express.setText(mInVestListBean.express_order.express_type+"  "+mInVestListBean.express_order.express_order_id);
		}
		
		mOrder_namephone.setText(mInVestListBean.express_order.receiver 
				+ "  " + mInVestListBean.express_order.receiver_mobile);
		mOrder_address.setText(mInVestListBean.express_order.receiver_address);
		
		mOrder_goodsname.setText(mInVestListBean.name);// 商品的名称
		mOrder_goodstype.setText(mInVestListBean.properties);// 商品类型
		mOrder_goodsnumber.setText("x " + mInVestListBean.ctn);// 商品数量

		// "#.00" always prints two decimals but no leading zero, and US symbols force a dot
		// separator: 0.5 becomes ".50", which the branch below turns into "0.50元".
		DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
		String price = df.format(Double.valueOf(mInVestListBean.price));
		// The rounded string is parsed back, so the test uses the rounded value: 0.996 formats as
		// "1.00", parses to 1.0 and goes to Utils.formatAmt instead of getting a "0" prefix.
		Double f_price = Double.parseDouble(price);
		if (f_price < 1) {
			mOrder_goodsprice.setText("0" + price + "元");// 单件商品价格
		} else {
			String format_price = Utils.formatAmt(f_price);
			mOrder_goodsprice.setText(format_price + "元");// 单件商品价格
		}
		// Strike-through is added to the paint's existing flags, which are kept.
		mOrder_goodsprice.getPaint().setFlags(
				mOrder_goodsprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 设置原商品价格中间横线

		// Same round, re-parse and prefix rule as the unit price, reusing the same formatter.
		String invest_amount = df.format(Double
				.valueOf(mInVestListBean.invest_amount));
		Double d_invest_amount = Double.parseDouble(invest_amount);
		if (d_invest_amount < 1) {
			mOrder_price.setText("0" + invest_amount + "元");// 订单总价
		} else {
			String f_invest_amount = Utils.formatAmt(d_invest_amount);
			mOrder_price.setText(f_invest_amount + "元");// 订单总价
		}
		mOrder_time.setText(mInVestListBean.period_type
				+ "个月");// 订单投资期限
		String profit_type = null;
		// Any value other than "1" or "2" leaves the text empty.
		if (mInVestListBean.profit_type.equals("1")) {
			profit_type = "有收益";
		} else if (mInVestListBean.profit_type.equals("2")) {
			profit_type = "无收益";
		}
		mOrder_type.setText(profit_type);// 是否有收益或无收益
		mLl_order_state2.setVisibility(View.GONE);	
	}

	private void initOrder() {
		OrderListBean mOrderListBean = (OrderListBean) getIntent().getSerializableExtra("orderBean");
		// Carrier name and tracking number are joined with no separator, unlike the two-space join
		// in initInvest.
		if(TextUtils.isEmpty(mOrderListBean.logistics)){
			tv_express.setVisibility(View.INVISIBLE);
		}else{
			tv_express.setText(mOrderListBean.logistics+mOrderListBean.onum);
		}
		mOrder_nid.setText(mOrderListBean.nid);
		mOrder_date.setText(new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss").format(new Date(
				Long.parseLong(mOrderListBean.add_time) * 1000)));
		// The constant-first equals avoids a NullPointerException; a null or any other status
		// shows as delivered.
		if ("1".equals(mOrderListBean.status)) {
			mOrder_sendstate.setText("待配送");
			mOrder_sendstate.setTextColor(getResources().getColor(
					R.color.red));
		} else {
			mOrder_sendstate.setText("已配送");
		}
		// Sources "1" and "2" are mall orders; anything else, null included, is shown as an
		// activity order with its activity name.
		if ("1".equals(mOrderListBean.source)
				|| "2".equals(mOrderListBean.source)) {
			mOrder_state.setText("商城订单");// 商城订单
			mLl_order_state1.setVisibility(View.VISIBLE);
			mLl_order_state2.setVisibility(View.GONE);
			mOrder_price.setText("￥" + mOrderListBean.account);
			mOrder_time
					.setText(mOrderListBean.period + "个月");
			// Null or a rate of zero or less counts as no return; non-numeric text makes
			// parseFloat throw NumberFormatException.
			if (mOrderListBean.interest_apr != null
					&& Float.parseFloat(mOrderListBean.interest_apr) > 0) {
				mOrder_type.setText("有收益");
			} else {
				mOrder_type.setText("无收益");
			}
		} else {
			mOrder_state.setText("活动订单");// 活动订单
			mLl_order_state1.setVisibility(View.GONE);
			mLl_order_state2.setVisibility(View.VISIBLE);
			mOrder_other.setText(mOrderListBean.activity_name);
		}

		mOrder_namephone.setText(mOrderListBean.contact + "  "
				+ mOrderListBean.phone);
		mOrder_address.setText(mOrderListBean.address);
		mOrder_goodsname.setText(mOrderListBean.name);
		// A null quantity is shown as one item.
		if (mOrderListBean.num != null) {
			mOrder_goodsnumber
					.setText("x " + mOrderListBean.num);
		} else {
			mOrder_goodsnumber.setText("x 1");
		}
		// The type line needs both color and size; if either is empty it is hidden but keeps its
		// space.
		if (TextUtils.isEmpty(mOrderListBean.color)
				|| TextUtils.isEmpty(mOrderListBean.size)) {
			mOrder_goodstype.setVisibility(View.INVISIBLE);
		} else {
			mOrder_goodstype.setText(mOrderListBean.color
					+ mOrderListBean.size);
		}
		mOrder_goodsprice.setText("￥" + mOrderListBean.buy_price);
		mOrder_goodsprice.getPaint().setFlags(
				mOrder_goodsprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 设置原商品价格中间横线
	}
}
