/*
 * Builds a short list of plans, one per plan kind, from a chain of list requests that run one
 * after another. getWinPlanList starts the chain: new-player plans (type "2,4"), then type "3",
 * then type "1" with periods 3, 6 and 12. Each step asks for page pageindex, keeps only the first
 * plan returned in winplanlist_temp, and starts the next step only when its reply has what 0. The
 * last step copies winplanlist_temp into winplanlist, the list the adapter draws. isRefreshing is
 * set when a chain starts and cleared when a step fails or the chain ends; the pull-to-refresh
 * listener reads it to avoid starting a second chain.
 */
package com.cyvitro.cyvitro.fragment;

import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.WinPlanDetailActivity;
import com.cyvitro.cyvitro.adapter.WinPlanListAdapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.model.WinPlanList;
import com.cyvitro.cyvitro.model.WinPlanListRequestEntity;
import com.cyvitro.cyvitro.model.WinPlanListResponseData;
import com.cyvitro.cyvitro.model.WinPlanListResponseEntity;
import com.cyvitro.cyvitro.request.RequestWinPlanList;
import com.cyvitro.cyvitro.view.xlistview.XListView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class H1_Fragment_2 extends BaseFragment  {

	private View mContentView;
	private XListView xlistview;
	private FragmentManager mFragmentManager;
	private WinPlanListAdapter winPlanListAdapter;
	
	private WinPlanListRequestEntity reqEntity;
	private List<WinPlanList> winplanlist;
	/**
	 * Staging list that the chain steps append to one at a time. The adapter's list only takes
	 * these entries at the end of the chain, so the rows shown are replaced in one go rather than
	 * growing step by step.
	 */
	private List<WinPlanList> winplanlist_temp = new ArrayList<WinPlanList>();
	/**
	 * Page asked for by every step of the chain. It starts at 1, Refresh resets it to 1 and
	 * getMore advances it; each step keeps the first plan of that page.
	 */
	private int pageindex = 1;
	private int pagesize = 6;
	/**
	 * Upper bound for pageindex in getMore. It is not assigned anywhere else in this class, so
	 * getMore stops at page 100.
	 */
	private int totalpage = 100;
	/**
	 * While true, a pull-to-refresh is ignored. This keeps two chains from appending to
	 * winplanlist_temp at the same time.
	 */
	private boolean isRefreshing = false;

	/**
	 * Static, so the latest handler passed to newInstance is the one init hands to the adapter.
	 * That happens when any instance creates its view.
	 */
	public static Handler mLoadinghandler;

	/**
	 * Stores the handler before creating the fragment, so init can pass it to WinPlanListAdapter.
	 */
	public static H1_Fragment_2 newInstance(Handler loadHandler) {
		mLoadinghandler = loadHandler;
		H1_Fragment_2 h1_fragment_2 = new H1_Fragment_2();
		return h1_fragment_2;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the returned view is handed back to the fragment
		// framework, which attaches it.
		View contentVIew = inflater.inflate(R.layout.h1_fragment_2,
				container, false);
		this.mContentView = contentVIew;
		
		// Order matters. initView must find xlistview before init configures it, and init must
		// create winplanlist and the adapter before initData starts requests whose handlers call
		// winPlanListAdapter.
		initView();
		init();
		initData();
		return contentVIew;
	}

	private void init() {
		mFragmentManager = getActivity().getFragmentManager();
		winplanlist= new ArrayList<WinPlanList>();
		xlistview.initWithContext(mContext);

		// 关闭上拉加载更多
		xlistview.setPullLoadEnable(false);

		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				if (!isRefreshing)
					Refresh();
			}

			@Override
			public void onLoadMore() {
				// 加载更多数据
				getMore();
			}
		});

		// 添加适配器
		winPlanListAdapter = new WinPlanListAdapter(mContext, mFragmentManager, 
				winplanlist,mLoadinghandler);
		xlistview.setAdapter(winPlanListAdapter);
		// Opens the detail screen for the tapped plan, passing its win_nid.
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Bundle bd = new Bundle();
				// The tap position is shifted by two to index winplanlist, and positions 0 and 1
				// open nothing. For example, position 3 opens the plan at index 1.
				if(position-2>=0){
					bd.putString("win_nid", winplanlist.get(position-2).getWin_nid());
					openActivity(WinPlanDetailActivity.class, bd);
					
					TCAgent.onEvent(getActivity(), "查看赢计划详情");
					
				}			
			}
		});

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		xlistview = (XListView) mContentView.findViewById(R.id.h_f2_xlistview);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		isRefreshing = true;
		// The first load passes ACTION_LOADMORE, so the first step does not clear
		// winplanlist_temp, which is still empty at this point.
		getWinPlanList(ACTION_LOADMORE);

	}

	/**
	 * Every load, whether initial, refresh or getMore, enters the chain here, at its first step.
	 */
	public void getWinPlanList(int action) {

		getNewPlayerWinplan(action);
		
	}

	
	
	/**
	 * 新手赢计划
	 */
	public void getNewPlayerWinplan(final int action) {
		
		// Each step builds a fresh request entity. The object given to an earlier request is not
		// altered when the field is reassigned.
		reqEntity = new WinPlanListRequestEntity();
		reqEntity.setPageindex(pageindex);
		reqEntity.setPagesize(pagesize);
		reqEntity.setType("2,4");
		reqEntity.setStatus("4,5,6,8,10");
		
		// The JSONObject is built only to check that the order string parses and is then
		// discarded. A parse failure is just printed, and the same string is still sent.
		String str = "{\"status\":\"asc\",\"sale_end_time\":\"desc\"}";
		try {
			new JSONObject(str);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		reqEntity.setOrder(str);

		
		new RequestWinPlanList(new MyHandler() {
			@Override
			public void dispatchMessage(android.os.Message msg) {
				// The waiting dialog is closed on every outcome, before the reply code is
				// examined.
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:

					WinPlanListResponseEntity responseEntity = (WinPlanListResponseEntity) msg.obj;
					WinPlanListResponseData newplaylistdata = responseEntity.getData();
					List<WinPlanList> list = newplaylistdata.getWinlist();
					// Only this first step resets itemheight and clears the staging list on a
					// refresh; later steps just append.
					if(ACTION_REFRESH==action){
						xlistview.itemheight = 0;
						winplanlist_temp.clear();
					}
					// With an empty or null list nothing is added and the chain moves on to the
					// next plan kind.
					if (list != null && list.size() != 0) {
						
						WinPlanList newPlayertWin = list.get(0); 
						winplanlist_temp.add(newPlayertWin);
						// winplanlist is unchanged at this point, so this only redraws the rows
						// already shown.
						winPlanListAdapter.notifyDataSetChanged();
					}
							
					// 接着查询下一类计划
					getShortWinplan(action);
					
					break;
				// -200 and -100 carry text in msg.obj, shown as a long toast. Any exception, for
				// example from a null obj or activity, is only printed.
				case -200:
					try {
						Toast.makeText(getActivity(), msg.obj.toString(),
								Toast.LENGTH_LONG).show();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;
				case -100:
					
					try {
						Toast.makeText(getActivity(), msg.obj.toString(),
								Toast.LENGTH_LONG).show();
					} catch (Exception e1) {
						e1.printStackTrace();
						
					}
					break;
				// -300 carries a BaseEntity whose numeric code selects a message. Codes 301, 302
				// and 500 have their own text, and any other code gets the unknown-error text.
				case -300:

					String errorMessage = "";
					// An empty ret falls through to the unknown-error message.
					switch (((BaseEntity) msg.obj).getRetCode()) {
					case 301:
						errorMessage = "开始时间不能大于结束时间";
						break;
					case 302:
						errorMessage = "参数不完整";
						break;
					case 500:
						errorMessage = "系统错误";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
					
					showEnsureDialog(errorMessage);

					break;
				}
				// After its own handling, MyHandler's dispatch also runs. Both the header and
				// footer spinners are then stopped, whatever the outcome.
				super.dispatchMessage(msg);
				xlistview.stopLoadMore();
				xlistview.stopRefresh();
				// On success isRefreshing stays true, because the chain is still running and a
				// later step will clear it.
				if (msg.what != 0) isRefreshing = false;

			} 

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}

		}, reqEntity).start();

	}
	
	/**
	 * Second step: type "3", with the same status filter and sort order as the first.
	 */
	public void getShortWinplan(final int action) {

		
		reqEntity = new WinPlanListRequestEntity();
		reqEntity.setPageindex(pageindex);
		reqEntity.setPagesize(pagesize);
		reqEntity.setType("3");
		reqEntity.setStatus("4,5,6,8,10");
		
		String str = "{\"status\":\"asc\",\"sale_end_time\":\"desc\"}";
		try {
			new JSONObject(str);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		reqEntity.setOrder(str);

		 
		new RequestWinPlanList(new MyHandler() {
			@Override
			public void dispatchMessage(android.os.Message msg) {
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:

					WinPlanListResponseEntity responseEntity = (WinPlanListResponseEntity) msg.obj;
					WinPlanListResponseData newplaylistdata = responseEntity.getData();
					
					// Like the other steps, get(0) is taken only when the list has items.
					List<WinPlanList> list = newplaylistdata.getWinlist();
					if (list != null && list.size() != 0) {
						WinPlanList shortWin = list.get(0);
						winplanlist_temp.add(shortWin);
					}
					// Unlike the first step, this redraws even when nothing was added.
					winPlanListAdapter.notifyDataSetChanged();
					
					
					// 接着查询下一类计划
					get_A_Winplan(action);
					
					break;
				case -200:

					// In this step and the later ones, -200 and -100 show a dialog instead of a
					// toast, without a try/catch.
					showEnsureDialog(msg.obj.toString());

					break;
				case -100:
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:

					String errorMessage = "";
					switch (((BaseEntity) msg.obj).getRetCode()) {
					case 301:
						errorMessage = "开始时间不能大于结束时间";
						break;
					case 302:
						errorMessage = "参数不完整";
						break;
					case 500:
						errorMessage = "系统错误";
						break;
					default:
						// With no matching code, an unknown-error message is shown.
						errorMessage = "未知错误";
						break;
					}
				
					showEnsureDialog(errorMessage);

					break;
				}
				super.dispatchMessage(msg);
				xlistview.stopLoadMore();
				xlistview.stopRefresh();
				if (msg.what != 0) isRefreshing = false;

			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}

		}, reqEntity).start();

	
	}
	
	/**
	 * 中期A
	 */
	public void get_A_Winplan(final int action) {

		
		reqEntity = new WinPlanListRequestEntity();
		reqEntity.setPageindex(pageindex);
		reqEntity.setPagesize(pagesize);
		// Type "1" plans are split by period; this step asks for period 3.
		reqEntity.setType("1");
		reqEntity.setPeriod(3);
		reqEntity.setPeriod_type(1);
		reqEntity.setStatus("4,5,6,8,10");
		
		
		String str = "{\"status\":\"asc\",\"sale_end_time\":\"desc\"}";
		try {
			new JSONObject(str);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		reqEntity.setOrder(str);

		
		 
		new RequestWinPlanList(new MyHandler() {
			@Override
			public void dispatchMessage(android.os.Message msg) {
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:

					WinPlanListResponseEntity responseEntity = (WinPlanListResponseEntity) msg.obj;
					WinPlanListResponseData newplaylistdata = responseEntity.getData();
					List<WinPlanList> list = newplaylistdata.getWinlist();
					if (list != null && list.size() != 0) {
						WinPlanList _A_Win = list.get(0);
						winplanlist_temp.add(_A_Win);
					}
					winPlanListAdapter.notifyDataSetChanged();
					
					// 接着查询下一类计划
					get_B_Winplan(action);
					
					break;
				case -200:

					showEnsureDialog(msg.obj.toString());

					break;
				case -100:
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:

					String errorMessage = "";
					switch (((BaseEntity) msg.obj).getRetCode()) {
					case 301:
						errorMessage = "开始时间不能大于结束时间";
						break;
					case 302:
						errorMessage = "参数不完整";
						break;
					case 500:
						errorMessage = "系统错误";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
				
					showEnsureDialog(errorMessage);

					break;
				}
				super.dispatchMessage(msg);
				xlistview.stopLoadMore();
				xlistview.stopRefresh();
				if (msg.what != 0) isRefreshing = false;

			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}

		}, reqEntity).start();
	
		
	}

	/**
	 * 中期B
	 */
	public void get_B_Winplan(final int action) {

		
		reqEntity = new WinPlanListRequestEntity();
		reqEntity.setPageindex(pageindex);
		reqEntity.setPagesize(pagesize);
		reqEntity.setType("1");
		reqEntity.setPeriod(6);
		reqEntity.setPeriod_type(1);
		reqEntity.setStatus("4,5,6,8,10");
		
		String str = "{\"status\":\"asc\",\"sale_end_time\":\"desc\"}";
		try {
			new JSONObject(str);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		reqEntity.setOrder(str);

		
		 
		new RequestWinPlanList(new MyHandler() {
			@Override
			public void dispatchMessage(android.os.Message msg) {
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:

					WinPlanListResponseEntity responseEntity = (WinPlanListResponseEntity) msg.obj;
					WinPlanListResponseData newplaylistdata = responseEntity.getData();
					List<WinPlanList> list = newplaylistdata.getWinlist();
					if (list != null && list.size() != 0) {
						
						WinPlanList _B_Win = list.get(0); 
						winplanlist_temp.add(_B_Win);
						winPlanListAdapter.notifyDataSetChanged();
					}
					
					// 接着查询下一类计划
					get_C_Winplan(action);
					
					break;
				case -200:

					showEnsureDialog(msg.obj.toString());

					break;
				case -100:
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:

					String errorMessage = "";
					// Unlike the other steps, this checks the raw ret string before the numeric
					// code is read.
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					String error = baseEntity.getRet();
					// An empty ret shows the unknown-error text, so parseInt below only sees a
					// non-empty string.
					if(TextUtils.isEmpty(error)){
						errorMessage = "未知错误";
					}else{
						switch (((BaseEntity) msg.obj).getRetCode()) {
						case 301:
							errorMessage = "开始时间不能大于结束时间";
							break;
						case 302:
							errorMessage = "参数不完整";
							break;
						case 500:
							errorMessage = "系统错误";
							break;
						default:
							errorMessage = "未知错误";
							break;
						}
					}
					
					showEnsureDialog(errorMessage);

					break;
				}
				super.dispatchMessage(msg);
				xlistview.stopLoadMore();
				xlistview.stopRefresh();
				if (msg.what != 0) isRefreshing = false;

			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}

		}, reqEntity).start();
		
		
	}
	
	/**
	 * 中期C
	 */
	public void get_C_Winplan(final int action) {

		
		reqEntity = new WinPlanListRequestEntity();
		reqEntity.setPageindex(pageindex);
		reqEntity.setPagesize(pagesize);
		reqEntity.setType("1");
		reqEntity.setPeriod(12);
		reqEntity.setPeriod_type(1);
		reqEntity.setStatus("4,5,6,8,10");
		
		
		String str = "{\"status\":\"asc\",\"sale_end_time\":\"desc\"}";
		try {
			new JSONObject(str);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		reqEntity.setOrder(str);

		 
		new RequestWinPlanList(new MyHandler() {
			@Override
			public void dispatchMessage(android.os.Message msg) {
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:

					WinPlanListResponseEntity responseEntity = (WinPlanListResponseEntity) msg.obj;
					WinPlanListResponseData newplaylistdata = responseEntity.getData();
					List<WinPlanList> list = newplaylistdata.getWinlist();
					if (list != null && list.size() != 0) {
						
						WinPlanList _C_Win = list.get(0); 
						winplanlist_temp.add(_C_Win);
					}
					// winplanlist is the list object given to the adapter in init, so it is
					// refilled in place rather than replaced. For example, if only the new-player
					// and period-3 steps returned plans, two rows are shown.
					winplanlist.clear();
					for(int x=0;x<winplanlist_temp.size();x++){
						winplanlist.add(winplanlist_temp.get(x));
					}
					winPlanListAdapter.notifyDataSetChanged();
					
					break;
				case -200:

					showEnsureDialog(msg.obj.toString());

					break;
				case -100:
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:

					String errorMessage = "";
					switch (((BaseEntity) msg.obj).getRetCode()) {
					case 301:
						errorMessage = "开始时间不能大于结束时间";
						break;
					case 302:
						errorMessage = "参数不完整";
						break;
					case 500:
						errorMessage = "系统错误";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
				
					showEnsureDialog(errorMessage);

					break;
				}
				super.dispatchMessage(msg);
				xlistview.stopLoadMore();
				xlistview.stopRefresh();
				// The chain ends here; earlier steps clear isRefreshing only when their request
				// fails.
				isRefreshing = false;
			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}

		}, reqEntity).start();

		
	}
	
	/**
	 * 中期D
	 */
	public void get_D_Winplan(final int action) {

		
		reqEntity = new WinPlanListRequestEntity();
		reqEntity.setPageindex(pageindex);
		reqEntity.setPagesize(1000);
		reqEntity.setType("1");
		reqEntity.setPeriod(24);
		reqEntity.setPeriod_type(1);
		reqEntity.setStatus("4,5,6,8,10");
		
		
		String str = "{\"status\":\"asc\",\"sale_end_time\":\"desc\"}";
		try {
			new JSONObject(str);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		reqEntity.setOrder(str);

		
		 
		new RequestWinPlanList(new MyHandler() {
			@Override
			public void dispatchMessage(android.os.Message msg) {
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:

					WinPlanListResponseEntity responseEntity = (WinPlanListResponseEntity) msg.obj;
					WinPlanListResponseData newplaylistdata = responseEntity.getData();
					List<WinPlanList> list = newplaylistdata.getWinlist();
					if (list != null && list.size() != 0) {
						WinPlanList _D_Win = list.get(0);
						winplanlist_temp.add(_D_Win);
					}
					
					
					// Unlike get_C_Winplan, this appends winplanlist_temp to winplanlist without
					// clearing it first, so existing rows stay. It also leaves isRefreshing
					// unchanged.
					for(int x=0;x<winplanlist_temp.size();x++){
						winplanlist.add(winplanlist_temp.get(x));
					}
					winPlanListAdapter.notifyDataSetChanged();
					
					break;
				case -200:

					showEnsureDialog(msg.obj.toString());

					break;
				case -100:
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:

					String errorMessage = "";
					switch (((BaseEntity) msg.obj).getRetCode()) {
					case 301:
						errorMessage = "开始时间不能大于结束时间";
						break;
					case 302:
						errorMessage = "参数不完整";
						break;
					case 500:
						errorMessage = "系统错误";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
				
					showEnsureDialog(errorMessage);

					break;
				}
				super.dispatchMessage(msg);
				xlistview.stopLoadMore();
				xlistview.stopRefresh();

			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}

		}, reqEntity).start();

		
	}

	/**
	 * 下拉刷新
	 */
	public void Refresh() {
		// 刷新数据
		isRefreshing = true;
		// Clears the staging list and returns to page 1 before starting, so the chain rebuilds the
		// list from nothing.
		winplanlist_temp.clear();
		pageindex = 1;
		getWinPlanList(ACTION_REFRESH);
	}

	/**
	 * 页面加载更多
	 */
	public void getMore() {

		// Advances the page first, then bounds it. With pageindex at 100, the next call makes it
		// 101, shows the toast, sets it back to 100 and stops the footer without sending a
		// request.
		pageindex++;
		if (pageindex > totalpage) {
			Toast.makeText(mContext, "没有更多了~", Toast.LENGTH_SHORT).show();
			pageindex = totalpage;
			xlistview.stopLoadMore();
		} else {
			// Unlike Refresh, this does not check or set isRefreshing before starting a chain.
			getWinPlanList(ACTION_LOADMORE);
		}
	}

	
}
