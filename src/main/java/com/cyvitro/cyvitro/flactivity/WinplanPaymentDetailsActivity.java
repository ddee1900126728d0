/*
 * Shows every repayment row of one order in a plain list, fetched by a single request for page 1
 * with up to 1000 rows. onCreate reads id, name and status from the extras, looks up the list,
 * then starts the request. The reply is handled in an anonymous MyHandler that first closes the
 * waiting dialog and loading state, then fills the list or shows the empty view or an error
 * dialog.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.LVMypublishDetailAdapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Recoverlist;
import com.cyvitro.cyvitro.model.SanbiaoDetailRequestEntity;
import com.cyvitro.cyvitro.model.SanbiaoResponseData;
import com.cyvitro.cyvitro.model.SanbiaoResponseEntity;
import com.cyvitro.cyvitro.request.RequestSanbiaoDetail;

import java.util.List;

/**
 * 还款详情
 */
public class WinplanPaymentDetailsActivity extends BaseActivity 
{
	private ListView mListView;
	private ViewStub view_stup_null;
	private String id = "";
	private String name = "";
	private String status = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_winplan_payment_details, false);
		getIntentData();
		init();
		getPublishRecordList();
	}
	
	public void getIntentData()
	{
		Bundle bundle = getIntent().getExtras();
		// Without extras, id, name and status stay empty and the title is not set.
		if (bundle != null) {
			id = bundle.getString("id");
			name = bundle.getString("name");
			status = bundle.getString("status");
			setmTitle(name);
		}
	}
	
	public void init()
	{
		mListView = (ListView) findViewById(R.id.winplan_payment_details_listview);
	}
	public void showEmptyView()
	{
		mListView.setVisibility(View.GONE);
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
	public void showListView()
	{
		mListView.setVisibility(View.VISIBLE);
		if (view_stup_null != null) 
		{
			view_stup_null.setVisibility(View.GONE);
		}
	}

	private void getPublishRecordList() {
	    SanbiaoDetailRequestEntity sanbiaoDetailRequestEntity=new SanbiaoDetailRequestEntity();
	    String suserid=BaseApplication.mUser.getId();
	    // The user id is sent as an int, so a non-numeric id throws NumberFormatException here.
	    int userid=Integer.parseInt(suserid);
	    sanbiaoDetailRequestEntity.setUserid(userid);
	    sanbiaoDetailRequestEntity.setOrder_id(id);
	    sanbiaoDetailRequestEntity.setPageindex(1);
	    // One page of 1000 is requested and there is no paging, so rows beyond that are not
	    // fetched.
	    sanbiaoDetailRequestEntity.setPagesize(1000);
	    int recovertype=2;
	    sanbiaoDetailRequestEntity.setRecovertype(recovertype);
        new RequestSanbiaoDetail(new MyHandler() {
            
            @Override
            public void dispatchMessage(Message msg) {
                Utils.closeWaitingDialog();
                StopLoading();
                switch (msg.what) {
                case 0:
                    SanbiaoResponseEntity sanbiaoResponseEntity = (SanbiaoResponseEntity) msg.obj;
                    SanbiaoResponseData myDate = sanbiaoResponseEntity.getData();
                    List<Recoverlist> list = myDate.getRecoverlist();
                    
                    if (list == null || list.size() == 0)
                    {
                        showEmptyView();
                    }
                    else
                    {
                        showListView();
                        // A new adapter is built for each successful reply and is given the order
                        // status passed in from the previous screen.
                        LVMypublishDetailAdapter adapter = new LVMypublishDetailAdapter(WinplanPaymentDetailsActivity.this, list);
                        mListView.setAdapter(adapter);
                        adapter.setOrderStatu(status);
                    }
                    break;
                case -300:
                    String errorMessage = "";
                    // ret is parsed as the numeric code; 500 and 301 get their own text and
                    // anything else is shown as unknown, while a non-numeric ret throws.
                    switch (Integer
                            .parseInt(((BaseEntity) msg.obj).getRet()
                                    .toString())) {
                    case 500:
                        errorMessage = "系统错误";
                        break;
                    case 301:
                        errorMessage = "参数不全";
                        break;
                    default:
                        errorMessage = "未知错误";
                        break;
                    }
                    showEnsureDialog(errorMessage);
                    break;
                case -200:
                case -100:
                    showEnsureDialog(msg.obj.toString());
                    break;
                }
                super.dispatchMessage(msg);
            }
            @Override
            public void onLoginTimeOut() {
                super.onLoginTimeOut();
            }
        }, sanbiaoDetailRequestEntity).start();
    }
}
