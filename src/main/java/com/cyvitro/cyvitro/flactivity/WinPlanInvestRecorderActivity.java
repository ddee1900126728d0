/*
 * Shows, in a single request, the investment records for the id passed in the launching intent's
 * extras. onCreate sets the layout, reads the id and starts the request, then looks up the list
 * and the empty-view stub. The response handler appends the returned rows to investList and then
 * either binds a new adapter or swaps in the empty view. Error replies become a text shown through
 * showEnsureDialog.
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
import com.cyvitro.cyvitro.fladapter.WinPlanInvestRecorderAdapter;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.InvestmentRecord;
import com.cyvitro.cyvitro.model.InvestmentRecordResponseData;
import com.cyvitro.cyvitro.model.InvestmentRecordResponseEntity;
import com.cyvitro.cyvitro.model.WinPlanRecordRequest;
import com.cyvitro.cyvitro.request.RequestGetWinPlanRecord;

import java.util.ArrayList;
import java.util.List;

public class WinPlanInvestRecorderActivity extends BaseActivity{

	private ListView mListView;

	private ViewStub view_stup_null;

	private WinPlanInvestRecorderAdapter mAdapter;
	private String id;
	/**
	 * Only ever grows: each successful reply appends its rows here, and the adapter is built on
	 * this same list.
	 */
	private List<InvestmentRecord> investList = new ArrayList<InvestmentRecord>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadXml();
		getIntentData();
		initView();
	}

	public void loadXml() {
		setContentViewWithBackTextTitle(R.layout.fl_title,R.layout.fl_activity_winplan_invest_recorder_listview,false);
		setmTitle("投资记录");
	}

	public void getIntentData() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// The request is sent only when extras exist, so without them the screen never loads
			// anything.
			id = b.getString("id");
			getInvestRecord();
		}
	}

	public void initView() {
		mListView = (ListView) findViewById(R.id.invest_recorder_listview); // listview
																					// 的初始化
		view_stup_null = (ViewStub) findViewById(R.id.view_stup_null);
	}

	public void showEmptyView() {
		mListView.setVisibility(View.GONE);
		// A null stub means initView has not looked it up yet, so it is found and inflated here;
		// otherwise the existing reference is just made visible.
		if (view_stup_null == null) {
			view_stup_null = (ViewStub) findViewById(R.id.view_stup_null);
			view_stup_null.inflate();
		} else {
			view_stup_null.setVisibility(View.VISIBLE);
		}
	}

	public void showListView() {
		mListView.setVisibility(View.VISIBLE);
		if (view_stup_null != null) {
			view_stup_null.setVisibility(View.GONE);
		}

	}
	
	public void getInvestRecord(){
		WinPlanRecordRequest requestEntity=new WinPlanRecordRequest();
		requestEntity.setWin_nid(id);
		requestEntity.setType(1);
		// Asks for up to 1000 rows in one page, and this screen never requests a second page.
		requestEntity.setPagesize(1000);
		// The user id is added only when a user is held in BaseApplication, so the request may go
		// out without one.
		if(BaseApplication.mUser!=null){
			requestEntity.setUser_id(BaseApplication.mUser.getId());
		}
		StartLoading(WinPlanInvestRecorderActivity.this,"正在加载中...");
		new RequestGetWinPlanRecord(new MyHandler(){
			@Override
			public void dispatchMessage(Message msg) {
				// The loading indicator is dismissed first for every message code, including codes
				// that fall through to the default branch.
				StopLoading();
				switch (msg.what) {
			    case 0:
				    InvestmentRecordResponseEntity responseEntity=(InvestmentRecordResponseEntity) msg.obj;
				    InvestmentRecordResponseData info = responseEntity.getData();
					   //获取响应数据集合
				   if(info!=null){
					   if(info.getRetailorderlist() != null){
					     for(int i = 0 ; i < info.getRetailorderlist().size() ; i++){
						 investList.add(info.getRetailorderlist().get(i));
					     }
					   } 
				   }
				    // Shows the list only when at least one row is held; a reply with null data or
				    // a null row list ends in the empty view.
				    if (investList != null && !investList.isEmpty()) {
					  showListView();
				      mAdapter = new WinPlanInvestRecorderAdapter(WinPlanInvestRecorderActivity.this, investList);
				      mListView.setAdapter(mAdapter);
				    }else {
					  showEmptyView();
				    }
				    break;
                // For these two codes the text of msg.obj is shown as it is.
                case -200:
                case -100:
    		    	showEnsureDialog(msg.obj.toString());
	     		    break;
	     		case -300:
	     			BaseEntity be=(BaseEntity) msg.obj;	
	     			String strError=null;	
					// An empty ret gives the generic unknown-error text; otherwise retCode 301 and
					// 302 each get their own text and any other code gets the generic one.
					if(TextUtils.isEmpty(be.getRet())){
						strError="未知错误";
					}else {
						switch (((BaseEntity) msg.obj).getRetCode()) {
						case 301:
							strError="该标的不存在";
							break;
						case 302:
							strError="参数不完整";
							break;								
						default:
							strError="未知错误";
							break;
						}
					}
	     			showEnsureDialog(strError);
					break;
				default:
					break;
				}
				// Hands the message on to MyHandler's own handling after this screen's handling is
				// done.
				super.dispatchMessage(msg);
			}
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, requestEntity).start();
	}


}
