/*
 * Shows a paged, pull-to-refresh list of items fetched with RequestExperienceList, and opens a
 * detail screen for a tapped row. onCreateView finds the views, creates the mDatas list, attaches
 * the click listener and starts the first request, then builds the adapter over mDatas. Each
 * response either replaces mDatas (refresh) or appends to it (load more), stores the server's page
 * count in totalpage, and switches between the list and the empty-state views. pageindex is the
 * shared page cursor: Refresh resets it to 1, getMore advances it before requesting, and a failed
 * load-more steps it back.
 */
package com.cyvitro.cyvitro.fragment;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.SanBiaoDetailActivity;
import com.cyvitro.cyvitro.adapter.ExperienceListAdapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.model.ExperienceMarkListResponseData;
import com.cyvitro.cyvitro.model.ExperienceMarkListResponseEntity;
import com.cyvitro.cyvitro.model.NewPlayerListRequestEntity;
import com.cyvitro.cyvitro.model.SanBiaoBean;
import com.cyvitro.cyvitro.request.RequestExperienceList;
import com.cyvitro.cyvitro.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class H1_Fragment_3 extends BaseFragment {
	private int pageindex = 1;
	private int pagesize = 6;
	/**
	 * Starts at 100 only as a bound for getMore; the first successful response replaces it with
	 * the server's page count.
	 */
	private int totalpage = 100;

	private NewPlayerListRequestEntity reqEntity;
	private View mContentView;
	private Context mContext;
	private FragmentManager mFragmentManager;
	private XListView mExperienceListView;// 投标列表
	private TextView mTvNone;// 暂无
	private ImageView mIvNone;
	private List<SanBiaoBean> mDatas;// 列表数据源
	private ExperienceListAdapter mAdapter;
	/**
	 * Supplied by the caller and passed on to the adapter.
	 */
	private Handler mLoadinghandler;

	public H1_Fragment_3(Context mContext, Handler handler) {

		this.mContext = mContext;
		mLoadinghandler = handler;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentVIew = inflater.inflate(R.layout.h1_fragment_3, container,
				false);
		mContentView = contentVIew;
		// The order matters: initView finds the views that initEvent and initData use, and init
		// must create mDatas and mFragmentManager before initData gives them to the adapter.
		initView();
		init();
		initEvent();
		initData();

		return contentVIew;
	}

	private void init() {
		mFragmentManager = getActivity().getFragmentManager();
		mDatas = new ArrayList<SanBiaoBean>();
	}

	private void initView() {
		mExperienceListView = (XListView) mContentView
				.findViewById(R.id.sanbiao_lv);
		mTvNone = (TextView) mContentView.findViewById(R.id.tv_h_f2_norecord);
		mIvNone = (ImageView) mContentView.findViewById(R.id.iv_h_f2_norecord);

	}

	private void initData() {
		// Requests page pageindex (1 on first show) as a load-more, so its rows are appended to
		// the still-empty mDatas.
		getLooseInvestmentList(ACTION_LOADMORE);

		// mDatas is the list the response handler fills before it calls notifyDataSetChanged.
		mAdapter = new ExperienceListAdapter(mContext, mFragmentManager,
				mDatas, mLoadinghandler);
		mExperienceListView.initWithContext(mContext);
		mExperienceListView.setPullLoadEnable(true);// 开启上拉加载
		mExperienceListView.setCacheColorHint(Color.TRANSPARENT);
		mExperienceListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				Refresh();
			}

			@Override
			public void onLoadMore() {
				getMore();
			}
		});
		mExperienceListView.setAdapter(mAdapter);

	}

	private void initEvent() {
		// 点击事件
		mExperienceListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Row positions are offset by two from mDatas indices, so position p maps
						// to mDatas[p - 2]. With 3 items, positions 2 to 4 open items 0 to 2, and
						// positions 0 and 1 open nothing.
						if (position <= mDatas.size() + 1) {
							Bundle mBundle = new Bundle();
							if ((position - 1 - 1) >= 0) {
								SanBiaoBean sanbiao = mDatas.get(position - 1
										- 1);
								mBundle.putString("name", sanbiao.name);
								mBundle.putString("totalAccount",
										sanbiao.account);
								// Income is interest_apr plus append_apr, with a null append_apr
								// counted as 0, rounded to the nearest whole number. For example
								// 9.6 and 0.5 give 10.1, which is sent as "10%".
								float interest_Apr = Float
										.parseFloat(sanbiao.interest_apr);
								float append_Apr = Float
										.parseFloat(sanbiao.append_apr == null ? "0"
												: sanbiao.append_apr);
								float ff = interest_Apr + append_Apr;
								int income = Math.round(ff);
								mBundle.putString("income", income + "%");
								mBundle.putString("period", sanbiao.period);
								mBundle.putString("nid", sanbiao.nid);
								mBundle.putSerializable("sanbiaobean", sanbiao);
								openActivity(SanBiaoDetailActivity.class,
										mBundle);
							}

						}
					}
				});
	}

	/**
	 * 获取手工标列表
	 * 
	 * @param action
	 */
	public void getLooseInvestmentList(final int action) {
		// Each call builds a new request for the current pageindex, with six rows per page, status
		// filter "4,5,6,9" and type 2.
		reqEntity = new NewPlayerListRequestEntity();
		reqEntity.setPageindex(pageindex);
		reqEntity.setPagesize(pagesize);
		reqEntity.setStatus("4,5,6,9");
		reqEntity.setTypes(2);

		new RequestExperienceList(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();// 关闭等待对话框

				String strErrCode = "";
				switch (msg.what) {
				case 0:
					ExperienceMarkListResponseEntity experienceMarkListResEntity = (ExperienceMarkListResponseEntity) msg.obj;
					ExperienceMarkListResponseData experienceMarkListdata = experienceMarkListResEntity
							.getData();
					List<SanBiaoBean> getpublishliststemp = experienceMarkListdata
							.getPublishlist();
					// Updates the page bound on every success; parseInt throws if the count is
					// missing or not numeric.
					totalpage= Integer.parseInt(experienceMarkListdata.getTotalpagecount());

					// Only a refresh discards earlier rows and resets the list's itemheight; a
					// load-more appends.
					if ((ACTION_REFRESH == action)) {
						mExperienceListView.itemheight = 0;
						mDatas.clear();
					}

					if ((getpublishliststemp != null)
							&& (getpublishliststemp.size() != 0)) {

						for (int i = 0; i < getpublishliststemp.size(); i++) {
							mDatas.add(getpublishliststemp.get(i));
						}
					}
					// The empty-state text and image appear only when no rows are held at all, so
					// an empty later page leaves the existing list visible.
					if (mDatas.size() == 0) {
						mExperienceListView.setVisibility(View.GONE);
						mTvNone.setVisibility(View.VISIBLE);
						mIvNone.setVisibility(View.VISIBLE);
					} else {
						mExperienceListView.setVisibility(View.VISIBLE);
						mTvNone.setVisibility(View.GONE);
						mIvNone.setVisibility(View.GONE);
					}
					// 通知listView更新数据
					if (mDatas != null) {
						mAdapter.notifyDataSetChanged();
					}
					break;

				// -300 carries a BaseEntity whose return code selects the dialog text; any code
				// other than 301 shows a generic message.
				case -300:

					BaseEntity entity = (BaseEntity) msg.obj;
					int errCode = entity.getRetCode();
					switch (errCode) {
					case 301:
						strErrCode = "开始时间不能大于结束时间";
						break;
					default:
						strErrCode = "未知错误";
						break;
					}
					showEnsureDialog(strErrCode); // 显示标签提示框
					break;

				// For -100 and -200, msg.obj holds the text to show.
				case -100:
					showEnsureDialog(msg.obj.toString());
					break;
				case -200:
					showEnsureDialog(msg.obj.toString()); // 显示标签提示框
					break;
				}
				// A failed load-more gives back the page that getMore advanced to.
				if (msg.what < 0 && ACTION_LOADMORE == action && pageindex > 1) {
					pageindex--;
				}
				super.dispatchMessage(msg);
				// Both loading indicators are stopped after every response, whichever branch ran.
				mExperienceListView.stopLoadMore();
				mExperienceListView.stopRefresh();
			}// dispatchMessage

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
		// Starts again from page 1; the handler clears mDatas when that page arrives.
		pageindex = 1;
		getLooseInvestmentList(ACTION_REFRESH);
	}

	/**
	 * 上拉加载
	 */
	public void getMore() {
		// Advances first and checks afterwards, clamping back when past the end. With totalpage 3
		// and pageindex 3, pageindex becomes 4, the toast shows, and pageindex returns to 3
		// without sending a request.
		pageindex++;
		if (pageindex > totalpage) {
			Toast.makeText(mContext, "没有更多了~", Toast.LENGTH_SHORT).show();
			pageindex = totalpage;
			mExperienceListView.stopLoadMore();
		} else {
			getLooseInvestmentList(ACTION_LOADMORE);
		}
	}

}
