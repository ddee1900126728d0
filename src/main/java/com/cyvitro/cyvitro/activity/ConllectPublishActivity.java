/*
 * Lists the records for one month: it reads a "year-month" string from the launching intent and
 * converts it into start and end times in seconds. It sends these with the user id and a fixed
 * type in a request. The handler clears the loading state, shows an error dialog that finishes the
 * activity on negative codes, and on success binds the returned list to the ListView.
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.LVConllectAdapter1_1_1;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.ConllectPublishRequestEntity;
import com.cyvitro.cyvitro.model.ConllectPublishResponseData;
import com.cyvitro.cyvitro.model.ConllectPublishResponseEntity;
import com.cyvitro.cyvitro.request.RequestConllectPubish;
import com.cyvitro.cyvitro.view.toast.MessageToast;

public class ConllectPublishActivity extends BaseActivity {
	private ListView listview;
	/**
	 * Starts at -1 and is replaced from the intent extras in getData.
	 */
	private int position = -1;

	private String time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_conllectpublish);
		this.setmTitle("待收明细");
		findview();
		init();
	}

	private void findview() {
		listview = (ListView) findViewById(R.id.lv_item_conllect_1);
	}

	private void init() {
		getData();
		getConllect_Publish_Record();
	}

	private void getData() {
		// Both extras come from the starting intent; getInt returns 0 when "position" is absent.
		position = getIntent().getExtras().getInt("position");
		time = getIntent().getExtras().getString("time");
	}

	private void getConllect_Publish_Record() {
		ConllectPublishRequestEntity reqEntity = new ConllectPublishRequestEntity();
		Log.i("time:", time);
		String[] time_array = time.split("-");
		// Anything other than exactly two dash-separated parts shows a toast and closes the screen
		// without sending a request; non-numeric parts would throw in parseInt.
		if (time_array.length != 2) {
			new MessageToast(ConllectPublishActivity.this, "数据异常").show();
			ConllectPublishActivity.this.finish();
		} else {

			// The month's bounds are divided by 1000 and sent as strings, e.g. 1500000000000
			// becomes "1500000000".
			reqEntity.setStarttime(Utils.getFirstDay(
					Integer.parseInt(time_array[0]),
					Integer.parseInt(time_array[1]))/1000L + "");
			reqEntity.setEndtime(Utils.getLastDay(
					Integer.parseInt(time_array[0]),
					Integer.parseInt(time_array[1]))/1000L + "");

			reqEntity.setUserid(BaseApplication.mUser.getId());
			reqEntity.setType("1");

			StartLoading(this, "正在加载中...");

			new RequestConllectPubish(new MyHandler() {

				@Override
				public void dispatchMessage(Message msg) {
					StopLoading();
					switch (msg.what) {
					case -100:
					case -200:
						showErrorDialog(msg.obj.toString(),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										finishCauseError();
									}
								});
						break;
					case -300:
						// For this code the dialog shows the server's own message from the
						// response entity.
						showErrorDialog(((BaseEntity) msg.obj).getMsg(),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										finishCauseError();
									}
								});
						break;
					case 0:
						ConllectPublishResponseEntity responseEntity = (ConllectPublishResponseEntity) msg.obj;
						ConllectPublishResponseData data = responseEntity
								.getData();
						// A null list leaves the ListView empty.
						if(data.getRecoverlist() != null) {
							listview.setAdapter(new LVConllectAdapter1_1_1(
									ConllectPublishActivity.this, data.getRecoverlist()));
						} 
						break;
					default:
						break;
					}
					super.dispatchMessage(msg);
				}

				@Override
				public void onLoginTimeOut() {
					super.onLoginTimeOut();
				}
			}, reqEntity).start();

		}

	}

}
