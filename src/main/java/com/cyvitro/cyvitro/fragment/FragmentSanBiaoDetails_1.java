/*
 * Shows a detail record's basic text sections, with the real name masked and "暂无数据" in place of
 * any missing section. The MarkDetailInfo comes in through the two-argument constructor and is
 * written to the saved state under "markdetailinfo". After recreation through the no-arg
 * constructor it is read back from that state in onCreateView. initView must precede initData,
 * which writes into the TextViews it binds.
 */
package com.cyvitro.cyvitro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.model.MarkDetailInfo;

/**
 * 标的详情-基本信息-主体页面
 */
public class FragmentSanBiaoDetails_1 extends Fragment {
	// 本身view
	private View mView;
	/**
	 * Supplied through the constructor and kept across recreation; initData reads it without a
	 * null check.
	 */
	private MarkDetailInfo mMarkDetailInfo;
	// 控件
	private TextView mRealname, mBorrowerDetail, mRefundinfo, mQyInfo,
			mWorkEnv, mManageInfo, mLifeInfo;

	/**
	 * 带参构造
	 * 
	 * @param context
	 * @param markdetailinfo
	 */
	public FragmentSanBiaoDetails_1(Context context,
			MarkDetailInfo markdetailinfo) {
		// The context argument is not kept; only the detail info is stored.
		mMarkDetailInfo = markdetailinfo;
	}

	/**
	 * The framework recreates fragments through this constructor, leaving mMarkDetailInfo null
	 * until the saved state restores it.
	 */
	public FragmentSanBiaoDetails_1() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// putSerializable requires MarkDetailInfo to be Serializable; the key must match the one
		// read in onCreateView.
		outState.putSerializable("markdetailinfo", mMarkDetailInfo);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// A restored value replaces whatever the constructor set.
			mMarkDetailInfo = (MarkDetailInfo) savedInstanceState.getSerializable("markdetailinfo");
		}
		// Inflated with no parent; the returned view is attached by the framework.
		mView = inflater.inflate(R.layout.fragment_sanbiaodetails_1, null);
		// Order matters: views are bound before initData fills them.
		init();
		initView();
		initData();
		return mView;
	}// onCreateView

	// 初始化
	private void init() {

	}// init

	// 初始化组件信息
	private void initView() {
		mRealname = (TextView) mView.findViewById(R.id.markdetail_realname);
		mBorrowerDetail = (TextView) mView
				.findViewById(R.id.markdetail_borrowerdetail);
		mRefundinfo = (TextView) mView.findViewById(R.id.markdetail_refund);
		mQyInfo = (TextView) mView.findViewById(R.id.markdetail_qyInfo);
		mWorkEnv = (TextView) mView.findViewById(R.id.markdetail_workEnv);
		mManageInfo = (TextView) mView.findViewById(R.id.markdetail_manageInfo);
		mLifeInfo = (TextView) mView.findViewById(R.id.markdetail_lifeInfo);
	}

	// 显示数据信息
	private void initData() {
		// "".equals(null) is false, so a null name still reaches the null check and falls to the
		// else branch.
		if (!"".equals(mMarkDetailInfo.getRealname())
				&& mMarkDetailInfo.getRealname() != null) {
			String allName = mMarkDetailInfo.getRealname();
			// Keeps only the first character and adds one "*" per remaining character, for example
			// "ABC" gives "A**" and "A" gives "A".
			String name = allName.charAt(0) + "";
			for (int x = 0; x < allName.length() - 1; x++) {
				name += "*";
			}
			mRealname.setText(name);
		} else {
			// A missing name is shown as a fixed "**".
			mRealname.setText("**");
		}
		if (!"".equals(mMarkDetailInfo.getContents())
				&& mMarkDetailInfo.getContents() != null) {
			mBorrowerDetail.setText(mMarkDetailInfo.getContents());
		} else {
			mBorrowerDetail.setText("暂无数据");
		}
		if (!"".equals(mMarkDetailInfo.getRefund_info())
				&& mMarkDetailInfo.getRefund_info() != null) {
			mRefundinfo.setText(mMarkDetailInfo.getRefund_info());
		} else {
			mRefundinfo.setText("暂无数据");
		}

		// qy_msg is read as a field directly, with the same empty-or-null fallback as the getters.
		if (!"".equals(mMarkDetailInfo.qy_msg)
				&& mMarkDetailInfo.qy_msg != null) {
			mQyInfo.setText(mMarkDetailInfo.qy_msg);
		} else {
			mQyInfo.setText("暂无数据");
		}
		if (!"".equals(mMarkDetailInfo.getWork_info())
				&& mMarkDetailInfo.getWork_info() != null) {
			mWorkEnv.setText(mMarkDetailInfo.getWork_info());
		} else {
			mWorkEnv.setText("暂无数据");
		}
		if (!"".equals(mMarkDetailInfo.getManage_info())
				&& mMarkDetailInfo.getManage_info() != null) {
			mManageInfo.setText(mMarkDetailInfo.getManage_info());
		} else {
			mManageInfo.setText("暂无数据");
		}
		if (!"".equals(mMarkDetailInfo.getLife_info())
				&& mMarkDetailInfo.getLife_info() != null) {
			mLifeInfo.setText(mMarkDetailInfo.getLife_info());
		} else {
			mLifeInfo.setText("暂无数据");
		}
	}// initData
}
