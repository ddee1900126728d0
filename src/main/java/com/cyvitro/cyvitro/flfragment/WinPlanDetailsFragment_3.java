/*
 * Shows the win-plan risk notice page, and when its text view is tapped it opens AgreementActivity
 * with the bundle entry FILENAME set to "/About/safety". Views are inflated with the context
 * passed in, or with the host activity when none was given.
 */
package com.cyvitro.cyvitro.flfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flactivity.AgreementActivity;
import com.cyvitro.cyvitro.fragment.BaseFragment;

/**
 * 赢计划 - 详情页 风险提示
 */
public class WinPlanDetailsFragment_3 extends BaseFragment{
	private Context mContext;
	private TextView mTvText;
	private View mView;
	
	public WinPlanDetailsFragment_3() {
	}
	
	//构造函数
	public WinPlanDetailsFragment_3(Context context) {
		this.mContext = context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With the no-argument constructor mContext is null, so the host activity is used, which
		// is attached by the time onCreateView runs.
		if (mContext == null) {
			mContext = getActivity();
		}
		mView = View.inflate(mContext, R.layout.fl_fragment_winplandetails_3, null);
		
		initView();
		initEvent();
		
		return mView;
	}
	
	private void initView(){
		mTvText = (TextView) mView.findViewById(R.id.fg_winplan_details_3_text);
	}
	
	private void initEvent(){
		mTvText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bd = new Bundle();
				// The page to show is chosen only by this path string, passed through openActivity
				// from BaseFragment.
				bd.putString("FILENAME", "/About/safety");
				openActivity(AgreementActivity.class, bd);
			}
		});
	}

}
