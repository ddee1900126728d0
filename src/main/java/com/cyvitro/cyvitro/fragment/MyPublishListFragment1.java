/*
 * Lists the current user's order records of type "1", filtered by a status code and loaded page by
 * page from RequestWinPlan into an XListView with pull-to-refresh and load-more. The status comes
 * from the constructor and is saved to and restored from the instance-state bundle, so it survives
 * recreation. init builds the record list and adapter, then loads page 1. Refresh and LoadMore
 * both go through getNewPlayerList, whose response handler advances pageindex, learns totalpage,
 * and either appends to or replaces recordorderlist.
 */
package com.cyvitro.cyvitro.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.LVMyPublishList1Adapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Recordorderlist;
import com.cyvitro.cyvitro.model.WinplanRequestEntity;
import com.cyvitro.cyvitro.model.WinplanResponesData;
import com.cyvitro.cyvitro.model.WinplanResponesEntity;
import com.cyvitro.cyvitro.request.RequestWinPlan;
import com.cyvitro.cyvitro.view.toast.MessageToast;
import com.cyvitro.cyvitro.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyPublishListFragment1 extends BaseFragment {
	private XListView lv_my_publishlist; // 记录列表
	private int pageindex = 1; // 第几页
	/**
	 * 0 means the page count is not yet known; it is filled in from the first successful response
	 * after creation or after Refresh.
	 */
	private int totalpage = 0; // 总页数
	private List<Recordorderlist> recordorderlist;//订单集合
	private LVMyPublishList1Adapter mypublishlist1Adapter;// 记录适配器
	/**
	 * Sent as the request's status and passed to the adapter; it stays 2 unless the constructor or
	 * restored state sets it.
	 */
	private int state = 2;//状态
	

	public MyPublishListFragment1( int state) {
		this.state=state;

	}

	/**
	 * The framework needs this empty constructor to recreate the fragment; state then comes back
	 * through the bundle written in onSaveInstanceState.
	 */
	public MyPublishListFragment1() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("state", state);
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Restored before init so that the adapter and the first request use the saved status.
			state = savedInstanceState.getInt("state");
		}
		View contentVIew = inflater.inflate(R.layout.fragment_mypublishlist, container,false);
		findview(contentVIew);
		init();
		return contentVIew;
	}
	//初始化控件
	private void findview(View  contentView) {
		lv_my_publishlist = (XListView) contentView.findViewById(R.id.lv_my_publishlist);
	}
	//加载数据，初始化控件事件，显示界面用
		private void init() {
			recordorderlist =new ArrayList<Recordorderlist>();
			mypublishlist1Adapter=new LVMyPublishList1Adapter(getActivity(),recordorderlist,state);
			lv_my_publishlist.initWithContext(getActivity());
			lv_my_publishlist.setPullLoadEnable(true);
			lv_my_publishlist.setXListViewListener(new XListView.IXListViewListener() {
				@Override
				public void onRefresh() {
					Refresh();
				}

				@Override
				public void onLoadMore() {
					LoadMore();
				}
			});
			lv_my_publishlist.setAdapter(mypublishlist1Adapter);
			getNewPlayerList(0);
		}
	
	private void Refresh(){
		pageindex=1;
		// Resetting totalpage makes the next success read the page count again.
		totalpage=0;
		getNewPlayerList(1);
	}
	
	private void LoadMore(){
		// pageindex already points one past the last loaded page. With totalpage 2, pages 1 and 2
		// are requested, and the third attempt, at pageindex 3, only shows the toast. Before the
		// first response, totalpage is 0, so load-more also stops here.
		if (pageindex > totalpage) {
			new MessageToast(getActivity(), "没有更多了").show();
			lv_my_publishlist.stopLoadMore();
		} else {
		getNewPlayerList(0);
		}
	}

	// 获取记录列表
	private void getNewPlayerList(final int flag) {
		WinplanRequestEntity winplanRequestEntity = new WinplanRequestEntity();
		String userid=BaseApplication.mUser.getId();
		// parseInt throws NumberFormatException if the user id is not numeric.
		int user =Integer.parseInt(userid);
		winplanRequestEntity.setType("1");
		winplanRequestEntity.setUserid(user);
		winplanRequestEntity.setStatus(state+"");
		winplanRequestEntity
				.setPageindex(pageindex);
		winplanRequestEntity.setPagesize(10);
		new RequestWinPlan(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();// 关闭等待对话框
				MyPublishListFragment1.this.StopLoading();

				String strErrCode = "";
				switch (msg.what) {
				case 0:
					WinplanResponesEntity winplanEntity = (WinplanResponesEntity) msg.obj;
					WinplanResponesData winplandata = winplanEntity.getData();
					List<Recordorderlist> getrecordorderliststemp = winplandata.getRecordorderlist();
					 // The page count is read only once per refresh cycle; later responses do not
					 // change it.
					 if (totalpage==0) {
						 totalpage=Integer.parseInt(winplandata.getTotalpagecount());
					 }
					 
					 // Advances only on success, so a failed load requests the same page again
					 // next time.
					 pageindex++;
					 // flag 1 comes from Refresh and replaces the rows; flag 0 appends.
					 if (1==flag) {
						 recordorderlist.clear();
					} 
					if ((getrecordorderliststemp != null)&& (getrecordorderliststemp.size() != 0)) {
						for (int i = 0; i < getrecordorderliststemp.size(); i++) {
 
							recordorderlist.add(getrecordorderliststemp.get(i));
						}
					}
					mypublishlist1Adapter.notifyDataSetChanged();

					break;

				// Return codes 301, 302 and 500 map to specific messages; any other code shows a
				// generic one.
				case -300:

					BaseEntity entity = (BaseEntity) msg.obj;
					int errCode = entity.getRetCode();
					switch (errCode) {
					case 301:
						strErrCode = "用户未选择";
						break;
					case 302:
						strErrCode = "开始时间不能大于结束时间";
						break;
					case 500:
						strErrCode = "提现模式未启用";
						break;
					default:
						strErrCode = "未知错误";
						break;
					}
					showEnsureDialog(strErrCode); // 显示标签提示框
					break;

				case -100:
					// Exceptions from showing the toast are caught and logged, so the indicators
					// below are still stopped.
					try {
						Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_LONG).show();
						break;

					} catch (Exception e) {
						e.printStackTrace();
						break;
					}

				case -200:
					try {
						Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_LONG).show();
						break;
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				// Both indicators stop after every response branch.
				super.dispatchMessage(msg);
				lv_my_publishlist.stopLoadMore();
				lv_my_publishlist.stopRefresh();

			}// dispatchMessage

			@Override
			public void onLoginTimeOut() {

				super.onLoginTimeOut();
			}

		},
		winplanRequestEntity).start();
	}
}
