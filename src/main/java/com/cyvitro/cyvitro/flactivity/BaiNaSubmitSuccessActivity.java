/*
 * Success screen shown after a confirmation: it hides the back icon, the order button opens
 * OrderListActivity and finishes, and the other button only finishes. A first hardware back press
 * calls the application's finishActivityCount with one less than getList() and returns false.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;

public class BaiNaSubmitSuccessActivity extends BaseActivity {
	private TextView mTvSubmitToOrder;
	private TextView mTvSubmitToBaiNa;
	private ImageView mIvBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title,R.layout.fl_activity_baina_submit_success,false);
		setmTitle("白拿成功");
		initView();
		initEvent();
	}
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Repeat events are excluded, so a held key triggers this once; the press is not
	        // passed to super, so the default back handling does not run for it.
	        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	        	BaseApplication.getInstance().finishActivityCount(BaseApplication.getList()-1);
	            return false;
	        }
	        return super.onKeyDown(keyCode, event);
	    }

	private void initView() {
		mTvSubmitToOrder = (TextView) findViewById(R.id.baina_submit_success_toordermanage);
		mTvSubmitToBaiNa = (TextView) findViewById(R.id.baina_submit_success_tobaina);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvBack.setVisibility(View.GONE);
	}
	
	private void initEvent(){
		mTvSubmitToOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(OrderListActivity.class);
				BaiNaSubmitSuccessActivity.this.finish();
			}
		});
		mTvSubmitToBaiNa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaiNaSubmitSuccessActivity.this.finish();
			}
		});
	}
}
