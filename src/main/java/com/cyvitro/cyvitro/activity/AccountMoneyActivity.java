/*
 * Shows the logged-in user's account balances and a paged, filterable list of money records, and
 * routes recharge and withdrawal taps through identity and bank-card checks. onCreate binds the
 * views, and init wires the adapters, the two filter dropdowns and the listeners. Each onResume
 * clears the list and calls getAccountInfo, whose success then calls getMoneyList. The paging
 * fields pageindex and totalpage and the filters record_type_id and time are shared by the filter
 * handlers, Refresh, getMore and getMoneyList. A tap on recharge or withdrawal goes through
 * checkidcardforRecharge, then findcard, before another screen opens.
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.LVAccountMoneyAdapter1;
import com.cyvitro.cyvitro.adapter.LVAccountMoneyAdapter2;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AccountMoneyType;
import com.cyvitro.cyvitro.model.AccountSecurityRequestEntity;
import com.cyvitro.cyvitro.model.AccountSecurityResponseData;
import com.cyvitro.cyvitro.model.AccountSecurityResponseEntity;
import com.cyvitro.cyvitro.model.Accountlist;
import com.cyvitro.cyvitro.model.Creditcardlist;
import com.cyvitro.cyvitro.model.DepositsHistoryRequestEntity;
import com.cyvitro.cyvitro.model.DepositsHistoryResponesData;
import com.cyvitro.cyvitro.model.DepositsHistoryResponesEntity;
import com.cyvitro.cyvitro.model.FindbankcardRequestEntity;
import com.cyvitro.cyvitro.model.FindbankcardResponseData;
import com.cyvitro.cyvitro.model.FindbankcardResponseEntity;
import com.cyvitro.cyvitro.model.MyearnRequestEntity;
import com.cyvitro.cyvitro.model.MyearnResponesEntity;
import com.cyvitro.cyvitro.model.MyearnResponseDate;
import com.cyvitro.cyvitro.model.Recordlist;
import com.cyvitro.cyvitro.model.Users_approve;
import com.cyvitro.cyvitro.request.RequestAccountSecurity;
import com.cyvitro.cyvitro.request.RequestDepositsHistory;
import com.cyvitro.cyvitro.request.RequestFindbankcard;
import com.cyvitro.cyvitro.request.RequestMyearn;
import com.cyvitro.cyvitro.view.toast.MessageToast;
import com.cyvitro.cyvitro.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class AccountMoneyActivity extends BaseActivity {
	private TextView act_accountmoney_canuse, act_accountmoney_cantuse,
			act_accountmoney_total;
	/**
	 * Next page to request, starting at 1. Each successful list response advances it, and every
	 * filter change, refresh or resume resets it to 1.
	 */
	private int pageindex = 1;
	/**
	 * Counter bumped by each getMoneyList call; each response handler keeps the value current at
	 * its creation and compares it on arrival.
	 */
	private int mainThread=0;
	/**
	 * record_type_id holds the comma-separated codes of the chosen type entry and is sent even
	 * when empty; time holds a window in milliseconds, and when empty no start or end time is
	 * sent.
	 */
	private String record_type_id="",time="";
	private LVAccountMoneyAdapter1 listadapter;
	private LVAccountMoneyAdapter2 adapter_type,adapter_time;
	private XListView lv_accountmoney_1;
	private ListView lv_accountmoney_2, lv_accountmoney_3;
	private TextView tv_accountmoney_type, tv_accountmoney_time,
			tv_accountmoney_recharge, tv_accountmoney_withdrawal,act_accountmoney_earnings;
	private List<AccountMoneyType> typelist = new ArrayList<AccountMoneyType>();
	private List<AccountMoneyType> timelist = new ArrayList<AccountMoneyType>();
	/**
	 * Indices of the chosen dropdown entries, used to clear the old selection flag and to scroll a
	 * reopened dropdown to the current choice.
	 */
	private int choosetypeindex = 0,choosetimeindex=0;
	/**
	 * Open state of each dropdown; each header's click handler closes the other dropdown first, so
	 * at most one is shown.
	 */
	private boolean typeopen=false,timeopen=false;
	/**
	 * Page count reported by the server; 0 means unknown, and it is filled only from the first
	 * successful response after a reset.
	 */
	private int totalpage = 0;
	private List<Recordlist> recordlist;
	
	/**
	 * Request kinds passed through checkidcardforRecharge into findcard to pick the target screen.
	 */
	private final int RECHARGE=1,WITHDRAWAL=2;//充值、提现
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_accountmoney);
		setmTitle("账户余额");
		findview();
		init();
	}

	private void findview() {
		act_accountmoney_canuse = (TextView) findViewById(R.id.act_accountmoney_canuse);
		act_accountmoney_cantuse = (TextView) findViewById(R.id.act_accountmoney_cantuse);
		act_accountmoney_total = (TextView) findViewById(R.id.act_accountmoney_total);
		act_accountmoney_earnings = (TextView) findViewById(R.id.act_accountmoney_earnings);
		lv_accountmoney_1 = (XListView) findViewById(R.id.lv_accountmoney_1);
		lv_accountmoney_2 = (ListView) findViewById(R.id.lv_accountmoney_2);
		lv_accountmoney_3 = (ListView) findViewById(R.id.lv_accountmoney_3);

		tv_accountmoney_type = (TextView) findViewById(R.id.tv_accountmoney_type);
		tv_accountmoney_time = (TextView) findViewById(R.id.tv_accountmoney_time);
		tv_accountmoney_recharge = (TextView) findViewById(R.id.tv_accountmoney_recharge);
		tv_accountmoney_withdrawal = (TextView) findViewById(R.id.tv_accountmoney_withdrawal);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onCreate has already built recordlist and listadapter by this point. Clearing and
		// resetting paging here makes every return to the screen reload balances and then page 1.
		recordlist.clear();
		listadapter.notifyDataSetChanged();
		pageindex=1;
		totalpage=0;
		getAccountInfo();
	}

	private void init() {
		recordlist=new ArrayList<Recordlist>();
		listadapter=new LVAccountMoneyAdapter1(this, recordlist);
		lv_accountmoney_1.initWithContext(this);
		lv_accountmoney_1.setPullLoadEnable(true);
		lv_accountmoney_1.setAdapter(listadapter);
		lv_accountmoney_1.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				Refresh();//刷新
			}
			
			@Override
			public void onLoadMore() {
				getMore();//加载更多
			}
		});
		
		// The second argument is sent as record_type_id, and the true flag marks the initially
		// selected entry, whose empty value means all types.
		typelist.add(new AccountMoneyType("全部操作", "", true));
		typelist.add(new AccountMoneyType("充值", "4"));
		typelist.add(new AccountMoneyType("提现", "5,7,14,15"));
		typelist.add(new AccountMoneyType("投标", "12,16,17,18,19,35,46"));
		typelist.add(new AccountMoneyType("回收利息", "1,22,24,27"));
		typelist.add(new AccountMoneyType("回收本金", "13,23"));
		typelist.add(new AccountMoneyType("活动", "6,26,27,28,29,33,44,201,41,39,42,43"));
		
		adapter_type = new LVAccountMoneyAdapter2(this, typelist);
		lv_accountmoney_2.setAdapter(adapter_type);
		
		timelist.add(new AccountMoneyType("全部时间", "", true));
		// Window lengths in milliseconds: 7×24×3600×1000 = 604800000 and 30×24×3600×1000 =
		// 2592000000; the second exceeds int range, so getMoneyList parses them as long.
		timelist.add(new AccountMoneyType("最近7天", "604800000"));
		timelist.add(new AccountMoneyType("最近30天", "2592000000"));
		
		adapter_time = new LVAccountMoneyAdapter2(this, timelist);
		lv_accountmoney_3.setAdapter(adapter_time);
		
		tv_accountmoney_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The time dropdown is closed first, then the type dropdown is toggled, and the
				// header turns blue while its dropdown is open.
				if(timeopen){
					lv_accountmoney_3.setVisibility(View.GONE);
					timeopen=false;
					tv_accountmoney_time.setTextColor(getResources().getColor(R.color.black));
				}
				if(typeopen){
					lv_accountmoney_2.setVisibility(View.GONE);
					typeopen=false;
					tv_accountmoney_type.setTextColor(getResources().getColor(R.color.black));
				}else{
					lv_accountmoney_2.setSelection(choosetypeindex);
					lv_accountmoney_2.setVisibility(View.VISIBLE);
					typeopen=true;
					tv_accountmoney_type.setTextColor(getResources().getColor(R.color.V2_Blue1));
				}
			}
		});

		lv_accountmoney_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Closes the dropdown, resets paging, stops any pull animation and empties the
				// list before requesting page 1 with the new type.
				lv_accountmoney_2.setVisibility(View.GONE);
				typeopen=false;
				tv_accountmoney_type.setTextColor(getResources().getColor(R.color.black));
				pageindex=1;
				totalpage=0;
				tv_accountmoney_type.setText(typelist.get(position).getName()+" >");
				record_type_id=typelist.get(position).getValue();
				// The old entry's flag must be cleared before choosetypeindex is overwritten, or
				// two entries would stay marked.
				typelist.get(choosetypeindex).setIsSelect(false);
				typelist.get(position).setIsSelect(true);
				adapter_type.notifyDataSetChanged();
				choosetypeindex=position;
				lv_accountmoney_1.stopLoadMore();
				lv_accountmoney_1.stopRefresh();
				recordlist.clear();
				listadapter.notifyDataSetChanged();
				getMoneyList();
			}
		});
		
		tv_accountmoney_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(typeopen){
					lv_accountmoney_2.setVisibility(View.GONE);
					typeopen=false;
					tv_accountmoney_type.setTextColor(getResources().getColor(R.color.black));
				}
				if(timeopen){
					lv_accountmoney_3.setVisibility(View.GONE);
					timeopen=false;
					tv_accountmoney_time.setTextColor(getResources().getColor(R.color.black));
				}else{
					lv_accountmoney_3.setSelection(choosetimeindex);
					lv_accountmoney_3.setVisibility(View.VISIBLE);
					timeopen=true;
					tv_accountmoney_time.setTextColor(getResources().getColor(R.color.V2_Blue1));
				}
			}
		});

		lv_accountmoney_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Mirrors the type selection handler but stores the chosen window in time.
				timeopen=false;
				tv_accountmoney_time.setTextColor(getResources().getColor(R.color.black));
				time=timelist.get(position).getValue();
				pageindex=1;
				totalpage=0;
				lv_accountmoney_3.setVisibility(View.GONE);
				tv_accountmoney_time.setText(timelist.get(position).getName()+" >");
				timelist.get(choosetimeindex).setIsSelect(false);
				timelist.get(position).setIsSelect(true);
				adapter_time.notifyDataSetChanged();
				choosetimeindex=position;
				lv_accountmoney_1.stopLoadMore();
				lv_accountmoney_1.stopRefresh();
				recordlist.clear();
				listadapter.notifyDataSetChanged();
				getMoneyList();
			}
		});

		tv_accountmoney_recharge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkidcardforRecharge(RECHARGE);
			}
		});
		
		tv_accountmoney_withdrawal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkidcardforRecharge(WITHDRAWAL);
			}
		});
	}
	
	/**
	 * 获取帐户信息
	 * */
	 public void getAccountInfo(){
			// Integer.parseInt throws NumberFormatException if the stored user id is not numeric.
			String suserid= BaseApplication.mUser.getId();
			int userid = Integer.parseInt(suserid);
			MyearnRequestEntity myearnRequestEntity = new MyearnRequestEntity();
			myearnRequestEntity.setUserid(userid);
			StartLoading(this, "正在加载中...");
			new RequestMyearn(new MyHandler() {
				@Override
				public void dispatchMessage(Message msg) {
					Utils.closeWaitingDialog();
					StopLoading();
					// what 0 means success; -100 and -200 carry a message in msg.obj, and -300
					// carries a BaseEntity whose ret code picks the text.
					switch (msg.what) {
					case 0:
					MyearnResponesEntity myearnResponesEntity = (MyearnResponesEntity) msg.obj;
					MyearnResponseDate myDate=myearnResponesEntity.getData();
					Accountlist accountinfo= myDate.getAccountlist();
					// Empty fields leave whatever text the view already shows.
					if(!TextUtils.isEmpty(accountinfo.getAccount())) 
						act_accountmoney_canuse.setText(accountinfo.getAccount());
					if(!TextUtils.isEmpty(accountinfo.getLock_account())) 
						act_accountmoney_cantuse.setText(accountinfo.getLock_account());
					if(!TextUtils.isEmpty(accountinfo.getTotal())) 
						act_accountmoney_total.setText(accountinfo.getTotal());
					if(!TextUtils.isEmpty(accountinfo.getEarn())) 
						act_accountmoney_earnings.setText(accountinfo.getEarn());
					// The record list is requested only after the balances succeed, so any error
					// branch leaves the list empty.
					getMoneyList();
						break;
					case -100:
					case -200:
						// Every error here closes the screen through finishCauseError once the
						// dialog is dismissed.
						showErrorDialog(msg.obj.toString(), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finishCauseError();
							}
						});
						break;
					case -300:
						String msgCoder = ((BaseEntity)msg.obj).getRet().toString();
						String msge ="";
						// Known ret codes 301, 302, 303 and 500 map to fixed messages, and any
						// other numeric code gets the unknown-error text.
						if(Integer.parseInt(msgCoder) == 301){
							msge = "参数不符合规范";
						}else if(Integer.parseInt(msgCoder) == 302){
							msge = "用户不存在";
						}else if(Integer.parseInt(msgCoder) == 303){
							msge = "未查找到数据";
						}else if(Integer.parseInt(msgCoder) == 500){
							msge = "系统错误";
						}else{
							msge = "未知错误";
						}
						showErrorDialog(msge, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finishCauseError();
							}
						});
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
			}, myearnRequestEntity) .start();
		}
	 
	 
	 
	 private void getMoneyList(){
			// Incremented before the handler is built, so the handler captures the new value and
			// any earlier outstanding request becomes stale.
			mainThread++;
			DepositsHistoryRequestEntity depositsHistoryRequestEntity = new DepositsHistoryRequestEntity();
			String userid= BaseApplication.mUser.getId();
			int user = Integer.parseInt(userid);
			depositsHistoryRequestEntity.setUserid(user);
			depositsHistoryRequestEntity.setPageindex(pageindex);
			depositsHistoryRequestEntity.setPagesize(10);
			depositsHistoryRequestEntity.setRecord_type_id(record_type_id);
			// The range is now minus the window, in seconds. Example: now 1000000000000 ms and
			// time 604800000 give end_time 1000000000 and start_time 999395200.
			if(!TextUtils.isEmpty(time)){
				Log.i("show----","systemtime:"+System.currentTimeMillis()+"time:"+time+"result:"+(System.currentTimeMillis()-Long.parseLong(time)));
				depositsHistoryRequestEntity.setEnd_time(System.currentTimeMillis()/1000+"");
				depositsHistoryRequestEntity.setStart_time((System.currentTimeMillis()-Long.parseLong(time))/1000+"");
			}
			
			new RequestDepositsHistory(new MyHandler() {
				// only the most recent request may update the list
				private int thread=mainThread;
				@Override
				public void dispatchMessage(Message msg) {
					// A stale response is dropped entirely, including the stopLoadMore and
					// stopRefresh calls, which the current request's handler performs instead.
					if(thread==mainThread){
					switch (msg.what) {
					case 0:
						DepositsHistoryResponesEntity depositsHistoryResponesEntity = (DepositsHistoryResponesEntity) msg.obj;
						DepositsHistoryResponesData data=depositsHistoryResponesEntity.getData();
						List<Recordlist> list=data.getRecordlist();
						// Only the first page after a reset sets totalpage, and Integer.parseInt
						// throws if the count is not numeric.
						if(totalpage==0) totalpage=Integer.parseInt(data.getTotalpagecount());
						// pageindex advances even when the page comes back empty.
						pageindex++;
						if(list!=null&&list.size()!=0){
							for(int i=0;i<list.size();i++) recordlist.add(list.get(i));
						}
						listadapter.notifyDataSetChanged();
						lv_accountmoney_1.itemheight=0;
						break;
					case -100:
					case -200:
						showErrorDialog(msg.obj.toString());
						break;
					case -300:
						showErrorDialog(((BaseEntity)msg.obj).getMsg().toString());
						break;
					default:
						break;
					}
					super.dispatchMessage(msg);	
					// Stops the pull indicators after any result of the current request, success
					// or error.
					lv_accountmoney_1.stopLoadMore();
					lv_accountmoney_1.stopRefresh();
					}
				}
				@Override
				public void onLoginTimeOut() {
					super.onLoginTimeOut();
				}
			}, depositsHistoryRequestEntity) .start();
		}
	 
		/**
		 * Same reset as a filter change but keeps the current filters.
		 */
		public void Refresh(){//刷新
			recordlist.clear();
			listadapter.notifyDataSetChanged();
			pageindex=1;
			totalpage=0;
			getMoneyList();
		}
		
		public void getMore(){//加载更多
			// Example: with totalpage 3, after three successful pages pageindex is 4, so only the
			// toast shows. Before any response totalpage is 0, so pageindex 1 exceeds it and no
			// request is made.
			if(pageindex>totalpage){
				Toast.makeText(this, "没有更多了~", Toast.LENGTH_SHORT).show();
				lv_accountmoney_1.stopLoadMore();
			}else getMoneyList();
		}
		
		/**
		 * The loading dialog started here stays up only on the card_status "2" path, where
		 * findcard's handler stops it; every other branch stops it here.
		 */
		private void checkidcardforRecharge(final int type){
			String suserid = BaseApplication.mUser.getId();
			int userid = Integer.parseInt(suserid);
			AccountSecurityRequestEntity accountSecurityRequestEntity = new AccountSecurityRequestEntity();
			accountSecurityRequestEntity.setUserid(userid + "");
			StartLoading(this, "正在加载中...");
			new RequestAccountSecurity(new MyHandler() {
				@Override
				public void dispatchMessage(Message msg) {
					Utils.closeWaitingDialog();
					switch (msg.what) {
					case 0:
						AccountSecurityResponseEntity accountSecurityResponseEntity = (AccountSecurityResponseEntity) msg.obj;
						AccountSecurityResponseData newDate = accountSecurityResponseEntity.getData();
						Users_approve users_approve =  newDate.getUserinfo().getUsers_approve();
						if(users_approve != null){
							String card_status = users_approve.getCard_status();
							// "1" sends the user to identity certification and "2" continues to
							// the bank card check; any other status, or missing approval info,
							// just closes the loading dialog.
							if("1".equals(card_status)){//未实名认证
								StopLoading();
								new MessageToast(AccountMoneyActivity.this, "您还没有实名认证\n请先实名认证").show();
								openActivity(IdCardCertificationActivity.class);
							}else if("2".equals(card_status)){
								findcard(type);
							}else{
								StopLoading();
							}
						}else{
							StopLoading();
						}
						break;
					case -100:
					case -200:
						StopLoading();
						showErrorDialog(msg.obj.toString());
						break;
					case -300:
						StopLoading();
						showErrorDialog(((BaseEntity)msg.obj).getMsg().toString());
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
			}, accountSecurityRequestEntity).start();
		}
		
		private void findcard(final int type) {
			FindbankcardRequestEntity findbankcardRequestEntity = new FindbankcardRequestEntity();
			String useid = BaseApplication.mUser.getId();
			int userid = Integer.parseInt(useid);
			findbankcardRequestEntity.setUserid(userid);
			new RequestFindbankcard(new MyHandler() {
				@Override
				public void dispatchMessage(Message msg) {
					Utils.closeWaitingDialog();
					StopLoading();
					switch (msg.what) {
					case 0:
						FindbankcardResponseEntity findbankcardResponseEntity = (FindbankcardResponseEntity) msg.obj;
						final FindbankcardResponseData myDate = findbankcardResponseEntity.getData();
						final List<Creditcardlist> cr = myDate.getCreditcardlist();
						// With no cards at all, both recharge and withdrawal are sent to the bank
						// card screen.
						if(cr == null || cr.size() == 0){//没有银行卡
							new MessageToast(AccountMoneyActivity.this, "您还没有添加银行卡\n请先添加银行卡").show();
							openActivity(com.cyvitro.cyvitro.flactivity.MyBankCardActivity.class);
						}else{
							// Scans for the first card whose getQuick is "1" and opens the target
							// screen at once. If the loop reaches the last card without one,
							// recharge gets a toast and the bank card screen, while withdrawal
							// still opens. Example: two cards with quick "0" and type WITHDRAWAL
							// reach i = 1 and open WithdrawalActivity.
							for(int i = 0 ; i < cr.size() ; i ++){
								if(cr.get(i).getQuick().equals("1")){//有快捷卡
									if(type == RECHARGE){//充值
										openActivity(com.cyvitro.cyvitro.flactivity.RechargeActivity.class);
									}else if(type == WITHDRAWAL){//提现
										openActivity(WithdrawalActivity.class);
									}
									break;
								}else {//此卡不是快捷卡
									if(i == cr.size() - 1){//判断是否为最后一张卡 如果是 则提示设置快捷卡
										if(type == RECHARGE){//充值
											new MessageToast(AccountMoneyActivity.this, "您还没有快捷支付卡\n请先设置快捷支付卡").show();
											openActivity(com.cyvitro.cyvitro.flactivity.MyBankCardActivity.class);
										}else if(type == WITHDRAWAL){//提现
											openActivity(WithdrawalActivity.class);
										}
									}else {
										continue;
									}
								}
							}
						}
						break;
					case -100:
					case -200:
						showErrorDialog(msg.obj.toString());
						break;
					case -300:
						showErrorDialog(((BaseEntity)msg.obj).getMsg().toString());
						break;
					default:
						break;
					}
					// Error branches only show a dialog, and no screen is opened for them.
					super.dispatchMessage(msg);	
				}
				@Override
				public void onLoginTimeOut() {
					super.onLoginTimeOut();
				}
			}, findbankcardRequestEntity).start();
		}
}
