/*
 * Shows one plan order: a header of eight text fields filled from the first record of a plan
 * request, and below it a paged, pull-to-refresh list of the investments made under that order.
 * init reads nid from the intent, sets up the list and calls getNewPlayerList. A successful reply
 * stores the record in detailinfo and fills the header through updateview, which also sets winid.
 * Only then does it call getWinplanRecordList, whose request sends that winid. pageindex and
 * totalpagecount are shared by that request, Refresh and LoadMore to track paging.
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.LVMyWinplanDetailAdapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Investlist;
import com.cyvitro.cyvitro.model.Recordorderlist;
import com.cyvitro.cyvitro.model.WinInvestListRequestEntity;
import com.cyvitro.cyvitro.model.WinInvestListResponseData;
import com.cyvitro.cyvitro.model.WinInvestListResponseEntity;
import com.cyvitro.cyvitro.model.WinplanRequestEntity;
import com.cyvitro.cyvitro.model.WinplanResponesData;
import com.cyvitro.cyvitro.model.WinplanResponesEntity;
import com.cyvitro.cyvitro.request.RequestMywinplandetail;
import com.cyvitro.cyvitro.request.RequestWinPlan;
import com.cyvitro.cyvitro.view.toast.MessageToast;
import com.cyvitro.cyvitro.view.xlistview.XListView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 计划明细
 */
public class MyWinplanDetailActivity extends BaseActivity {
	/**
	 * Header fields, written only by updateview: name, amount, a status-dependent total,
	 * sy_account, the configured repayment type, period, rate and added date.
	 */
	private TextView tv_mywinplandetail_1;
	private TextView tv_mywinplandetail_2;
	private TextView tv_mywinplandetail_3;
	private TextView tv_mywinplandetail_4;
	private TextView tv_mywinplandetail_5;
	private TextView tv_mywinplandetail_6;
	private TextView tv_mywinplandetail_7;
	private TextView tv_mywinplandetail_8;
	
	private XListView lv_mywinplandetail_1;
	private LVMyWinplanDetailAdapter madapter;
	/**
	 * Backing rows for madapter; the record-list reply appends to it and Refresh empties it.
	 */
	private List<Investlist> investlist;
	
	//参数
	/**
	 * 加载页码
	 */
	private int pageindex=1;
	/**
	 * 总页数
	 */
	private int totalpagecount=0;
	/**
	 * Plan order number from the intent; getNewPlayerList refuses to load without it.
	 */
	private String nid=null;
	
	/**
	 * First record returned by the plan request; it stays null until one arrives.
	 */
	private Recordorderlist detailinfo=null;
	
	/**
	 * Order id copied from detailinfo in updateview, used as winorderid in the record-list request
	 * and passed on by item clicks.
	 */
	private String winid=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentViewWithDefaultTitle(R.layout.activity_mywinplandetail);
		this.setmTitle("计划明细");
		findview();
		init();
	}
	
	private void findview(){
		tv_mywinplandetail_1=(TextView)findViewById(R.id.tv_mywinplandetail_1);
		tv_mywinplandetail_2=(TextView)findViewById(R.id.tv_mywinplandetail_2);
		tv_mywinplandetail_3=(TextView)findViewById(R.id.tv_mywinplandetail_3);
		tv_mywinplandetail_4=(TextView)findViewById(R.id.tv_mywinplandetail_4);
		tv_mywinplandetail_5=(TextView)findViewById(R.id.tv_mywinplandetail_5);
		tv_mywinplandetail_6=(TextView)findViewById(R.id.tv_mywinplandetail_6);
		tv_mywinplandetail_7=(TextView)findViewById(R.id.tv_mywinplandetail_7);
		tv_mywinplandetail_8=(TextView)findViewById(R.id.tv_mywinplandetail_8);
		lv_mywinplandetail_1=(XListView)findViewById(R.id.lv_mywinplandetail_1);
	}
	private void init(){
		//获取intent数据
		Bundle bd=this.getIntent().getExtras();
		if(bd!=null)
		{
			nid=bd.getString("nid");
		}
		//初始化lv_mywinplandetail_1
		lv_mywinplandetail_1.initWithContext(this);
		lv_mywinplandetail_1.setPullLoadEnable(true);
		lv_mywinplandetail_1.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				Refresh();
				
			}
			
			@Override
			public void onLoadMore() {
				LoadMore();	
				
			}
		});
		lv_mywinplandetail_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bd = new Bundle();
				// The data index is position minus 2, so tapping list position 2 opens the first
				// entry of investlist.
				bd.putString("nid", investlist.get(position-2).getPublishnid());
				bd.putString("winid", winid);
				MyWinplanDetailActivity.this.openActivity(MyPublishDetailForWinplanActivity.class, bd);
			}
		});
		investlist=new ArrayList<Investlist>();
		madapter=new LVMyWinplanDetailAdapter(this,investlist);
		
		lv_mywinplandetail_1.setAdapter(madapter);
		getNewPlayerList();
	}
	/**
	 * 更新页面
	 */
	private void updateview(){
		// Must be set here, before getWinplanRecordList runs, because that request sends winid.
		winid=detailinfo.getId();
		tv_mywinplandetail_1.setText(detailinfo.getName());
		tv_mywinplandetail_2.setText(detailinfo.getAccount());
		
		// Status 2 shows interest_yh as given. Status 5 sums account, income and jllx with
		// BigDecimal, so "1000.00", "12.50" and "1.20" show 1013.70, and all three strings must be
		// numeric text. Every other status shows 0.00.
		if("2".equals(detailinfo.getStatus()))
		{
			tv_mywinplandetail_3.setText(detailinfo.getInterest_yh());
		}else if("5".equals(detailinfo.getStatus()))
		{
			BigDecimal account=new BigDecimal(detailinfo.getAccount());
			BigDecimal income=new BigDecimal(detailinfo.getIncome());
			BigDecimal jllx=new BigDecimal(detailinfo.getJllx());
			
			tv_mywinplandetail_3.setText(account.add(income).add(jllx)+"");
		}else
		{
			tv_mywinplandetail_3.setText("0.00");
		}
		tv_mywinplandetail_4.setText(detailinfo.getSy_account());
		tv_mywinplandetail_5.setText(BaseApplication.Config.getWin_constant().getRepayment_type());
		// Types 11 and 12 show the period in days and every other type in months; for example,
		// period 30 shows 30天.
		if(detailinfo.getType().equals("11")||detailinfo.getType().equals("12"))
		{
			tv_mywinplandetail_6.setText(detailinfo.getPeriod()+"天");
		}else
		{
			tv_mywinplandetail_6.setText(detailinfo.getPeriod()+"个月");
		}
		// Empty rates are written back as "0" on detailinfo so that the parseFloat calls below get
		// a number.
		if(TextUtils.isEmpty(detailinfo.getInterest_apr()))
		{
			detailinfo.setInterest_apr("0");
		}
		if(TextUtils.isEmpty(detailinfo.getAppend_apr()))
		{
			detailinfo.setAppend_apr("0");
		}
		// Float formatting always adds a decimal: interest 8 with append 0 shows 8.0%, and
		// interest 8.5 with append 1 shows 8.5%+1.0%.
		tv_mywinplandetail_7.setText(String.valueOf(Float.parseFloat(detailinfo.getInterest_apr()))+"%"+(Float.parseFloat(detailinfo.getAppend_apr())==0?"":"+"+Float.parseFloat(detailinfo.getAppend_apr())+"%"));
		// add_time holds seconds; multiplying by 1000 gives the milliseconds Date expects, and the
		// result is formatted in the device time zone.
		tv_mywinplandetail_8.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(detailinfo.getAdd_time())*1000)).toString());
	}
	/**
	 * 获取个人计划明细
	 */
	private void getNewPlayerList(){
		
		WinplanRequestEntity winplanRequestEntity = new WinplanRequestEntity();
		String userid=BaseApplication.mUser.getId();
		// The user id must be numeric text, otherwise parseInt throws before any request is sent.
		int user=Integer.parseInt(userid);
		winplanRequestEntity.setType("9");
		winplanRequestEntity.setUserid(user);//当前登录用户的id
		// Without nid there is nothing to query, so an error dialog is shown and tapping it closes
		// the activity.
		if(nid!=null)
		{
			winplanRequestEntity.setNid(nid);
			//开启加载动画
			StartLoading(this, "正在加载中...");

			new RequestWinPlan(new MyHandler(){
				@Override
				public void dispatchMessage(Message msg) {
					Utils.closeWaitingDialog();
					switch(msg.what){
					case 0://请求成功
						WinplanResponesEntity winplanResponesEntity=(WinplanResponesEntity)msg.obj;
						WinplanResponesData data = winplanResponesEntity.getData();
						List<Recordorderlist> list =data.getRecordorderlist();
						if(list!=null&&list.size()!=0)
						{
							detailinfo=list.get(0);
						}
						if(detailinfo!=null)
						updateview();
						if(detailinfo!=null)
						madapter.setOrderStatu(detailinfo.getStatus());
						// The loading indicator stays on here, and getWinplanRecordList's handler
						// stops it once the list arrives. This call is made even when no record
						// came back.
						getWinplanRecordList();
						break;
					case -200:
					case -100:
						StopLoading();
						showErrorDialog(msg.obj.toString());
						break;
					case -300:
						//操作失败
						StopLoading();
						String error = "未知错误";
						// -300 carries a BaseEntity whose return code picks the message; codes not
						// listed keep 未知错误.
						int ret=	((BaseEntity) msg.obj).getRetCode();
						switch(ret){
						case 301:
							error = "用户未选择";
							break;
						case 302:
							error = "开始时间不能大于结束时间";
							break;
						case 500:
							error = "提现模式未启用";
							break;
						}
						showErrorDialog(error);
						break;
					}
					
					super.dispatchMessage(msg);
				}
				
				@Override
				public void onLoginTimeOut() {
					super.onLoginTimeOut();
				}
				
			}, winplanRequestEntity).start();
		}else
		{
			showErrorDialog("数据异常(error 1101)", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MyWinplanDetailActivity.this.finishCauseError();
					
				}
			});
		}
		
	}
	
	private void getWinplanRecordList(){
		WinInvestListRequestEntity winInvestListRequestEntity =new WinInvestListRequestEntity();
		winInvestListRequestEntity.setWinorderid(winid);
		winInvestListRequestEntity.setPageindex(this.pageindex);
		winInvestListRequestEntity.setPagesize(20);
		winInvestListRequestEntity.setUserid(BaseApplication.mUser.getId());
		winInvestListRequestEntity.setRecovertype("2");
		new RequestMywinplandetail(new MyHandler(){
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				StopLoading();
				switch(msg.what){
				case 0://请求成功
					WinInvestListResponseEntity winInvestListResponseEntity=(WinInvestListResponseEntity)msg.obj;
					WinInvestListResponseData myDate = winInvestListResponseEntity.getData();
					List<Investlist> list=myDate.getInvestlist();
					// The page total is read only from the first reply after start or Refresh,
					// while it is still 0.
					if(totalpagecount==0)
					{
						totalpagecount=Integer.parseInt(myDate.getTotalpagecount());
					}
					//刷新界面数据
					if(list!=null&&list.size()!=0)
					{
						for(int i=0;i<list.size();i++)
						{
							investlist.add(list.get(i));
						}
					}
					// pageindex advances even when the page came back empty; LoadMore compares it
					// with totalpagecount.
					pageindex++;
					madapter.notifyDataSetChanged();
					break;
				case -200:
				case -100:
					// On either failure code, tapping the dialog closes the activity.
					showErrorDialog(msg.obj.toString() ,new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							MyWinplanDetailActivity.this.finishCauseError();
						}
					});
					break;
				case -300:
					//操作失败
					String error1 = "未知错误";
					int ret=	((BaseEntity) msg.obj).getRetCode();
					switch(ret){
					
					case 301:
						error1 = "该赢计划订单不存在";
						break;
					case 500:
						error1 = "系统错误";
						break;
					}
					showErrorDialog(error1 ,new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							MyWinplanDetailActivity.this.finishCauseError();
						}
					});
				}
				// From here on the code runs for every reply, so both pull indicators stop
				// whatever the outcome.
				super.dispatchMessage(msg);
				//停止刷新与加载
				lv_mywinplandetail_1.stopLoadMore();
				lv_mywinplandetail_1.stopRefresh();
			}
			
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
			
		}, winInvestListRequestEntity).start();
		
	}
	
	private void Refresh() {
		// Rows are cleared at once, and the adapter is notified straight away.
		investlist.clear();
		madapter.notifyDataSetChanged();
		// Resetting totalpagecount to 0 lets the next reply set it again; the header is not
		// reloaded.
		pageindex = 1;
		totalpagecount = 0;
		getWinplanRecordList();
	}
	
	private void LoadMore() {
		// With totalpagecount 3, pageindex is 4 once pages 1 to 3 have loaded, so the toast shows
		// and no request is sent. stopLoadMore is called here because no reply will arrive to stop
		// it.
		if (pageindex > totalpagecount) {
			new MessageToast(this, "没有更多了").show();
			lv_mywinplandetail_1.stopLoadMore();
		} else
			getWinplanRecordList();
	}
	
}
