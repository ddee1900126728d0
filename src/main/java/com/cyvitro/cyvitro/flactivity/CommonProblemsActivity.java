/*
 * Shows a frequently-asked-questions list for the topic named by the intent's "tag" extra. The
 * two-level list is built from question and answer lists filled before the adapter is created.
 * "recharge" uses inline text and "withdraw" uses string resources. Any other tag leaves both
 * lists empty, so the list shows nothing.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.fladapter.ExpandableAdapter;
import com.cyvitro.cyvitro.flapp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 * 
 */
public class CommonProblemsActivity extends BaseActivity {

	private ExpandableListView mExpListview;
	private List<String> problems = new ArrayList<String>();
	/**
	 * Kept parallel to problems: the answers at index i belong to the question at index i.
	 */
	private List<List<String>> answers = new ArrayList<List<String>>();
	private ExpandableAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_common_problems, false);
		setmTitle("常见问题");

		init();
		initView();
		// initData must run after init has filled the lists and after initView has found the list
		// view.
		initData();
	}

	private void init() {
		Resources res = getResources();
		// Requires extras on the intent; only the two known tags add any entries.
		String tag = getIntent().getExtras().getString("tag");
		if ("recharge".equals(tag)) {
			addInfo("充值收费吗?", new String[] { "在示例平台充值是免费的。示例平台会为您垫付支付渠道手续费；" });
			addInfo("充值是否有限额?是否有次数限制?",
					new String[] { "示例平台对于客户的充值没有金额和次数限制，但客户在充值时的单笔限额取决于充值银行。每笔充值最小金额为1元。" });
			addInfo("充值是实时到帐的吗？",
					new String[] { "示例平台在收到来自第三方支付的扣款成功通知消息后，充值金额即计入您的示例平台账户可用余额。一般情况下是实时到账。" });
		} else if ("withdraw".equals(tag)) {
			addInfo(res.getString(R.string.withdrawal_problem_01), new String[] { res.getString(R.string.withdrawal_anwser_01) });
			addInfo(res.getString(R.string.withdrawal_problem_02), new String[] { res.getString(R.string.withdrawal_anwser_02) });
			addInfo(res.getString(R.string.withdrawal_problem_03), new String[] { res.getString(R.string.withdrawal_anwser_03) });
		}
	}

	private void initView() {
		mExpListview = (ExpandableListView) findViewById(R.id.expand_listview);
		// Passing null removes the default expand/collapse arrow from each group row.
		mExpListview.setGroupIndicator(null);
	}

	private void initData() {
		adapter = new ExpandableAdapter(this, problems, answers);
		mExpListview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/** 方便填充数据 **/
	private void addInfo(String g, String[] c) {
		// 添加问题
		problems.add(g);
		// 添加答案
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < c.length; i++) {
			list.add(c[i]);
		}
		answers.add(list);
	}
}
