/*
 * Lets the user pick a branch bank from a server list and returns the choice to the caller.
 * onCreate binds an ArrayAdapter to the names list, then getBranchList sends the request, and its
 * handler refills names from the reply and refreshes the list. A tap puts the tapped name in the
 * "branch_bank" extra, sets RESULT_OK and finishes, so the result reaches a caller that started
 * this activity for a result.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.model.Banklist;
import com.cyvitro.cyvitro.model.BanknameResponseData;
import com.cyvitro.cyvitro.model.BanknameResponseEntity;
import com.cyvitro.cyvitro.model.RequestEntity;
import com.cyvitro.cyvitro.request.RequestBankname;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择开户支行
 * 列表来自服务器(Bank.searchPayBank), 点击一项后以 "branch_bank" 返回给 AddBankCardActivity.
 */
public class SelectBranchBankActivity extends BaseActivity {

	private ListView lv_branch_bank;
	/**
	 * The adapter is built over this same list, so it is cleared and refilled in place and never
	 * replaced, which keeps the adapter and the click handler reading the same entries.
	 */
	private List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_select_branch_bank, false);
		setmTitle("选择开户支行");
		lv_branch_bank = (ListView) findViewById(R.id.lv_branch_bank);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		lv_branch_bank.setAdapter(adapter);
		lv_branch_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// position indexes names directly, because the adapter shows names in the same
				// order.
				data.putExtra("branch_bank", names.get(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		getBranchList();
	}

	/**
	 * 获取支行列表, 最多100条
	 */
	private void getBranchList() {
		RequestEntity requestEntity = new RequestEntity();
		requestEntity.setMode_id(7);
		requestEntity.setPagesize(100);
		StartLoading(this, "正在加载中...");
		new RequestBankname(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				// The loading dialog started before the request is closed for every reply code,
				// before the code is examined.
				StopLoading();
				switch (msg.what) {
				case 0:
					BanknameResponseEntity responseEntity = (BanknameResponseEntity) msg.obj;
					BanknameResponseData data = responseEntity.getData();
					List<Banklist> banklist = data.getBanklist();
					// Clearing first makes a repeated load replace the rows rather than append; a
					// null banklist leaves the list empty, which leads to the notice below.
					names.clear();
					if (banklist != null) {
						for (int i = 0; i < banklist.size(); i++) {
							names.add(banklist.get(i).getName());
						}
					}
					adapter.notifyDataSetChanged();
					if (names.isEmpty()) {
						showEnsureDialog("暂无可选的开户支行");
					}
					break;
				case -100:
					showEnsureDialog("连接异常，请检查网络连接！");
					break;
				// For -200 the message object itself is the text shown; for -300 it is a
				// BaseEntity whose msg is shown.
				case -200:
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:
					showEnsureDialog(((BaseEntity) msg.obj).getMsg().toString());
					break;
				default:
					break;
				}
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				StopLoading();
				super.onLoginTimeOut();
			}
		}, requestEntity).start();
	}
}
