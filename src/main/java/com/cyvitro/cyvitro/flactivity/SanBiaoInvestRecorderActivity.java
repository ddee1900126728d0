/*
 * Shows the investment records for one item, identified by the "id" extra. onCreate sets the
 * layout and reads the extra, which starts a background request. It then looks up the list and the
 * empty-state stub. The request's handler closes the loading indicator. On success it fills the
 * list through SanBiaoInvestRecorderAdapter or shows the empty view; on failure it shows a dialog
 * with the error text.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.fladapter.SanBiaoInvestRecorderAdapter;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.InvestmentRecord;
import com.cyvitro.cyvitro.model.InvestmentRecordRequestEntity;
import com.cyvitro.cyvitro.model.InvestmentRecordResponseData;
import com.cyvitro.cyvitro.model.InvestmentRecordResponseEntity;
import com.cyvitro.cyvitro.request.RequestGetInvestmentRecordList;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资记录页面
 * 
 * 
 */

public class SanBiaoInvestRecorderActivity extends BaseActivity
{
	private ListView mListView;
	private List<InvestmentRecord> investList = new ArrayList<InvestmentRecord>();
	private SanBiaoInvestRecorderAdapter mAdapter;
	/**
	 * Item id from the "id" extra, sent as the request id. It stays null when the activity starts
	 * without extras, and then no request is made.
	 */
	private String id;
	private ViewStub view_stup_null;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The content view has to be set first so that the findViewById calls in initView can find
		// the list and the stub.
		loadXml();
		getIntentData();
		initView();
	}



	public void loadXml()
	{
		setContentViewWithBackTextTitle(R.layout.fl_title,
				R.layout.fl_activity_sanbiao_invest_recorder_listview, false);
		setmTitle("投资记录");
	}



	public void getIntentData()
	{
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			id = bundle.getString("id");
			// The request starts only when extras are present; without them no loading indicator
			// appears and no records are fetched.
			getInvestRecord();
		}
	}


	public void initView()
	{
		mListView = (ListView) findViewById(R.id.invest_recorder_listview);
		view_stup_null = (ViewStub) findViewById(R.id.view_stup_null);
	}


	/**
	 * 显示空视图
	 */
	public void showEmptyView()
	{
		mListView.setVisibility(View.GONE);

		// The null branch looks the stub up again and inflates it. Otherwise
		// setVisibility(VISIBLE) on a stub that was never inflated inflates it on the first call,
		// and later calls just show the inflated layout.
		if (view_stup_null == null)
		{
			view_stup_null = (ViewStub) findViewById(R.id.view_stup_null);
			view_stup_null.inflate();
		}
		else
		{
			view_stup_null.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * 展示ＬｉｓｔＶｉｅｗ
	 */
	public void showListView()
	{
		mListView.setVisibility(View.VISIBLE);
		// The stub is hidden only when a reference exists; hiding a stub that was never inflated
		// does not inflate it.
		if (view_stup_null != null)
		{

			view_stup_null.setVisibility(View.GONE);
		}
	}


	public void getInvestRecord()
	{
		InvestmentRecordRequestEntity requestEntity = new InvestmentRecordRequestEntity();
		requestEntity.setId(id);
		requestEntity.setType("1");
		// The large page size asks for all records in one page; this screen never requests a
		// further page.
		requestEntity.setPagesize("1000");
		// user_id is sent only when a user is logged in; otherwise the request goes out without
		// it.
		if (BaseApplication.mUser != null)
		{
			requestEntity.setUser_id(BaseApplication.mUser.getId());
		}

		StartLoading(SanBiaoInvestRecorderActivity.this, "正在加载中...");
		new RequestGetInvestmentRecordList(new MyHandler()
		{

			@Override
			public void dispatchMessage(Message msg)
			{
				String error = "未知错误";
				// The loading indicator is closed before any branch, so every result code,
				// including unhandled ones, dismisses it.
				StopLoading();
				switch (msg.what)
				{
				case 0:
					InvestmentRecordResponseEntity responseEntity = (InvestmentRecordResponseEntity) msg.obj;
					InvestmentRecordResponseData info = responseEntity.getData();
					// The returned list replaces investList and goes straight into a new adapter,
					// which is rebuilt on each successful response.
					investList = info.getRetailorderlist();
					// A null or empty list shows the empty view.
					if (investList != null && !investList.isEmpty())
					{
						showListView();
						mAdapter = new SanBiaoInvestRecorderAdapter(
								SanBiaoInvestRecorderActivity.this, investList);
						mListView.setAdapter(mAdapter);
					}
					else
					{
						showEmptyView();
					}
					break;
				case -100:
					// For -100 and -200 the message object is shown as text; for -300 it is cast
					// to BaseEntity.
					showEnsureDialog(msg.obj.toString());
					break;
				case -200:
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:
					String code = ((BaseEntity) msg.obj).getRet();
					// An empty ret string shows the generic error. Otherwise the numeric code
					// picks the message, and any code other than 301 or 302 keeps the generic
					// text.
					if (TextUtils.isEmpty(code))
					{
						error = "未知错误";
					}
					else
					{

						switch (((BaseEntity) msg.obj).getRetCode())
						{
						case 301:
							error = "该标的不存在";
							break;
						case 302:
							error = "参数不完整";

						default:
							break;
						}

					}
					showEnsureDialog(error);
					break;

				default:
					break;
				}

				super.dispatchMessage(msg);
			}


			@Override
			public void onLoginTimeOut()
			{
				super.onLoginTimeOut();
			}

		}, requestEntity).start();
	}
}
