/*
 * Shows the details of one order, filled either from a BaiNaRecorderBean or from an Orderlist
 * passed in the Intent. onCreate inflates the layout, findview caches every widget, and setData
 * then picks one of two fillers by the "flag" extra. Both fillers write into the same cached
 * views. setOrderDeatil chooses between two layout blocks by order source, while setBainaDeatil
 * always shows the first block and formats its amounts to two decimals.
 */
package com.cyvitro.cyvitro.flactivity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.bean.BaiNaRecorderBean;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.model.Orderlist;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StoreOrderDetailActivity extends BaseActivity {
	private TextView mOrder_nid;
	private TextView mOrder_date;
	private TextView mOrder_sendstate;
	private TextView tv_express;
	private TextView mOrder_state;
	private TextView mOrder_namephone;
	private TextView mOrder_address;
	private TextView mOrder_goodsname;
	private TextView mOrder_goodsnumber;
	private TextView mOrder_goodstype;
	private TextView mOrder_goodsprice;
	private LinearLayout mLl_order_state1;
	private TextView mOrder_price;
	private TextView mOrder_time;
	private TextView mOrder_type;
	private LinearLayout mLl_order_state2;
	private TextView mOrder_other;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before findview runs, or every findViewById lookup returns
		// null and setData fails on the first setText.
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_orderdetails, false);
		setmTitle("订单详情");
		findview();
		setData();
	}

	private void findview() {
		mOrder_nid = (TextView) findViewById(R.id.order_nid);
		mOrder_date = (TextView) findViewById(R.id.order_date);
		mOrder_sendstate = (TextView) findViewById(R.id.order_sendstate);
		tv_express = (TextView) findViewById(R.id.tv_express);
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
		// The default is true, so an Intent without "flag" takes the BaiNaRecorderBean path and
		// reads "bainaBean".
		boolean  flag = getIntent().getBooleanExtra("flag",true);
		if (flag){
			BaiNaRecorderBean baiNaRecorderBean = (BaiNaRecorderBean)getIntent().getSerializableExtra("bainaBean");
			setBainaDeatil(baiNaRecorderBean);

		}else {
			Orderlist orderBean = (Orderlist) getIntent().getSerializableExtra(
					"orderBean");
			setOrderDeatil(orderBean);
		}


	}

	public void setOrderDeatil(Orderlist orderBean) {
		
		// INVISIBLE rather than GONE keeps the express line's space, so the rows below do not
		// shift when there is no logistics text.
		if (TextUtils.isEmpty(orderBean.logistics)) {
			tv_express.setVisibility(View.INVISIBLE);
		} else {
			tv_express.setText(orderBean.logistics+orderBean.onum);
		}
		mOrder_nid.setText(orderBean.nid);
		// add_time holds seconds and Date wants milliseconds, so "1500000000" becomes
		// 1500000000000 ms before formatting in the device's default time zone.
		mOrder_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(Long.parseLong(orderBean.add_time) * 1000)));
			
		if ("1".equals(orderBean.status)) {
			mOrder_sendstate.setText("待配送");
			mOrder_sendstate.setTextColor(getResources().getColor(R.color.red));
		} else {
			mOrder_sendstate.setText("已配送");
		}
		
		// Sources "1" and "2" show block 1 with amount, period and income type; any other source,
		// including null, shows block 2 with the activity name instead.
		if ("1".equals(orderBean.source) || "2".equals(orderBean.source)) {
			mOrder_state.setText("商城订单");
			mLl_order_state1.setVisibility(View.VISIBLE);
			mLl_order_state2.setVisibility(View.GONE);
			mOrder_price.setText("￥" + orderBean.account);
			mOrder_time.setText(orderBean.period+"个月");
			// The null test comes first so parseFloat is never handed null; "0" or "0.00" parse to
			// 0 and give the no-income label.
			if (orderBean.interest_apr != null
					&& Float.parseFloat(orderBean.interest_apr) > 0) {
				mOrder_type.setText("有收益");
			} else {
				mOrder_type.setText("无收益");
			}
		} else {
			mOrder_state.setText("活动订单");
			mLl_order_state1.setVisibility(View.GONE);
			mLl_order_state2.setVisibility(View.VISIBLE);
			mOrder_other.setText(orderBean.activity_name);
		}
		mOrder_namephone.setText(orderBean.contact + "  " + orderBean.phone);
		mOrder_address.setText(orderBean.address);
		mOrder_goodsname.setText(orderBean.name);
		// Concatenating with "" turns a null num into the text "null", which is why the null check
		// below tests the field itself.
		String num = orderBean.num+"";
		if (orderBean.num==null||TextUtils.isEmpty(num)) {
			mOrder_goodsnumber.setText("x 1");
		}else {
			mOrder_goodsnumber.setText("x "+orderBean.num);
		}
		
		// Both color and size must be non-empty; if either is missing the whole spec line is
		// hidden rather than half-filled.
		if (!TextUtils.isEmpty(orderBean.color)
				&& !TextUtils.isEmpty(orderBean.size)) {
			mOrder_goodstype.setText(orderBean.color + orderBean.size);
		} else {
			mOrder_goodstype.setVisibility(View.INVISIBLE);
		}
		mOrder_goodsprice.setText("￥" + orderBean.buy_price);
		// OR-ing the strike-through bit into the existing flags keeps the paint's other flags,
		// such as anti-aliasing, intact.
		mOrder_goodsprice.getPaint().setFlags(mOrder_goodsprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
		
	}

	public void setBainaDeatil(BaiNaRecorderBean baiNaRecorderBean){
		mOrder_nid.setText(baiNaRecorderBean.nid);
		mOrder_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(Long.parseLong(baiNaRecorderBean.add_time) * 1000)));
		mOrder_state.setText("自主订单");

		// Status "1" (awaiting review) is shown in red. Any other status takes its label from
		// express_status instead.
		if (baiNaRecorderBean.order_status.equals("1")) {
			mOrder_sendstate.setText("待审核");
			mOrder_sendstate.setTextColor(getResources().getColor(R.color.red));
		}else {
			String str = null;
			// Only the express_status "1" case also requires order_status "2"; statuses "2", "3"
			// and "4" are matched whatever the order status is.
			if (baiNaRecorderBean.order_status.equals("2")&&baiNaRecorderBean.express_order.express_status
                    .equals("1")) {
					str = "待配送";
				
			}else if(baiNaRecorderBean.express_order.express_status
				.equals("2")){
					str = "已发货";
				
			}else if(baiNaRecorderBean.express_order.express_status.equals("3")){
				str = "已收货";
				
			}else if(baiNaRecorderBean.express_order.express_status.equals("4")){
				str = "已退货";				
					
			}
			mOrder_sendstate.setText(str);
		}
		
		if (TextUtils.isEmpty(baiNaRecorderBean.express_order.express_type)) {
			tv_express.setVisibility(View.INVISIBLE);
		} else {
			tv_express.setText(baiNaRecorderBean.express_order.express_type+"  "+baiNaRecorderBean.express_order.express_order_id);
		}

		mOrder_namephone.setText(baiNaRecorderBean.express_order.receiver + "  " + baiNaRecorderBean.express_order.receiver_mobile);
		mOrder_address.setText(baiNaRecorderBean.express_order.receiver_address);
		mOrder_goodsname.setText(baiNaRecorderBean.name);
		mOrder_goodstype.setText(baiNaRecorderBean.properties);
		String ctn = baiNaRecorderBean.ctn;
		// An empty or "0" count is shown as one item.
		if (TextUtils.isEmpty(ctn)||ctn.equals("0")) {
			mOrder_goodsnumber.setText("x 1");
		}else {
			mOrder_goodsnumber.setText("x "+baiNaRecorderBean.ctn);
		}
		// Locale.US fixes the decimal separator as '.', which Double.parseDouble needs on the next
		// lines. "#.00" rounds half-even to two places, so 1234.567 becomes "1234.57".
		DecimalFormat df=new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
		String price = df.format(Double.valueOf(baiNaRecorderBean.price));
		Double f_price = Double.parseDouble(price);
		// "#.00" drops the leading zero below 1, so 0.5 formats as ".50", and prepending "0"
		// yields "0.50元". Amounts of 1 or more are reparsed and passed to Utils.formatAmt.
		if (f_price<1) {
			mOrder_goodsprice.setText("0"+price+"元");
		}else {
			String format_price = Utils.formatAmt(f_price);
			mOrder_goodsprice.setText(format_price+"元");
		}
		mOrder_goodsprice.getPaint().setFlags(mOrder_goodsprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线

		// The invest amount follows the same two-decimal rule as the price, so 0.3 shows as
		// "0.30元".
		String invest_amount = df.format(Double.valueOf(baiNaRecorderBean.invest_amount));
		Double d_invest_amount = Double.parseDouble(invest_amount);
		if (d_invest_amount<1) {
			mOrder_price.setText("0"+invest_amount+"元");
		}else {
			String f_invest_amount = Utils.formatAmt(d_invest_amount);
			mOrder_price.setText(f_invest_amount+"元");
		}

		mOrder_time.setText(baiNaRecorderBean.period_type+"个月");
		String profit_type = null;
		// Only "1" and "2" are mapped to a label.
		if (baiNaRecorderBean.profit_type.equals("1")) {
			profit_type = "有收益";
		}else if (baiNaRecorderBean.profit_type.equals("2")){
			profit_type = "无收益";
		}
		mOrder_type.setText(profit_type);
		// Only block 2 is hidden here; block 1 keeps the visibility it has in the layout.
		mLl_order_state2.setVisibility(View.GONE);
	}
}
