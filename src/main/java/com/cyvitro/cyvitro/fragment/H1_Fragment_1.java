/*
 * Loads the loose-investment list page by page into an XListView, with pull-to-refresh and
 * load-more, and opens a detail screen on item tap. pageindex, totalpage and mDatas are shared by
 * Refresh, getMore and the response handler. getMore advances the page, a failed load-more steps
 * it back, and a refresh clears the data and starts again at page 1. onCreateView must call init
 * before initEvent and initData, because both use mDatas, which init creates.
 */
package com.cyvitro.cyvitro.fragment;

import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.SanBiaoDetailActivity;
import com.cyvitro.cyvitro.adapter.SanBiaoListAdapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.model.NewPlayerListRequestEntity;
import com.cyvitro.cyvitro.model.NewPlayerListResponseDate;
import com.cyvitro.cyvitro.model.NewPlayerListResponseEntity;
import com.cyvitro.cyvitro.model.SanBiaoBean;
import com.cyvitro.cyvitro.request.RequestLooseInvestmentList;
import com.cyvitro.cyvitro.view.xlistview.XListView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class H1_Fragment_1 extends BaseFragment {
	private View contentVIew;
	private XListView mSanBiaoListView;
	private SanBiaoListAdapter mAdapter;
	private FragmentManager mFragmentManager;
	private List<SanBiaoBean> mDatas;
	/**
	 * Because it is static, each call to newInstance replaces it for every instance of this
	 * fragment. It is handed to the adapter.
	 */
	public static Handler mLoadinghandler;
	/** 散标当前页 */
	private int pageindex = 1;
	/** 散标分页数量大小 */
	private int pagesize = 6;
	
	/**
	 * Starts at 100 until the first successful response replaces it with totalpagecount. getMore
	 * stops once pageindex would exceed it.
	 */
	private int totalpage = 100;
	
	/** 散标列表请求实体 */
	private NewPlayerListRequestEntity reqEntity;

	public static H1_Fragment_1 newInstance(Handler loadHandler) {
		mLoadinghandler = loadHandler;
		H1_Fragment_1 h1_fragment_1 = new H1_Fragment_1();
		return h1_fragment_1;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentVIew = inflater.inflate(R.layout.h1_fragment_1, container, false);
		initView();
		init();
		initEvent();
		initData();
		return contentVIew;
	}

	/**
	 * 初始化基础数据
	 */
	private void init() {
		mFragmentManager = getActivity().getFragmentManager();
		mDatas = new ArrayList<SanBiaoBean>();

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mSanBiaoListView = (XListView) contentVIew.findViewById(R.id.sanbiao_lv);
	}

	/**
	 * 加载基础数据
	 */
	private void initData() {
		// The first load goes out as a load-more of page 1. A failure therefore does not decrement
		// the page (the guard needs pageindex > 1), and no data is cleared.
		getLooseInvestmentList(ACTION_LOADMORE);
		mAdapter = new SanBiaoListAdapter(mContext, mFragmentManager,mDatas,mLoadinghandler);
		mSanBiaoListView.initWithContext(mContext);
		mSanBiaoListView.setPullLoadEnable(true);
		mSanBiaoListView.setCacheColorHint(0);
		mSanBiaoListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				Refresh();
			}

			@Override
			public void onLoadMore() {
				getMore();
			}
		});
		mSanBiaoListView.setAdapter(mAdapter);
	}

	/**
	 * 初始化事件
	 */
	private void initEvent() {
		mSanBiaoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				// List position p maps to mDatas[p - 2]. Positions 0 and 1 open nothing. With 6
				// items, position 2 opens item 0 and position 7 opens item 5.
				if (position <= mDatas.size() + 1) {
					Bundle bundle = new Bundle();
					if (position - 2 >= 0) {
						bundle.putString("nid", mDatas.get(position - 2).nid);
						openActivity(SanBiaoDetailActivity.class, bundle);
						TCAgent.onEvent(getActivity(), "查看散标详情");
					}
				}
			}

		});
	}

	/**
	 * 加载数据
	 * 
	 * @param action 刷新或加载更多
	 */
	public void getLooseInvestmentList(final int action) {
		reqEntity = new NewPlayerListRequestEntity();
		reqEntity.setPageindex(pageindex);
		reqEntity.setPagesize(pagesize);
		reqEntity.setStatus("4,5,6,9");
		new RequestLooseInvestmentList(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case -200:
				case -100:
					// A failed load-more undoes the increment from getMore, so the next load-more
					// asks for the same page again. The page never drops below 1.
					if (ACTION_LOADMORE == action && pageindex > 1) {
						pageindex = pageindex - 1;
					}
					try {
						// Any exception thrown while building the toast, such as one from a null
						// msg.obj, is printed instead of propagating.
						Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_LONG).show();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					break;
				case -300:
					if (ACTION_LOADMORE == action && pageindex > 1) {
						pageindex = pageindex - 1;
					}
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					String errorMessage;
					// Only code 301 has its own message. Every other code shows the generic one.
					switch (baseEntity.getRetCode()) {
					case 301:
						errorMessage = "开始时间不能大于结束时间";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
					showEnsureDialog(errorMessage);
					break;
				case 0:
					NewPlayerListResponseEntity responseEntity = (NewPlayerListResponseEntity) msg.obj;
					NewPlayerListResponseDate newplaylistdata = responseEntity.getData();
					List<SanBiaoBean> list = newplaylistdata.getPublishlist();
					// A non-numeric totalpagecount throws NumberFormatException here.
					totalpage = Integer.parseInt(newplaylistdata.getTotalpagecount());
					// A refresh empties the list before appending page 1, so rows are not
					// duplicated.
					if (ACTION_REFRESH == action) {
						mSanBiaoListView.itemheight = 0;
						mDatas.clear();
					}
					if (list != null && list.size() != 0) {
						for (int i = 0; i < list.size(); i++) {
							mDatas.add(list.get(i));
						}
					}
					if(mDatas != null){
						mAdapter.notifyDataSetChanged();
					}
					break;
				}
				super.dispatchMessage(msg);
				// Both indicators are stopped after every reply, whichever action started the
				// request.
				mSanBiaoListView.stopLoadMore();
				mSanBiaoListView.stopRefresh();
			}
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, reqEntity).start();
	}

	public void Refresh() {
		pageindex = 1;
		getLooseInvestmentList(ACTION_REFRESH);
	}

	/**
	 * 获取更多
	 */
	public void getMore() {
		// The page is incremented before the check. For example, with totalpage 3 and pageindex 3,
		// it becomes 4, which is more than 3. A toast shows, the page is set back to 3, and no
		// request is sent.
		pageindex = pageindex + 1;
		if (pageindex > totalpage) {
			Toast.makeText(mContext, "没有更多了~", Toast.LENGTH_SHORT).show();
			pageindex = totalpage;
			mSanBiaoListView.stopLoadMore();
		} else {
			getLooseInvestmentList(ACTION_LOADMORE);
		}
	}
}
