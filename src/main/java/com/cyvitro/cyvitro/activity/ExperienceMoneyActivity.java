/*
 * Shows the user's experience-money total and a paged list of experience records, and opens the
 * first available experience loan from a button. On create, getExperienceMoney fetches the total,
 * and its success case is what starts the first record request, through getExpRecord with the
 * load-more action and pageindex 1. Pull-to-refresh resets pageindex to 1 and replaces mDatas.
 * Load-more advances pageindex and appends, stepping it back if the request fails. mDatas is the
 * list ExpMarkAdapter shows, so each change is followed by notifyDataSetChanged.
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.ExpMarkAdapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Expaccountlist;
import com.cyvitro.cyvitro.model.ExperienceMarkListResponseData;
import com.cyvitro.cyvitro.model.ExperienceMarkListResponseEntity;
import com.cyvitro.cyvitro.model.MyActivityRequestEntity;
import com.cyvitro.cyvitro.model.MyActivityResponseDate;
import com.cyvitro.cyvitro.model.MyActivityResponseEntity;
import com.cyvitro.cyvitro.model.NewPlayerListRequestEntity;
import com.cyvitro.cyvitro.model.Recordorderlist;
import com.cyvitro.cyvitro.model.SanBiaoBean;
import com.cyvitro.cyvitro.model.WinplanRequestEntity;
import com.cyvitro.cyvitro.model.WinplanResponesData;
import com.cyvitro.cyvitro.model.WinplanResponesEntity;
import com.cyvitro.cyvitro.request.RequestExperienceList;
import com.cyvitro.cyvitro.request.RequestMyActivity;
import com.cyvitro.cyvitro.request.RequestWinPlan;
import com.cyvitro.cyvitro.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* @ClassName: ExperienceMoneyActivity  
* @Description: 体验金
*
 */
public class ExperienceMoneyActivity extends BaseActivity {
	private TextView tv_experiencemoney_1;
	private TextView tv_experiencemoney_2;

	private Button mBtnInvest;

	private XListView mXListView;
	private ExpMarkAdapter mAdapter;
	/**
	 * getExpRecord compares its action against these two values. Only refresh clears mDatas before
	 * appending, and only load-more rolls pageindex back on failure.
	 */
	private int ACTION_REFRESH = 1;
	private int ACTION_LOADMORE = 0;
	/**
	 * Backing list given to ExpMarkAdapter in initData. It is changed in place, so the adapter
	 * sees new rows once notifyDataSetChanged runs.
	 */
	private List<Recordorderlist> mDatas = new ArrayList<Recordorderlist>();
	/**
	 * 1-based number of the last requested record page. Refresh sets it to 1 and getMore advances
	 * it.
	 */
	private int pageindex = 1;
	private int pagesize = 6;
	/**
	 * nid of the first experience loan in the latest list response, passed to
	 * SanBiaoDetailActivity.
	 */
	private String nid;
	/**
	 * This is an upper bound until the first response arrives. Every successful record list
	 * response overwrites it with the server's total page count.
	 */
	private int totalpage = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_experiencemoney);
		setmTitle("我的体验金");
		findview();
		init();
		initData();
		initEvent();
	}

	// 获得控件
	private void findview() {
		tv_experiencemoney_1 = (TextView) findViewById(R.id.tv_experiencemoney_1);
		tv_experiencemoney_2 = (TextView) findViewById(R.id.tv_experiencemoney_2);

		mXListView = (XListView) findViewById(R.id.lv_my_tiyanjinlist);
		mBtnInvest = (Button) findViewById(R.id.btn_next);
	}

	private void init() {
		getExperienceMoney();
	}

	private void initEvent() {
		mBtnInvest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getLooseInvestmentList();
			}
		});
	}

	private void initData() {
		mAdapter = new ExpMarkAdapter(this, mDatas);
		mXListView.initWithContext(this);
		// Load-more stays enabled whatever the data; getMore decides against totalpage whether
		// another page exists.
		mXListView.setPullLoadEnable(true);
		mXListView.setCacheColorHint(0);
		mXListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				Refresh();
			}

			@Override
			public void onLoadMore() {
				getMore();
			}
		});
		mXListView.setAdapter(mAdapter);
	}

	// 体验金总额，成功后加载体验金记录
	public void getExperienceMoney() {
		String suserid = BaseApplication.mUser.getId();
		// The stored id is a string; a non-numeric value makes parseInt throw before any request
		// is sent.
		int userid = Integer.parseInt(suserid);

		MyActivityRequestEntity myActivityRequestEntity = new MyActivityRequestEntity();
		myActivityRequestEntity.setUserid(userid);

		// The error branches below stop this indicator themselves. The success branch leaves it
		// running until getExpRecord's handler calls StopLoading.
		StartLoading(ExperienceMoneyActivity.this, "正在加载中...");
		RequestMyActivity requestMyActivity = new RequestMyActivity(new MyHandler() {
			@Override
			public void dispatchMessage(android.os.Message msg) {
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case -300:
					StopLoading();
					String message;
					// For -300 the message comes from the response's retCode, and codes not listed
					// fall to the generic text.
					switch (((BaseEntity) msg.obj).getRetCode()) {
					case 500:
						message = "系统错误";
						break;
					case 302:
						message = "用户不存在";
						break;
					case 301:
						message = "参数不符合规范";
						break;
					default:
						message = "未知错误";
						break;
					}
					showEnsureDialog(message);
					break;
				case -200:
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case 0:

					MyActivityResponseEntity myActivityResponseEntity = (MyActivityResponseEntity) msg.obj;
					MyActivityResponseDate newDate = myActivityResponseEntity.getData();
					Expaccountlist ex = newDate.getExpaccountlist();

					tv_experiencemoney_1.setText(ex.getTotal());

					// Passes load-more with pageindex still 1, so the first page is appended to
					// the empty list without clearing, and a failure leaves pageindex at 1.
					getExpRecord(ACTION_LOADMORE);

					break;
				default:
					break;
				}
				super.dispatchMessage(msg);
			}
		}, myActivityRequestEntity);
		requestMyActivity.start();
	}

	private void getExpRecord(final int action) {
		WinplanRequestEntity winplanRequestEntity = new WinplanRequestEntity();
		String userid = BaseApplication.mUser.getId();
		int user = Integer.parseInt(userid);
		winplanRequestEntity.setType("5");
		winplanRequestEntity.setUserid(user);
		winplanRequestEntity.setStatus("1,2,4");
		winplanRequestEntity.setPageindex(pageindex);
		winplanRequestEntity.setPagesize(pagesize);
		RequestWinPlan requestWinPlan = new RequestWinPlan(new MyHandler() {
			@Override
			public void dispatchMessage(android.os.Message msg) {
				Utils.closeWaitingDialog();
				StopLoading();
				switch (msg.what) {
				case -300:
					// Undoes getMore's increment so the next load-more asks for the same page
					// again. For example, page 3 fails, pageindex goes back to 2, and the next
					// getMore requests 3. The >1 guard keeps the first page at 1.
					if (ACTION_LOADMORE == action && pageindex > 1) {
						pageindex = pageindex - 1;
					}
					String message;
					switch (((BaseEntity) msg.obj).getRetCode()) {
					case 500:
						message = "系统错误";
						break;
					case 302:
						message = "开始时间不能大于结束时间";
						break;
					case 301:
						message = "用户未选择";
						break;
					default:
						message = "未知错误";
						break;
					}
					showErrorDialog(message);
					break;
				case -200:
				case -100:
					if (ACTION_LOADMORE == action && pageindex > 1) {
						pageindex = pageindex - 1;
					}
					showEnsureDialog(msg.obj.toString());
					break;
				case 0:
					WinplanResponesEntity winplanResponesEntity = (WinplanResponesEntity) msg.obj;
					WinplanResponesData data = winplanResponesEntity.getData();
					List<Recordorderlist> list = data.getRecordorderlist();
					// totalpage is replaced on every successful page; a non-numeric count makes
					// parseInt throw inside the handler.
					totalpage = Integer.parseInt(data.getTotalpagecount());
					if (ACTION_REFRESH == action) {
						// On refresh the old rows are dropped before page 1 is appended, so
						// refreshing replaces the list rather than duplicating it.
						mXListView.itemheight = 0;
						mDatas.clear();
					}
					if (list != null && list.size() != 0) {
						for (int i = 0; i < list.size(); i++) {
							mDatas.add(list.get(i));
						}
					}
					mAdapter.notifyDataSetChanged();
					break;
				}
				super.dispatchMessage(msg);
				 // Both loading states are stopped after every response, success or failure, so
				 // the header and footer never stay spinning.
				 mXListView.stopLoadMore();
	                mXListView.stopRefresh();
			}
		}, winplanRequestEntity);
		requestWinPlan.start();
	}

	public void Refresh() {
		this.pageindex = 1;
		getExpRecord(ACTION_REFRESH);
	}

	public void getMore() {
		// Increments first, then checks. With totalpage 3 and pageindex 3, it becomes 4, which is
		// over 3, so the toast shows, pageindex returns to 3 and no request is sent.
		pageindex++;
		if (pageindex > totalpage) {
			Toast.makeText(ExperienceMoneyActivity.this, "没有更多了~", Toast.LENGTH_SHORT).show();
			pageindex = totalpage;
			 mXListView.stopLoadMore();
		} else {
			getExpRecord(ACTION_LOADMORE);
		}
	}

	/**
	 * @Title: getLooseInvestmentList
	 * @Description:体验标投资列表
	 */
	public void getLooseInvestmentList() {
		NewPlayerListRequestEntity reqEntity = new NewPlayerListRequestEntity();
		// Always asks for the first page with the same page size; only the first entry is used
		// below.
		reqEntity.setPageindex(1);
		reqEntity.setPagesize(pagesize);
		reqEntity.setStatus("4,5,6,9");
		reqEntity.setTypes(2);
		StartLoading(this, "正在拼命加载中~");
		RequestExperienceList requestList = new RequestExperienceList(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				StopLoading();
				switch (msg.what) {
				case -300:
					String message;
					switch (((BaseEntity) msg.obj).getRetCode()) {
					case 301:
						message = "开始时间不能大于结束时间";
						break;
					default:
						message = "未知错误";
						break;
					}
					showEnsureDialog(message);
					break;
				case -200:
				case -100:
					showEnsureDialog(msg.obj.toString());
					break;
				case 0:
					ExperienceMarkListResponseEntity responseEntity = (ExperienceMarkListResponseEntity) msg.obj;
					ExperienceMarkListResponseData experienceMarkListdata = responseEntity.getData();
					List<SanBiaoBean> list = experienceMarkListdata.getPublishlist();
					if (list != null && list.size() != 0) {
						// Only the first published entry is opened; any others in the page are
						// ignored.
						nid = list.get(0).nid;

						Bundle bundle = new Bundle();
						bundle.putString("nid", nid);
						openActivity(SanBiaoDetailActivity.class, bundle);
					} else {
						Toast.makeText(ExperienceMoneyActivity.this, "暂时没有体验标哦~", Toast.LENGTH_SHORT).show();
						// Returning here skips the super.dispatchMessage call below for the
						// empty-list case.
						return;
					}

					break;
				default:
					break;
				}
				super.dispatchMessage(msg);
			}
		}, reqEntity);
		requestList.start();
	}
}
