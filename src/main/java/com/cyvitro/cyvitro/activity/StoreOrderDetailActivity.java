/*
 * Fetches one store order and fills twelve TextViews with its details. A ShopRequestEntity is
 * built from the logged-in user's numeric id and the "nid" extra. RequestShop is started, and its
 * MyHandler reads the first Orderlist entry of the reply. Error codes open a dialog whose button
 * closes the screen through finishCauseError. checkstatus turns the order status number into a
 * label and a coloured background.
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Orderlist;
import com.cyvitro.cyvitro.model.ShopRequestEntity;
import com.cyvitro.cyvitro.model.ShopResponseData;
import com.cyvitro.cyvitro.model.ShopResponseEntity;
import com.cyvitro.cyvitro.request.RequestShop;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StoreOrderDetailActivity extends BaseActivity {

	private ShopRequestEntity shopRequestEntity;
	private TextView tv_storeorderdetail_1, tv_storeorderdetail_2,tv_storeorderdetail_3,tv_storeorderdetail_4,
	tv_storeorderdetail_5,tv_storeorderdetail_6,tv_storeorderdetail_7,tv_storeorderdetail_8,tv_storeorderdetail_9,
	tv_storeorderdetail_10,tv_storeorderdetail_11,tv_storeorderdetail_12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_storeorderdetail);
		setmTitle("订单详情");
		findview();
		// Runs after findview() because the reply handler writes into the bound views.
		getshopDetail();
	}

	private void findview() {
		tv_storeorderdetail_1= (TextView) findViewById(R.id.tv_storeorderdetail_1);
		tv_storeorderdetail_2= (TextView) findViewById(R.id.tv_storeorderdetail_2);
		tv_storeorderdetail_3= (TextView) findViewById(R.id.tv_storeorderdetail_3);
		tv_storeorderdetail_4= (TextView) findViewById(R.id.tv_storeorderdetail_4);
		tv_storeorderdetail_5= (TextView) findViewById(R.id.tv_storeorderdetail_5);
		tv_storeorderdetail_6= (TextView) findViewById(R.id.tv_storeorderdetail_6);
		tv_storeorderdetail_7= (TextView) findViewById(R.id.tv_storeorderdetail_7);
		tv_storeorderdetail_8= (TextView) findViewById(R.id.tv_storeorderdetail_8);
		tv_storeorderdetail_9= (TextView) findViewById(R.id.tv_storeorderdetail_9);
		tv_storeorderdetail_10= (TextView) findViewById(R.id.tv_storeorderdetail_10);
		tv_storeorderdetail_11= (TextView) findViewById(R.id.tv_storeorderdetail_11);
		tv_storeorderdetail_12= (TextView) findViewById(R.id.tv_storeorderdetail_12);

	}

	// 获取订单详情请求
	private void getshopDetail() {
		shopRequestEntity = new ShopRequestEntity();
		String userid = BaseApplication.mUser.getId();
		// parseInt throws NumberFormatException if the stored user id is not a plain integer.
		int user=Integer.parseInt(userid);
		shopRequestEntity.setUser_id(user);
		String nid=getIntent().getExtras().getString("nid");
		shopRequestEntity.setNid(nid);
		StartLoading(this, "正在加载中...");
		RequestShop request = new RequestShop(new MyHandler() {

			@Override
			public void dispatchMessage(Message msg) {
				// Both the waiting dialog and the loading indicator are closed before any reply
				// code is handled.
				Utils.closeWaitingDialog();
				StopLoading();
				switch (msg.what) {
				case -300: {
					String errorMessage;
					// Return codes 301, 302 and 500 each get a fixed message; any other code gets
					// the generic unknown-error text.
					switch (((BaseEntity) msg.obj).getRetCode()) {
					case 301:
						errorMessage="用户未选择";
						break;
					case 302:
						errorMessage="开始时间不能大于结束时间";
						break;
					case 500:
						errorMessage="提现模式未启用";
						break;
					default:
						errorMessage="未知错误";
						break;
					}
					showErrorDialog(errorMessage,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									finishCauseError();

								}
							});
					break;
				}
				case 0:// 请求成功

					ShopResponseEntity sre=(ShopResponseEntity) msg.obj;
					ShopResponseData data=sre.getData();
					List<Orderlist> list=data.getOrderlist();
					// An empty or missing order list leaves every view at its layout default and
					// shows no error.
					if(list==null||list.size()==0){

					}else{
						Orderlist order=list.get(0);
						// add_time is parsed as seconds since the epoch and multiplied by 1000 for
						// Date's milliseconds. It is formatted in the device's default time zone,
						// and a non-numeric value throws.
						tv_storeorderdetail_1.setText("订单日期："+new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(order.getAdd_time())*1000)).toString());
						// The status string must parse as an int. Only 1, 2, 3, 5 and 6 change the
						// label.
						checkstatus(tv_storeorderdetail_2,Integer.parseInt(order.getStatus()));
						tv_storeorderdetail_3.setText(order.getName());
						// Made visible before the branches, which then pick size and colour,
						// colour only, size only, or hide the view when both are empty.
						tv_storeorderdetail_4.setVisibility(View.VISIBLE);
						if(!TextUtils.isEmpty(order.getColor())&&!TextUtils.isEmpty(order.getSize())){
							tv_storeorderdetail_4.setText("型号："+order.getSize()+" | "+"颜色："+order.getColor());
						}else if(!TextUtils.isEmpty(order.getColor())){
							tv_storeorderdetail_4.setText("颜色："+order.getColor());
						}else if(!TextUtils.isEmpty(order.getSize())){
							tv_storeorderdetail_4.setText("型号："+order.getSize());
						}else{
							tv_storeorderdetail_4.setVisibility(View.GONE);
						}

						tv_storeorderdetail_5.setText("收货地址："+order.getAddress());
						tv_storeorderdetail_6.setText("收货人："+order.getContact()+" | "+order.getPhone());

						// A null account is displayed as "0.00".
						tv_storeorderdetail_7.setText(order.getAccount()==null?"0.00":order.getAccount());
						// These defaults make a null account or income add zero to the sum.
						String money1="0.00",money2="0.00";
						if(order.getAccount()!=null){
							money1=order.getAccount();
						}
						if(order.getIncome()!=null){
							money2=order.getIncome();
						}
						// Parsed as double, so the sum has double precision.
						double system_cost=Double.parseDouble(money1);
						double system_cost_apr=Double.parseDouble(money2);
						// For example, account "100.00" and income "1.5" give 101.5, which becomes
						// the string "101.5" before Utils.tooString.
						double sum=system_cost+system_cost_apr;

						String money=sum+"";
						// For status 6 the sum goes in the first amount view and the second shows
						// "0.00". For any other status the two are swapped.
						if(Integer.parseInt(order.getStatus().toString())==6){
							tv_storeorderdetail_8.setText(Utils.tooString(money));//立返
							tv_storeorderdetail_9.setText("0.00");//待返
						}else{
							tv_storeorderdetail_8.setText("0.00");//立返
							tv_storeorderdetail_9.setText(Utils.tooString(money));//待返
						}
						tv_storeorderdetail_10.setText("到期还本息");
						tv_storeorderdetail_11.setText(order.getPeriod()+"个月");
						// end_time gets the same seconds-to-milliseconds conversion and format as
						// add_time.
						tv_storeorderdetail_12.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(order.getEnd_time())*1000)).toString());
					}
					break;
				// For these codes the message object's toString() text is shown in the dialog.
				case -200:
				case -100:
					showErrorDialog(msg.obj.toString(),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									finishCauseError();

								}
							});
					break;
				}
				// Called after the switch so the base handler sees every message.
				super.dispatchMessage(msg);
			}
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, shopRequestEntity);
		request.start();
	}

	

	/**
	 * Status 1 gets the orange background and 2, 3, 5 and 6 the blue one, all with white text. Any
	 * other value, such as 4, leaves the TextView unchanged.
	 */
	public void  checkstatus(TextView tv,int status){
		switch (status) {// 1待发货 2已发货 3换货中 5已收货 6已回款 
		case 1:
			tv.setText("待发货");
			tv.setTextColor(getResources().getColor(R.color.white));
			tv.setBackgroundResource(R.drawable.shape_btn_bg_orange1);
			break;
		case 2:
			tv.setText("已发货");
			tv.setTextColor(getResources().getColor(R.color.white));
			tv.setBackgroundResource(R.drawable.shape_btn_bg_blue1);
			break;
		case 3:
			tv.setText("换货中");
			tv.setTextColor(getResources().getColor(R.color.white));
			tv.setBackgroundResource(R.drawable.shape_btn_bg_blue1);
			break;
		case 5:
			tv.setText("已收货");
			tv.setTextColor(getResources().getColor(R.color.white));
			tv.setBackgroundResource(R.drawable.shape_btn_bg_blue1);
			break;
		case 6:
			tv.setText("已回款");
			tv.setTextColor(getResources().getColor(R.color.white));
			tv.setBackgroundResource(R.drawable.shape_btn_bg_blue1);
			break;
		
		}
	}

}
