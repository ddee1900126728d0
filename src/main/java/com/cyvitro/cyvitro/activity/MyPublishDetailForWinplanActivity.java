/*
 * Shows a repayment record for a plan order. It reads "nid" and "winid" from the extras and
 * fetches an invest list with RequestMywinplandetail, then fills the shared layout from the first
 * Investlist, hiding the fourth row. It then fetches that order's repayment rows with
 * RequestSanbiaoDetail (recovertype 2) into the list view. The second request is started only from
 * the first one's success branch, because it needs the retail order id that updateview stores in
 * id. Handlers treat msg.what 0 as success, -100 and -200 as text errors, and -300 as a BaseEntity
 * carrying a return code; every error dialog here finishes the activity.
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.LVMypublishDetailAdapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Investlist;
import com.cyvitro.cyvitro.model.Recoverlist;
import com.cyvitro.cyvitro.model.SanbiaoDetailRequestEntity;
import com.cyvitro.cyvitro.model.SanbiaoResponseData;
import com.cyvitro.cyvitro.model.SanbiaoResponseEntity;
import com.cyvitro.cyvitro.model.WinInvestListRequestEntity;
import com.cyvitro.cyvitro.model.WinInvestListResponseData;
import com.cyvitro.cyvitro.model.WinInvestListResponseEntity;
import com.cyvitro.cyvitro.request.RequestMywinplandetail;
import com.cyvitro.cyvitro.request.RequestSanbiaoDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyPublishDetailForWinplanActivity extends BaseActivity {

	private TextView tv_mypublishdetail_1;
	private TextView tv_mypublishdetail_2;
	private TextView tv_mypublishdetail_3;
	private TextView tv_mypublishdetail_4;
	private TextView tv_mypublishdetail_5;
	private TextView tv_mypublishdetail_6;
	private TextView tv_mypublishdetail_7;
	private TextView tv_mypublishdetail_8;
	/**
	 * Hidden as soon as it is looked up, so tv_mypublishdetail_4 is never filled by this activity.
	 */
	private LinearLayout ll_mypublishdetail_4;
	private ListView lv_mypublishdetail_1;

	private String nid = null;
	/**
	 * First element of the invest list; it stays null when the list is null or empty, and then
	 * updateview is skipped.
	 */
	private Investlist detailinfo = null;
	/**
	 * Set from the retail order id in updateview and used as the order id of the second request.
	 */
	private String id = null;
	/**
	 * Checked before nid; if it is missing, the request is never built and the error code shown is
	 * 1102.
	 */
	private String winid = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_mypublishdetail);
		setmTitle("回款详情");

		findview();

		init();
	}

	private void findview() {
		tv_mypublishdetail_1 = (TextView) findViewById(R.id.tv_mypublishdetail_1);
		tv_mypublishdetail_2 = (TextView) findViewById(R.id.tv_mypublishdetail_2);
		tv_mypublishdetail_3 = (TextView) findViewById(R.id.tv_mypublishdetail_3);
		tv_mypublishdetail_4 = (TextView) findViewById(R.id.tv_mypublishdetail_4);
		tv_mypublishdetail_5 = (TextView) findViewById(R.id.tv_mypublishdetail_5);
		tv_mypublishdetail_6 = (TextView) findViewById(R.id.tv_mypublishdetail_6);
		tv_mypublishdetail_7 = (TextView) findViewById(R.id.tv_mypublishdetail_7);
		tv_mypublishdetail_8 = (TextView) findViewById(R.id.tv_mypublishdetail_8);
		ll_mypublishdetail_4 = (LinearLayout) findViewById(R.id.ll_mypublishdetail_4);
		ll_mypublishdetail_4.setVisibility(View.GONE);
		lv_mypublishdetail_1 = (ListView) findViewById(R.id.lv_mypublishdetail_1);
	}

	private void init() {
		// Both keys come from the same bundle; with no extras both stay null and the 1102 dialog
		// appears.
		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			nid = bd.getString("nid");
			winid = bd.getString("winid");
		}
		getWinplanRecordList();
	}

	private void updateview() {
		// Requires detailinfo to be non-null; stores the id that getPublishRecordList sends.
		id = detailinfo.getRetail_order_id();
		tv_mypublishdetail_1.setText(detailinfo.getName());
		tv_mypublishdetail_2.setText(detailinfo.getAccount());

		// Shows interest_yh as it is, or "0" when it is null or empty; no amount is computed here.
		tv_mypublishdetail_3
				.setText(TextUtils.isEmpty(detailinfo.getInterest_yh()) ? "0"
						: detailinfo.getInterest_yh());

		tv_mypublishdetail_5.setText(BaseApplication.Config
				.getRetail_constant().getRepayment_type());

		tv_mypublishdetail_6.setText(detailinfo.getPeriod() + "期");

		// Empty rates are replaced with "0" before parsing, so Float.parseFloat does not throw;
		// for example, "6" and "2" display as "8.0%".
		if (TextUtils.isEmpty(detailinfo.getInterest_apr())) {
			detailinfo.setInterest_apr("0");
		}
		if (TextUtils.isEmpty(detailinfo.getAppend_apr())) {
			detailinfo.setAppend_apr("0");
		}
		tv_mypublishdetail_7.setText(Float.parseFloat(detailinfo
				.getInterest_apr())
				+ Float.parseFloat(detailinfo.getAppend_apr()) + "%");

		// add_time is in seconds
		tv_mypublishdetail_8.setText(new SimpleDateFormat("yyyy-MM-dd")
				.format(
						new Date(Long.parseLong(detailinfo.getAdd_time())
								* (1000))).toString());

	}

	/**
	 * Validates winid, then nid, and returns before StartLoading when either is missing, so no
	 * indicator is left running.
	 */
	private void getWinplanRecordList() {
		WinInvestListRequestEntity winInvestListRequestEntity = new WinInvestListRequestEntity();
		if (winid == null) {
			showErrorDialog("数据异常(error 1102)",new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finishCauseError();
				}
			});
			return;
		}
		winInvestListRequestEntity.setWinorderid(winid);
		winInvestListRequestEntity.setPageindex(1);
		// Only the first page of 20 entries is requested, and only its first entry is displayed.
		winInvestListRequestEntity.setPagesize(20);
		// The user id is passed as the raw string here, while getPublishRecordList parses it to an
		// int.
		winInvestListRequestEntity.setUserid(BaseApplication.mUser.getId());
		winInvestListRequestEntity.setRecovertype("2");
		if (nid == null) {
			showErrorDialog("数据异常(error 1103)",new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finishCauseError();
				}
			});
			return;
		}
		winInvestListRequestEntity.setPublishnid(nid);

		// On success this indicator stays up until the second request's handler calls StopLoading.
		StartLoading(this, "正在加载中...");
		RequestMywinplandetail requestMywinplandetail = new RequestMywinplandetail(
				new MyHandler() {
					public void onLoginTimeOut() {
						super.onLoginTimeOut();
					}

					public void dispatchMessage(Message msg) {
						Utils.closeWaitingDialog();
						switch (msg.what) {
						case -200:
						case -100:
							StopLoading();
							showErrorDialog(msg.obj.toString(), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									finishCauseError();
								}
							});
							break;
						case 0:
							WinInvestListResponseEntity winInvestListResponseEntity = (WinInvestListResponseEntity) msg.obj;
							WinInvestListResponseData myDate = winInvestListResponseEntity
									.getData();
							List<Investlist> list = myDate.getInvestlist();
							if (list != null && list.size() != 0) {
								detailinfo = list.get(0);
							}
							if (detailinfo != null) {
								updateview();
							}
							// Chained even when no entry was found, in which case the order id
							// sent is null.
							getPublishRecordList();
							break;
						case -300:
							// server answered with an error code
							StopLoading();
							String errormsg = "未知错误";
							// The code here is read through getRet() and parsed as an int; a value
							// that is not numeric makes Integer.parseInt throw
							// NumberFormatException.
							int ret = Integer
									.parseInt(((BaseEntity) msg.obj).getRet()
											.toString());
							// Codes that are not listed keep the default message.
							switch (ret) {
							case 301:
								errormsg = "该赢计划订单不存在";
								break;
							case 500:
								errormsg = "系统错误";
								break;

							default:
								break;
							}
							showErrorDialog(errormsg, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									finishCauseError();
								}
							});

							break;
						}

						// The base handler is still given every message after the branch handling.
						super.dispatchMessage(msg);
					}
				}, winInvestListRequestEntity);
		requestMywinplandetail.start();

	}

	/**
	 * Fetches up to 1000 repayment rows on page 1 for the retail order id, with recovertype 2.
	 */
	private void getPublishRecordList() {
		SanbiaoDetailRequestEntity sanbiaoDetailRequestEntity = new SanbiaoDetailRequestEntity();
		String suserid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(suserid);

		sanbiaoDetailRequestEntity.setUserid(userid);
		sanbiaoDetailRequestEntity.setOrder_id(id);
		sanbiaoDetailRequestEntity.setPageindex(1);
		sanbiaoDetailRequestEntity.setPagesize(1000);
		sanbiaoDetailRequestEntity.setRecovertype(2);
		RequestSanbiaoDetail requestSanbiaoDetail = new RequestSanbiaoDetail(
				new MyHandler() {
					public void onLoginTimeOut() {
						super.onLoginTimeOut();
					}

					public void dispatchMessage(Message msg) {
						Utils.closeWaitingDialog();
						// Stops the indicator for every outcome, closing the one opened before the
						// first request.
						StopLoading();
						switch (msg.what) {
						case -200:
						case -100:
							showErrorDialog(msg.obj.toString(), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									finishCauseError();
								}
							});
							break;
						case 0:

							SanbiaoResponseEntity sanbiaoResponseEntity = (SanbiaoResponseEntity) msg.obj;
							SanbiaoResponseData myDate = sanbiaoResponseEntity
									.getData();
							List<Recoverlist> list = myDate.getRecoverlist();
							// An empty result leaves the list without an adapter.
							if (list != null && list.size() != 0) {
								LVMypublishDetailAdapter adapter = new LVMypublishDetailAdapter(
										MyPublishDetailForWinplanActivity.this, list);
								lv_mypublishdetail_1.setAdapter(adapter);
							}

							break;
						case -300:
							String errormsg = "未知错误";
							int ret = ((BaseEntity) msg.obj).getRetCode();
							switch (ret) {
							case 301:
								errormsg = "参数不全";
								break;
							case 500:
								errormsg = "系统错误";
								break;

							default:
								break;
							}
							// The activity is finished when the dialog is dismissed with its
							// button.
							showErrorDialog(errormsg, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									finishCauseError();
								}
							});
							break;
						}

						super.dispatchMessage(msg);
					}
				}, sanbiaoDetailRequestEntity);
		requestSanbiaoDetail.start();
	}

}
