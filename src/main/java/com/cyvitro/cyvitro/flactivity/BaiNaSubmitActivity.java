/*
 * Shows a submitting panel while it sends a confirmation order for a goods item, then swaps to a
 * success panel. onCreate reads the goods id, receiver details, period and profit types and bill
 * from the extras, binds the views, and starts a background thread. That thread waits two seconds
 * before ensureBaiNa sends the request from the UI thread. The request's handler switches panels
 * on success or shows a dialog on failure. Each button calls the application's finishActivityCount
 * with one less than getList(); the order button first opens OrderListActivity.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.BaiNaInvestConfirmRequestEntity;
import com.cyvitro.cyvitro.request.RequestBaiNaInvestConfirm;

public class BaiNaSubmitActivity extends BaseActivity {
	private LinearLayout mLLSubmiting;
	private LinearLayout mLLSubmitSuccess;
	private TextView mTvSubmitToOrder;
	private TextView mTvSubmitToBaiNa;
	private ImageView mIvBack;
	// receiver
	private String goods_id;
	private String receiver_name;
	private String receiver_phone;
	private String receiver_district;
	private String receiver_address;
	private String receiver_bill;
	private String periodType;
	private String profitType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title,R.layout.fl_activity_baina_submit_ing,false);
		setmTitle("提交订单");
		getExtras();
		initView();
		initData();
		initEvent();
	}

	private void getExtras() {
		Bundle bundle = getIntent().getExtras();
		goods_id = bundle.getString("goods_id");
		receiver_name = bundle.getString("receiver_name");
		receiver_phone = bundle.getString("receiver_phone");
		receiver_district = bundle.getString("receiver_district");
		receiver_address = bundle.getString("receiver_address");
		periodType = bundle.getString("periodType");
		profitType = bundle.getString("profitType");
		receiver_bill = bundle.getString("receiver_bill");
	}

	private void initView() {
		mLLSubmiting = (LinearLayout) findViewById(R.id.baina_submit_ing);
		mLLSubmitSuccess = (LinearLayout) findViewById(R.id.baina_submit_success);
		mTvSubmitToOrder = (TextView) findViewById(R.id.baina_submit_success_toordermanage);
		mTvSubmitToBaiNa = (TextView) findViewById(R.id.baina_submit_success_tobaina);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		// The back icon is hidden while the order is submitting, although initEvent still
		// registers a click handler on it.
		mIvBack.setVisibility(View.INVISIBLE);
	}
	
	private void initData() {
		new Thread() {
			public void run() {
				mLLSubmiting.setVisibility(View.VISIBLE);
				mLLSubmitSuccess.setVisibility(View.GONE);
				// 订单确认请求
				SystemClock.sleep(2000);
				// After the two-second pause the request is posted to the UI thread and skipped if
				// the activity is already finishing, so leaving during the pause sends nothing.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!isFinishing()) {
							ensureBaiNa();
						}
					}
				});
			};
		}.start();
	}
	
	private void initEvent(){
		mTvSubmitToOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(OrderListActivity.class);
				BaseApplication.getInstance().finishActivityCount(BaseApplication.getList() - 1);
			}
		});
		mTvSubmitToBaiNa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseApplication.getInstance().finishActivityCount(BaseApplication.getList() - 1);
			}
		});
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseApplication.getInstance().finishActivityCount(BaseApplication.getList() - 1);
			}
		});
	}
	
	private void ensureBaiNa(){
		BaiNaInvestConfirmRequestEntity requestEntity = new BaiNaInvestConfirmRequestEntity();
		requestEntity.setUser_id(BaseApplication.mUser.getId());
		requestEntity.setGoods_id(goods_id);
		requestEntity.setProfit_type(profitType);
		requestEntity.setPeriod_type(periodType);
		requestEntity.setReceiver(receiver_name);
		// District and street address are concatenated directly into one receiver address.
		requestEntity.setReceiver_address(receiver_district
				+ receiver_address);
		requestEntity.setReceiver_mobile(receiver_phone);
		requestEntity.setBill(receiver_bill);
		new RequestBaiNaInvestConfirm(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				// Success renames the title and swaps to the success panel; every failure leaves
				// the submitting panel visible and shows a dialog.
				switch (msg.what) {
				case 0:
					setmTitle("提交成功");
					mLLSubmiting.setVisibility(View.GONE);
					mLLSubmitSuccess.setVisibility(View.VISIBLE);
					break;
				case -200:
					showEnsureDialog(msg.obj.toString());
					break;
				case -100:
					showEnsureDialog("连接异常，请检测网络连接 ");
					break;
				case -300:
					String errorMess = "";
					BaseEntity returnData = (BaseEntity) msg.obj;
					String ret = returnData.getRet();
					// An empty ret falls back to the server's own message; otherwise ret must be
					// numeric text, because it is parsed as an int before being mapped to a fixed
					// message.
					if (TextUtils.isEmpty(ret)) {
						errorMess = returnData.getMsg();
					} else {
						switch (Integer.parseInt(returnData.getRet())) {
						// 参数不符合要求
						case 302:
							errorMess = "参数不符合规范";
							break;
						// 参数错误
						case 301:
							errorMess = "参数不全";
							break;
						case 303:
							errorMess = "收益类型错误";
							break;
						case 306:
							errorMess = "商品不存在";
							break;
						case 500:
							errorMess = "系统错误";
							break;
						default:
							errorMess = "未知错误";
							break;
						}
					}
					showEnsureDialog(errorMess);
					break;
				}
				super.dispatchMessage(msg);
			}
		}, requestEntity).start();
	}
}
