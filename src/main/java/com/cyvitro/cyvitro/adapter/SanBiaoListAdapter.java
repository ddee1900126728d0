/*
 * Binds a list of SanBiaoBean loan items to list rows. Each row shows the name, remaining amount,
 * total amount, combined rate, period and repayment method, and its status code decides whether an
 * invest button or a status label is visible. Tapping invest on a status-4 item sends a logged-out
 * user to LoginActivity. Otherwise it sends 300 to the loading handler and starts an
 * account-security request. When that request answers, 400 is sent and, depending on card status,
 * the invest dialog or an ID certification dialog opens. mIdStatu is written by that callback
 * before showSanBiaoInvestDialog reads it.
 */
package com.cyvitro.cyvitro.adapter;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.common.CommonUtils;
import com.cyvitro.cyvitro.common.ExChangeUtil;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.flactivity.LoginActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AccountSecurityRequestEntity;
import com.cyvitro.cyvitro.model.AccountSecurityResponseData;
import com.cyvitro.cyvitro.model.AccountSecurityResponseEntity;
import com.cyvitro.cyvitro.model.SanBiaoBean;
import com.cyvitro.cyvitro.model.Users_approve;
import com.cyvitro.cyvitro.request.RequestAccountSecurity;
import com.cyvitro.cyvitro.view.dialog.IDcertificationDailog;
import com.cyvitro.cyvitro.view.dialog.SanBiaoInvestDialog;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.util.List;

public class SanBiaoListAdapter extends BaseAdapter {
	
	/**
	 * Kept as the reference the constructor received; it is not copied.
	 */
	private List<SanBiaoBean> mSanBiaoDatas;
	private Context mContext;
	private FragmentManager mFragmentManager;
	/**
	 * Gets 300 before the account-security request and 400 once it answers with code 0, -300 or
	 * -200.
	 */
	private Handler mLoadinghandler;

	/**
	 * Card status from the last account-security answer; "2" and "1" are the values
	 * showSanBiaoInvestDialog acts on.
	 */
	private String mIdStatu;

	private SanBiaoInvestDialog mDialog;

	private Users_approve users_approve;
	
	
	public SanBiaoListAdapter(Context context,FragmentManager fm,List<SanBiaoBean> datas,Handler loadhandler) {
		mSanBiaoDatas = datas;
		mContext = context;
		mFragmentManager = fm;
		mLoadinghandler = loadhandler;
	}

	@Override
	public int getCount() {
		// A null list gives an empty list view instead of throwing.
		return mSanBiaoDatas != null ? mSanBiaoDatas.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mSanBiaoDatas != null? mSanBiaoDatas.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			// The holder is stored in the view's tag, so recycled rows skip the findViewById
			// lookups.
			convertView = View.inflate(mContext, R.layout.item_sanbiao1, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.mName = (TextView) convertView.findViewById(R.id.item_sanbiao_name);
			
			holder.mAccountWait = (TextView) convertView.findViewById(R.id.item_sanbiao_account_wait);
			holder.mAccountTotal = (TextView) convertView.findViewById(R.id.item_sanbiao_show_account);
			
			holder.mIncome = (TextView) convertView.findViewById(R.id.item_sanbiao_income);
			holder.mPeriod = (TextView) convertView.findViewById(R.id.item_sanbiao_period);
			holder.mRepaymentMethod = (TextView) convertView.findViewById(R.id.item_sanbiao_repaymentMethod);
			holder.mInvest = (TextView) convertView.findViewById(R.id.item_sanbiao_btn_invest);
			holder.mStatu = (TextView) convertView.findViewById(R.id.item_sanbiao_tv_statu);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		SanBiaoBean bean = mSanBiaoDatas.get(position);
		// status and account_scale are strings parsed here, so a non-numeric value throws
		// NumberFormatException while the row binds.
		checkStatu(holder.mInvest, holder.mStatu, Integer.valueOf(bean.status), Float.valueOf(bean.account_scale), position);
		holder.mName.setText(bean.name);
		holder.mAccountWait.setText("剩余可投 : " + bean.account_wait);
		
		String account = bean.account;
		// Amounts of 10000 or more are shown in units of ten thousand with two decimals, e.g.
		// "125600" becomes 12.56 and then "12.56万". Smaller amounts are rounded to a whole number,
		// e.g. "9999.6" shows "10000".
		if(Double.parseDouble(account) >= 10000){
			Double dAccount = Double.parseDouble(account)/10000;
			DecimalFormat df  =new DecimalFormat("#.00"); 
			account = df.format(dAccount);//"12.56"
			holder.mAccountTotal.setText(account+"万");
		}else{
			Double dAccount = Double.parseDouble(account);
			holder.mAccountTotal.setText(Math.round(dAccount)+"");
		}
		
		// A null append_apr counts as 0, e.g. interest_apr "10" plus append_apr "2" gives 12
		// before formatting.
		float income = Float.parseFloat(bean.interest_apr) + Float.parseFloat(bean.append_apr == null ? "0":bean.append_apr);
		String d_income = ExChangeUtil.exchangeFloat(income);
		holder.mIncome.setText(d_income+"%");
		holder.mPeriod.setText(bean.period+"个月");
		// A null or empty repayment type from the global config falls back to the fixed label.
		String repayment_type = BaseApplication.Config.getRetail_constant().getRepayment_type();
		if(repayment_type != null && !"".equals(repayment_type)){
			holder.mRepaymentMethod.setText(repayment_type);
		}else{
			holder.mRepaymentMethod.setText("等额本息");
		}
		
		return convertView;
	}
	
	/**
	 * Codes 1, 5, 6 and 9 hide the button and set a label, and code 4 shows the button. Any other
	 * code changes neither view, so a recycled row keeps whatever visibility the previous row
	 * left.
	 */
	public void checkStatu(TextView btn,TextView tv,int statu,float progress,final int position){
		switch (statu) {
		case 1:
			btn.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);
			tv.setText("- 未审核 -");
			break;
		case 4:
			//招标中
			tv.setVisibility(View.GONE);
			btn.setVisibility(View.VISIBLE);
			// Each bind to status 4 replaces the listener, so the click always uses this row's
			// position.
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// A fast second tap falls into the empty branch and is ignored.
					if (CommonUtils.isFastDoubleClick()) {
					} else {
						//点击跳转页面
						
						if(BaseApplication.mUser == null){
							Intent intent = new Intent(mContext, LoginActivity.class);
							mContext.startActivity(intent);

							Toast.makeText(mContext, "请先登录后再投资!", Toast.LENGTH_SHORT).show();
						}else{
							//加载提示框
							mLoadinghandler.sendEmptyMessage(300);
							// The loading indicator shown by 300 stays up until the request
							// callback sends 400.
							checkidcard(position);
							SystemClock.sleep(50);
						}
						
					}
				}
			});
			break;
		case 5:
			btn.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);
			tv.setText("- 审核中 -");
			break;
		case 6:
			btn.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);
			tv.setText("- 回款中 -");
			break;
		case 9:
			btn.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);
			tv.setText("- 回款完毕 -");
			break;
		default:
			break;
		}
	}
	
	private void checkidcard(final int position) {
		String suserid = BaseApplication.mUser.getId();
		// The id must be numeric; otherwise parseInt throws before any request is made.
		int userid = Integer.parseInt(suserid);
        AccountSecurityRequestEntity accountSecurityRequestEntity = new AccountSecurityRequestEntity();
        accountSecurityRequestEntity.setUserid(userid+"");
        
        new RequestAccountSecurity(new MyHandler() {
        	@Override
	        public void dispatchMessage(Message msg) {

        		// Code 0 is success; -300 falls through to -200, and both only hide the loading
        		// indicator.
        		switch (msg.what) {
        		case 0://响应码0
        			mLoadinghandler.sendEmptyMessage(400);
        			AccountSecurityResponseEntity accountSecurityResponseEntity = (AccountSecurityResponseEntity) msg.obj;
        			AccountSecurityResponseData newDate = accountSecurityResponseEntity.getData();
	            	   	
        			// Stored in the field so its card status outlives this callback.
        			users_approve = newDate.getUserinfo().getUsers_approve();
        			if(users_approve != null){
        				mIdStatu = users_approve.getCard_status();
        				 showSanBiaoInvestDialog(position);
        			}else{
        				// no approval info: skip the base handling
        				return;
        			}
        			break;
				case -300:
					
				case -200:
					
					mLoadinghandler.sendEmptyMessage(400);
					break;
				}
				// Every path reaches the base dispatch except the success branch with no approval
				// info.
				super.dispatchMessage(msg);
	        }
	        
	        @Override
			public void onLoginTimeOut() {
	        	super.onLoginTimeOut();
	        }
		}, accountSecurityRequestEntity).start();
	}
	
	private void showSanBiaoInvestDialog(int position) {
		// A status other than "2" or "1" opens nothing; the loading indicator is already hidden by
		// then.
		if("2".equals(mIdStatu)){
			//身份证已绑定
			SanBiaoBean bean = mSanBiaoDatas.get(position);
            // The dialog gets the item's nid and the same loading handler.
            mDialog = new SanBiaoInvestDialog(mContext,bean.nid,mLoadinghandler);
            Bundle args = new Bundle();
            args.putInt("bundle_key_blur_radius", 1);
            args.putFloat("bundle_key_down_scale_factor", 3f);
            mDialog.setArguments(args);
            mDialog.debug(false);
            mDialog.show(mFragmentManager, "invest_dialog");
			// An analytics event is recorded each time the invest dialog opens.
			TCAgent.onEvent(mContext, "散标立即投资");
           
		}else if("1".equals(mIdStatu)){
			//身份证未绑定
			IDcertificationDailog dialog = new IDcertificationDailog(mContext);
	        // The user has to close the certification dialog through its own controls.
	        dialog.setCanceledOnTouchOutside(false);
	        dialog.show();
		}
	}

	/**
	 * Caches one row's views so getView can rebind recycled rows directly.
	 */
	private static class ViewHolder{
		/**项目名称*/
		TextView mName;
		/**金额*/
		TextView mAccountWait;
		/**项目总金额*/
		TextView mAccountTotal;
		
		/**年化收益率*/
		TextView mIncome;
		/**借款期限*/
		TextView mPeriod;
		/**付款方式*/
		TextView mRepaymentMethod;
		/**按钮*/
		TextView mInvest;
		/**状态*/
		TextView mStatu;
	}

}
