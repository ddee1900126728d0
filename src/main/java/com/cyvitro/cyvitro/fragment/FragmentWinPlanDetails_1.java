/*
 * Shows the details of one plan: it inflates a layout, looks up nine text views, fills them from a
 * WinPlanInfo, and opens AgreementActivity when the guarantee text is tapped. The plan comes from
 * the two-argument constructor, or from the saved-state bundle under "winPlanInfo" when the
 * fragment is recreated. If no context was passed in, it falls back to the host activity. initView
 * must run before initData and initEvent, because both use the views it looks up. When the plan is
 * null, initData writes nothing and the layout's own text stays.
 */
package com.cyvitro.cyvitro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.common.ExChangeUtil;
import com.cyvitro.cyvitro.flactivity.AgreementActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.WinPlanInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FragmentWinPlanDetails_1 extends BaseFragment {

	private Context mContext;
	private View mView;
	/**
	 * The plan shown on screen. It is set by the constructor, written out in onSaveInstanceState
	 * and read back in onCreateView.
	 */
	private WinPlanInfo mWinPlanInfo;
	// 【计划名称】
	private TextView mName;
	// 【投标金额】
	private TextView mAccount;
	// 【预期年化回报率】
	private TextView mYearIncome;
	// 【可加入时间】
	private TextView mAddTime;
	// 【锁定期限】
	private TextView mLockTime;
	// 【可退出时间】
	private TextView mExitTime;
	// 【买入上限】
	private TextView mBuyUpper;
	// 【加入条件】
	private TextView mCond;
	// 【本息保证】
	private TextView mTvBxbz;

	public FragmentWinPlanDetails_1() {
	}

	/**
	 * Both values are kept only in fields. After a recreation the plan comes back through the
	 * saved bundle and the context through getActivity().
	 */
	public FragmentWinPlanDetails_1(Context context, WinPlanInfo winPlanInfo) {
		this.mContext = context;
		this.mWinPlanInfo = winPlanInfo;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This key must match the one read back in onCreateView.
		outState.putSerializable("winPlanInfo", mWinPlanInfo);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The bundle is non-null only when the fragment is recreated, which is when the default
		// constructor has left mWinPlanInfo null.
		if (savedInstanceState != null) {
			mWinPlanInfo = (WinPlanInfo) savedInstanceState.getSerializable("winPlanInfo");
		}
		if (mContext == null) {
			mContext = getActivity();
		}
		mView = View.inflate(mContext, R.layout.fragment_winplan_details_1, null);
		initView();
		init();
		initData();
		initEvent();
		return mView;
	}

	private void init() {

	}

	private void initView() {
		// 【计划名称】
		mName = (TextView) mView.findViewById(R.id.winplan_details_tv_name);
		// 【投标金额】
		mAccount = (TextView) mView.findViewById(R.id.winplan_details_tv_account);
		// 【预期年化回报率】
		mYearIncome = (TextView) mView.findViewById(R.id.winplan_details_tv_income);
		// 【可加入时间】
		mAddTime = (TextView) mView.findViewById(R.id.winplan_details_tv_addtime);
		// 【锁定期限】
		mLockTime = (TextView) mView.findViewById(R.id.winplan_details_tv_locktime);
		// 【可退出时间】
		mExitTime = (TextView) mView.findViewById(R.id.winplan_details_tv_exittime);
		// 【买入上限】
		mBuyUpper = (TextView) mView.findViewById(R.id.winplan_details_tv_buyupper);
		// 【加入条件】
		mCond = (TextView) mView.findViewById(R.id.winplan_details_tv_cond);
		// 【本息保证】
		mTvBxbz = (TextView) mView.findViewById(R.id.winplan_details_tv_bxbz);
	}

	private void initEvent() {

		mTvBxbz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bd = new Bundle();
				// The path goes under the "FILENAME" key, the same key and value the risk-notice
				// fragment sends to AgreementActivity.
				bd.putString("FILENAME", "/About/safety");
				openActivity(AgreementActivity.class, bd);
			}
		});
	}

	private void initData() {

		if (mWinPlanInfo != null) {
			// 【计划名称】
			if (mWinPlanInfo.getName() != null) {
				mName.setText(mWinPlanInfo.getName());
			} else {
				mName.setText("无");
			}
			// 【投标金额】
			if (mWinPlanInfo.getAccount() != null) {
				mAccount.setText("￥" + mWinPlanInfo.getAccount());
			} else {
				mAccount.setText("￥0 ");
			}
			// VIP 最高加息，仅类型 1 按期限取值
			String vip3_income = "0";
			if ("3".equals(mWinPlanInfo.getTypes())) {
				vip3_income = "0";
			} else if (!"2".equals(mWinPlanInfo.getTypes()) && !"4".equals(mWinPlanInfo.getTypes())) {
				if ("1".equals(mWinPlanInfo.getTypes())) {
					// A period that is not numeric throws NumberFormatException here. Only 3, 6
					// and 12 months read a bonus from the config. For example, period "9" keeps
					// "0".
					if (Integer.parseInt(mWinPlanInfo.getPeriod()) == 3) {
						vip3_income = BaseApplication.Config.getWin_constant().getWin_interest_apr().getMonths3().getVip_highest_interest_apr();
					} else if (Integer.parseInt(mWinPlanInfo.getPeriod()) == 6) {
						vip3_income = BaseApplication.Config.getWin_constant().getWin_interest_apr().getMonths6().getVip_highest_interest_apr();
					} else if (Integer.parseInt(mWinPlanInfo.getPeriod()) == 12) {
						vip3_income = BaseApplication.Config.getWin_constant().getWin_interest_apr().getMonths12().getVip_highest_interest_apr();
					} else {
						vip3_income = "0";
					}
				}
			} else {
				vip3_income = "0";
			}
			// 【预期年化回报率】
			float parseFloat = Float.parseFloat(mWinPlanInfo.getInterest_apr());
			// This is the upper rate: base plus VIP bonus plus appended rate, with a null appended
			// rate counted as "0". For example, "8" + "1.5" + null gives 9.5.
			float income = parseFloat + Float.parseFloat(vip3_income) + Float.parseFloat(mWinPlanInfo.getAppend_apr() == null ? "0" : mWinPlanInfo.getAppend_apr());
			String d_income = ExChangeUtil.exchangeFloat(income);

			// This is the lower rate, without the VIP bonus, so for types other than 1 it equals
			// the upper rate.
			float income0 = Float.parseFloat(mWinPlanInfo.getInterest_apr()) + Float.parseFloat(mWinPlanInfo.getAppend_apr() == null ? "0" : mWinPlanInfo.getAppend_apr());
			String d_income0 = ExChangeUtil.exchangeFloat(income0);
			// Only the upper string is checked for null. Type "1" shows the range "lower%
			// ~upper%", and every other type shows the lower rate alone.
			if (d_income != null) {
				if ("1".equals(mWinPlanInfo.getTypes())) {
					mYearIncome.setText(d_income0 + "% ~" + d_income + "%");
				} else {
					mYearIncome.setText(d_income0 + "%");
				}
			} else {
				mYearIncome.setText("暂无数据");
			}
			// 【可加入时间】
			if (mWinPlanInfo.getCan_sale_time() != null && !"".equals(mWinPlanInfo.getCan_sale_time())) {
				// The time is stored in seconds and multiplied by 1000 to get Date's milliseconds.
				// Long.parseLong returns a long, so the product cannot overflow an int. For
				// example, "1600000000" becomes 1600000000000 ms, formatted in the device's
				// default time zone.
				mAddTime.setText(new SimpleDateFormat("yyyy/MM/dd/HH:mm").format(new Date(Long.parseLong(mWinPlanInfo.getCan_sale_time()) * 1000)).toString());
			} else {
				mAddTime.setText("无");
			}
			// 【锁定期限】
			if (mWinPlanInfo.getSale_end_time() == null || "".equals(mWinPlanInfo.getSale_end_time())) {
				mLockTime.setText("无");
			} else if (mWinPlanInfo.getLock_time() != null && !"".equals(mWinPlanInfo.getLock_time()) && !"0".equals(mWinPlanInfo.getLock_time())) {
				// sale_end_time is parsed in both branches once checked above. lock_time is
				// appended as text after the date.
				String endTime = new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(mWinPlanInfo.getSale_end_time()) * 1000)).toString();
				mLockTime.setText(endTime + " " + mWinPlanInfo.getLock_time());
			} else {
				String endTime = new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(mWinPlanInfo.getSale_end_time()) * 1000)).toString();
				// When lock_time is null, empty or "0", the fixed text " 00:00:00" follows the end
				// date.
				mLockTime.setText(endTime + " 00:00:00");
			}
			// 【可退出时间】
			if (mWinPlanInfo.getSale_end_time() != null && !"".equals(mWinPlanInfo.getSale_end_time())) {
				// The shown text is taken from the endtime field, while the presence test is on
				// sale_end_time. The value is also in seconds, times 1000.
				mExitTime.setText(new SimpleDateFormat("yyyy/MM/dd/HH:mm").format(new Date(Long.parseLong(mWinPlanInfo.endtime) * 1000)).toString());
			} else {
				mExitTime.setText("无");
			}
			// 【买入上限】
			if (mWinPlanInfo.getMax_buy() != null && !"".equals(mWinPlanInfo.getMax_buy())) {
				mBuyUpper.setText("￥" + mWinPlanInfo.getMax_buy());
			} else {
				mBuyUpper.setText("无");
			}
			// 【加入条件】
			if ("1".equals(mWinPlanInfo.getTypes())) {
				mCond.setText("加入金额1,000 元起， 且为1,000 元的整数倍递增");
			} else {
				mCond.setText("加入金额1.00 元起， 且为1.00 元的整数倍递增");
			}

		}

	}
}
