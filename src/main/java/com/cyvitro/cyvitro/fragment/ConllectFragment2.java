/*
 * Shows the current user's type "9" order records with status "2" and their account total. When
 * the view is created it sends a single RequestCollectWinplan for page 1 with a page size of 1000,
 * with a loading dialog shown meanwhile. The MyHandler callback closes the dialog, writes
 * sy_account_all into the label and hands the record list to LVConllectWinplanAdapter, or shows a
 * message on error codes.
 */
package com.cyvitro.cyvitro.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.LVConllectWinplanAdapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.ConllectWinplanRequestEntity;
import com.cyvitro.cyvitro.model.ConllectWinplanResponseData;
import com.cyvitro.cyvitro.model.ConllectWinplanResponseEntity;
import com.cyvitro.cyvitro.request.RequestCollectWinplan;

import java.util.ArrayList;

public class ConllectFragment2 extends BaseFragment {
	private TextView tv_f2_conllect_1;
	private ListView lv_f2_conllect_1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_conllect_2,
				container, false);
		// Views are bound before init, since the response callback writes into them.
		findview(contentView);
		init();
		return contentView;
	}

	// 找控件
	private void findview(View contentView) {
		lv_f2_conllect_1 = (ListView) contentView
				.findViewById(R.id.lv_f2_conllect_1);
		tv_f2_conllect_1 = (TextView) contentView
				.findViewById(R.id.tv_f2_conllect_1);
	}// findview

	private void init() {
		// 请求网络
		getConllect_WinPlan();
	}// init

	// 成交的赚钱
	private void getConllect_WinPlan() {
		ConllectWinplanRequestEntity reqEntity = new ConllectWinplanRequestEntity();
		// 设置参数
		reqEntity.setType("9");
		// The type is "9" on the line above; like the other fields, the user id comes from
		// BaseApplication.mUser, which must be non-null here.
		reqEntity.setUserid(BaseApplication.mUser.getId());
		reqEntity.setStatus("2");
		// Only page 1 with up to 1000 records is requested, and no further pages are ever fetched,
		// so records beyond the first 1000 never appear.
		reqEntity.setPagesize("1000");
		reqEntity.setPageindex("1");
		StartLoading(getActivity(), "正在加载中...");
		new RequestCollectWinplan(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				// The loading dialog is closed first, whatever the reply code.
				StopLoading();
				int what = msg.what;
				switch (what) {
				// -100 网络异常 -200 登陆超时 -300 业务类错误 0 数据获取成功
				case 0:
					// On code 0, msg.obj holds the typed response entity.
					ConllectWinplanResponseEntity responseEntity = (ConllectWinplanResponseEntity) msg.obj;
					ConllectWinplanResponseData data = responseEntity.getData();
					new ArrayList<>();
					// The total is set even when the record list is null, and data itself is
					// dereferenced without a check.
					tv_f2_conllect_1.setText("总计：" + data.getSy_account_all());
					// A null list leaves the ListView with no adapter rather than clearing it.
					if (data.getRecordorderlist() != null) {
						lv_f2_conllect_1
								.setAdapter(new LVConllectWinplanAdapter(
										getActivity(), data
												.getRecordorderlist()));
					}
					break;
				case -300:
					// For code -300, msg.obj is a BaseEntity carrying the server's message.
					showNetOff(((BaseEntity) msg.obj).getMsg());
					break;
				case -200:
				case -100:
					// Network and login-timeout codes share this branch and show msg.obj as text.
					showNetOff(msg.obj.toString());
					break;
				}
				// The parent handler's dispatch runs after the UI work for every code.
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, reqEntity).start();
	}// getConllect_WinPlan

}
