/*
 * Shows a risk-notice text which, when tapped, opens AgreementActivity with "/About/safety" under
 * the "FILENAME" key, the same request the plan-details fragment makes. If no context was passed
 * in, the host activity is used. initView must run before initEvent, because the listener is
 * attached to the view it looks up.
 */
package com.cyvitro.cyvitro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flactivity.AgreementActivity;
import com.cyvitro.cyvitro.model.WinPlanInfo;

/**
 *风险提示
 */
public class FragmentWinPlanDetails_3 extends BaseFragment {
	
	private Context mContext;
	private View mView;
	private WinPlanInfo mWinPlanInfo;
	
	private TextView mTvText;

	public FragmentWinPlanDetails_3() {
	}

	public FragmentWinPlanDetails_3(Context context, WinPlanInfo winPlanInfo) {
		this.mContext = context;
		this.mWinPlanInfo = winPlanInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mContext == null) {
			// On recreation the default constructor leaves mContext null, so the activity is used
			// for inflating.
			mContext = getActivity();
		}
		mView = View.inflate(mContext, R.layout.fragment_winplan_details_3, null);
		initView();
		initEvent();
		return mView;
	}

	private void initView() {
		mTvText = (TextView) mView.findViewById(R.id.fg_winplan_details_3_text);
	}
	
	private void initEvent() {
		mTvText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bd = new Bundle();
				bd.putString("FILENAME", "/About/safety");
				openActivity(AgreementActivity.class, bd);
			}
		});
	}
}
