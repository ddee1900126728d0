/*
 * Shows one repayment record: it reads "nid" from the intent extras, fetches the record with
 * RequestWinPlan, fills eight text views from the first returned Recordorderlist, and then fetches
 * its repayment rows with RequestSanbiaoDetail into the list view. The two requests run in
 * sequence, because the second is started from the first one's success branch and needs the id
 * that updateview stores. Both handlers branch on msg.what: 0 carries the response entity, -100
 * and -200 carry message text, and -300 carries a BaseEntity whose return code picks the error
 * text.
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.LVMypublishDetailAdapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Recordorderlist;
import com.cyvitro.cyvitro.model.Recoverlist;
import com.cyvitro.cyvitro.model.SanbiaoDetailRequestEntity;
import com.cyvitro.cyvitro.model.SanbiaoResponseData;
import com.cyvitro.cyvitro.model.SanbiaoResponseEntity;
import com.cyvitro.cyvitro.model.WinplanRequestEntity;
import com.cyvitro.cyvitro.model.WinplanResponesData;
import com.cyvitro.cyvitro.model.WinplanResponesEntity;
import com.cyvitro.cyvitro.request.RequestSanbiaoDetail;
import com.cyvitro.cyvitro.request.RequestWinPlan;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyPublishDetailActivity extends BaseActivity {

	private TextView tv_mypublishdetail_1;
	private TextView tv_mypublishdetail_2;
	private TextView tv_mypublishdetail_3;
	private TextView tv_mypublishdetail_4;
	private TextView tv_mypublishdetail_5;
	private TextView tv_mypublishdetail_6;
	private TextView tv_mypublishdetail_7;
	private TextView tv_mypublishdetail_8;
	private ListView lv_mypublishdetail_1;

	/**
	 * Filled from the intent extras; if it stays null, no request is sent and the screen closes
	 * through an error dialog.
	 */
	private String nid = null;
	/**
	 * First record of the first response; it stays null when that list is null or empty, and then
	 * updateview is skipped.
	 */
	private Recordorderlist detailinfo = null;
	/**
	 * Set by updateview and sent as the order id of the second request; it is still null if no
	 * record arrived.
	 */
	private String id = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_mypublishdetail);
		setmTitle("回款详情");

		// Views must be bound before init, because init starts the request whose handler writes
		// into them.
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
		lv_mypublishdetail_1 = (ListView) findViewById(R.id.lv_mypublishdetail_1);
	}

	private void init() {
		// getExtras returns null when the intent carries no extras, and nid then stays null.
		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			nid = bd.getString("nid");
		}
		getNewPlayerList();
	}

	/**
	 * Requires detailinfo to be non-null. Amounts are decimal strings summed with BigDecimal, so
	 * no float rounding occurs. For example, with account "1000", income "50" and sy_account "700"
	 * on a status other than "1", field 3 shows "350" and field 4 shows "700". With status "1",
	 * field 3 shows "0.00" and field 4 shows "1050".
	 */
	private void updateview() {
		id = detailinfo.getId();
		tv_mypublishdetail_1.setText(detailinfo.getName());
		tv_mypublishdetail_2.setText(detailinfo.getAccount());
		if ("1".equals(detailinfo.getStatus())) {
			tv_mypublishdetail_3.setText("0.00");
		} else {
			if ("0".equals(detailinfo.getInteret_yh())) {
				tv_mypublishdetail_3.setText("0.00");
			} else {
				tv_mypublishdetail_3.setText(new BigDecimal(detailinfo
						.getAccount()).add(
						new BigDecimal(detailinfo.getIncome())).subtract(
						new BigDecimal(detailinfo.getSy_account())).toString());
			}

		}
		if ("1".equals(detailinfo.getStatus())) {
			tv_mypublishdetail_4.setText(new BigDecimal(detailinfo.getAccount())
					.add(new BigDecimal(detailinfo.getIncome())).toString());
		} else {
			tv_mypublishdetail_4.setText(detailinfo.getSy_account());
		}

		// Comes from the global config, so every record shows the same repayment type.
		tv_mypublishdetail_5.setText(BaseApplication.Config
				.getRetail_constant().getRepayment_type());

		tv_mypublishdetail_6.setText(detailinfo.getPeriod() + "期");

		// Empty rates are written back as "0" so that Float.parseFloat does not throw; the float
		// sum is then turned into text, for example "8.5" and "1.5" give "10.0%".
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

	private void getNewPlayerList() {
		WinplanRequestEntity winplanRequestEntity = new WinplanRequestEntity();
		// The user id must be a decimal integer string, or Integer.parseInt throws
		// NumberFormatException.
		String userid = BaseApplication.mUser.getId();
		int user = Integer.parseInt(userid);

		winplanRequestEntity.setType("1");
		winplanRequestEntity.setUserid(user);
		// This check runs after the entity is built; when it fails, the dialog's button finishes
		// the activity and no loading indicator is started.
		if (nid == null) {
			showErrorDialog("数据异常(error 1101)",new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finishCauseError();
				}
			});
			return;
		}
		winplanRequestEntity.setNid(nid);
		// On success this indicator is left running until the second request's handler stops it.
		StartLoading(this, "正在加载中...");
		RequestWinPlan requestWinPlan = new RequestWinPlan(new MyHandler() {
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}

			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case -200:
				case -100:
					StopLoading();
					// Unlike the second request, errors here use the dialog without a finish
					// listener, so the activity stays open.
					showErrorDialog(msg.obj.toString());
					break;
				case 0:
					WinplanResponesEntity winplanResponesEntity = (WinplanResponesEntity) msg.obj;
					WinplanResponesData data = winplanResponesEntity.getData();
					List<Recordorderlist> list = data.getRecordorderlist();
					// Only the first element is used; any others are ignored.
					if (list != null && list.size() != 0) {
						detailinfo = list.get(0);
					}
					if (detailinfo != null) {
						updateview();
					}
					// Runs even when no record was found, in which case the order id sent is null.
					getPublishRecordList();
					break;
				case -300:
					// server answered with an error code
					StopLoading();
					String errormsg = "未知错误";
					// Codes that are not listed keep the default message.
					int ret = ((BaseEntity) msg.obj).getRetCode();
					switch (ret) {
					case 301:
						errormsg = "用户未选择";
						break;
					case 302:
						errormsg = "开始时间不能大于结束时间";
						break;
					case 500:
						errormsg = "提现模式未启用";
						break;
					default:
						break;
					}

					showErrorDialog(errormsg);

					break;
				}

				// The base handler still receives every message after the local handling.
				super.dispatchMessage(msg);
			}
		}, winplanRequestEntity);
		requestWinPlan.start();
	}

	/**
	 * Requests page 1 with a page size of 1000 and recovertype 1 for the order id taken from the
	 * first response.
	 */
	private void getPublishRecordList() {
		SanbiaoDetailRequestEntity sanbiaoDetailRequestEntity = new SanbiaoDetailRequestEntity();
		String suserid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(suserid);

		sanbiaoDetailRequestEntity.setUserid(userid);
		sanbiaoDetailRequestEntity.setOrder_id(id);
		sanbiaoDetailRequestEntity.setPageindex(1);
		sanbiaoDetailRequestEntity.setPagesize(1000);
		sanbiaoDetailRequestEntity.setRecovertype(1);
		RequestSanbiaoDetail requestSanbiaoDetail = new RequestSanbiaoDetail(
				new MyHandler() {
					public void onLoginTimeOut() {
						super.onLoginTimeOut();
					}

					public void dispatchMessage(Message msg) {
						Utils.closeWaitingDialog();
						// Ends the indicator started in getNewPlayerList, whatever the outcome.
						StopLoading();
						switch (msg.what) {
						case -200:
						case -100:
							// Every failure branch in this handler finishes the activity when the
							// dialog button is clicked.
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
							// An empty result leaves the list without an adapter, so it shows
							// nothing.
							if (list != null && list.size() != 0) {
								LVMypublishDetailAdapter adapter = new LVMypublishDetailAdapter(
										MyPublishDetailActivity.this, list);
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
