/*
 * Shows the introduction tab of a win-plan detail screen: it inflates a layout, binds twelve
 * TextViews, then requests the details of the plan named by win_nid and fills the views when the
 * reply arrives. The id comes from the two-argument constructor or, after the fragment is
 * recreated, from the saved instance state. RequestWinPlanInfo runs the request and reports back
 * through a MyHandler, whose message code chooses between rendering the plan and showing an error
 * dialog. Rendering mixes fixed texts with plan fields, and for plan type "1" it adds a VIP rate
 * from the application-wide config to show a rate range.
 */
package com.cyvitro.cyvitro.flfragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.ExChangeUtil;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.model.WinPlanInfo;
import com.cyvitro.cyvitro.model.WinPlanInfoRequest;
import com.cyvitro.cyvitro.model.WinPlanInfoResponseData;
import com.cyvitro.cyvitro.model.WinPlanInfoResponseEntity;
import com.cyvitro.cyvitro.request.RequestWinPlanInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 赢计划 - 详情页页面 - 简介
 */
public class WinPlanDetailsFragment_1 extends BaseFragment {
	
	private View contentView;
	/**
	 * Id of the plan to load; it is sent as the request's winnid and kept across recreation under
	 * the key "win_nid".
	 */
	private String win_nid;
	/**
	 * Plan from the latest successful reply, set in the handler just before it is rendered.
	 */
	private WinPlanInfo winPlanInfo;
	
	//组件
	private TextView mTvName;
	private TextView mTvIntroduce;
	private TextView mTvRepayMethod;
	private TextView mTvAccount;
	private TextView mTvInterest;
	private TextView mTvLockTime;
	private TextView mTvAddTime;
	private TextView mTvExitTime;
	private TextView mTvExitMethod;
	private TextView mTvPay;
	private TextView mTvUpperBuy;
	private TextView mTvInsertFactors;
	
	/**
	 * The context is ignored; only the plan id is stored.
	 */
	public WinPlanDetailsFragment_1(Context context, String win_nid) {
		this.win_nid = win_nid;
	}
	
	/**
	 * Leaves win_nid null; it is filled only if the saved state holds it when the view is created.
	 */
	public WinPlanDetailsFragment_1(){
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This key must match the one read back in onCreateView, or a recreated fragment requests
		// a null id.
		outState.putString("win_nid", win_nid);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Saved state wins over the constructor value; it is null on first creation, so the
		// constructor's id is kept then.
		if (savedInstanceState != null) {
			win_nid = savedInstanceState.getString("win_nid");
		}
		contentView = inflater.inflate(R.layout.fl_fragment_winplandetails_1, container, false);
		
		// Views must be bound before initData starts the request, because the reply handler writes
		// into them.
		init();
		initView();
		initData();
		initEvent();
		
		return contentView;
	}
	
	private void init(){
		
	}
	
	private void initView(){
		mTvName 		= (TextView) contentView.findViewById(R.id.tv_winplandetails_fg1_name);
		mTvIntroduce 	= (TextView) contentView.findViewById(R.id.tv_winplandetails_fg1_introduce);
		mTvRepayMethod 	= (TextView) contentView.findViewById(R.id.tv_winplandetails_fg1_repaymethod);
		mTvAccount 		= (TextView) contentView.findViewById(R.id.tv_winplandetails_fg1_account);
		mTvInterest 	= (TextView) contentView.findViewById(R.id.tv_winplandetails_fg1_interest);
		mTvLockTime 	= (TextView) contentView.findViewById(R.id.tv_winplandetails_fg1_locktime);
		mTvAddTime 		= (TextView) contentView.findViewById(R.id.tv_winplandetails_fg1_addtime);
		mTvExitTime 	= (TextView) contentView.findViewById(R.id.tv_winplandetails_fg1_exittime);
		mTvExitMethod 	= (TextView) contentView.findViewById(R.id.tv_winplandetails_fg1_exitmethod);
		mTvPay 			= (TextView) contentView.findViewById(R.id.tv_winplandetails_fg1_pay);
		mTvUpperBuy 	= (TextView) contentView.findViewById(R.id.tv_winplandetails_fg1_upperbuy);
		mTvInsertFactors= (TextView) contentView.findViewById(R.id.tv_winplandetails_fg1_insertfactor);
	}
	
	private void initData(){
		getWinPlanDetails();
	}
	
	private void initEvent(){
		
	}
	
	/**
	 * 获取赢计划详情信息
	 */
	private void getWinPlanDetails(){
		WinPlanInfoRequest requestEntity = new WinPlanInfoRequest();
		requestEntity.setWinnid(win_nid);
		// The handler receives the request outcome as a Message: what gives the result code and
		// obj holds its payload.
		new RequestWinPlanInfo(new MyHandler(){
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				switch (msg.what) {
				// Success: obj is the parsed response, and the plan sits at data.wininfo.
				case 0:
					StopLoading();
					WinPlanInfoResponseEntity responseEntity = (WinPlanInfoResponseEntity) msg.obj;
					WinPlanInfoResponseData info = responseEntity.getData();
					winPlanInfo = info.getWininfo();
					setDataToView(winPlanInfo);
					break;
				// Codes -200 and -100 both show the text of obj in a confirmation dialog.
				case -200:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				// Code -300 carries a BaseEntity whose retCode picks the dialog text: 301 and 302
				// have their own messages, and any other code gets a generic one.
				case -300:
					StopLoading();
					String errorMsg = null;
					switch(((BaseEntity) msg.obj).getRetCode()){
					case 301:
						errorMsg = "参数不符合规范";
						break;
					case 302:
						errorMsg = "未查找到数据";
						break;
					default:
						errorMsg = "未知错误";
						break;
					}
					showEnsureDialog(errorMsg);
					break;
				}
				
			};
		}, requestEntity).start();
	}

	/**
	 * 将数据填充到对应的view上
	 * @param winPlanInfo
	 */
	private void setDataToView(WinPlanInfo winPlanInfo){
		mTvName.setText(winPlanInfo.getName());
		String introduce ="赢计划是示例平台推出的便捷高效的自动投标工具。赢计划在用户认可的标的范围内，对符合要求的标的进行自动投标，且回款本金在相应期限内自动复投，期限结束后赢计划会通过示例平台债权转让平台进行转让退出。该计划所对应的标的均100%适用于示例平台本息保障计划并由系统实现标的分散投资，更好的满足了出借人的需求。";
		mTvIntroduce.setText(introduce);
		
		mTvRepayMethod.setText("一次性还本付息");
		// A null account is shown as zero.
		if(winPlanInfo.getAccount() != null) {
			mTvAccount.setText("￥"+winPlanInfo.getAccount());
		}else{
			mTvAccount.setText("￥0 ");
		}
		// VIP bonus added to the top of the rate range: types "2", "3" and "4" add 0, while type
		// "1" takes the highest VIP rate configured for a period of 3, 6 or 12 and adds 0 for any
		// other period.
		String vip3_income = "";
		if("3".equals(winPlanInfo.getTypes())){
			vip3_income = "0";
		}else if("2".equals(winPlanInfo.getTypes())||"4".equals(winPlanInfo.getTypes())){
			vip3_income = "0";
		}else{
			if("1".equals(winPlanInfo.getTypes())){
				if(Integer.parseInt(winPlanInfo.getPeriod()) == 3){
					vip3_income = BaseApplication.Config.getWin_constant().getWin_interest_apr().getMonths3().getVip_highest_interest_apr();
				}else if(Integer.parseInt(winPlanInfo.getPeriod()) == 6){
					vip3_income = BaseApplication.Config.getWin_constant().getWin_interest_apr().getMonths6().getVip_highest_interest_apr();
				}else if(Integer.parseInt(winPlanInfo.getPeriod()) == 12){
					vip3_income = BaseApplication.Config.getWin_constant().getWin_interest_apr().getMonths12().getVip_highest_interest_apr();
				}else{
					vip3_income = "0";
				}
			}
		}
		// 最大收益率
		float incomehigh = Float.parseFloat(winPlanInfo.getInterest_apr())+Float.parseFloat(vip3_income)+Float.parseFloat(winPlanInfo.getAppend_apr()==null?"0":winPlanInfo.getAppend_apr());
		String hight_income = ExChangeUtil.exchangeFloat(incomehigh);
		// 最小收益率
		float incomelow = Float.parseFloat(winPlanInfo.getInterest_apr())+Float.parseFloat(winPlanInfo.getAppend_apr()==null?"0":winPlanInfo.getAppend_apr());
		String low_income = ExChangeUtil.exchangeFloat(incomelow);
		// Only type "1" shows a range from low to high; other types show the low rate alone. If
		// exchangeFloat returns null for the high rate, a no-data text is shown instead.
		if(hight_income != null){
			if("1".equals(winPlanInfo.getTypes())){
				mTvInterest.setText(low_income+"% ~"+hight_income+"%");
			}else{
				mTvInterest.setText(low_income+"%");
			}
		}else{
			mTvInterest.setText("暂无数据");
		}
		// Times are Unix seconds, so they are multiplied by 1000 to give the milliseconds Date
		// expects; for example "86400" becomes 86,400,000 ms, one day after the epoch, and is
		// formatted in the device's default time zone.
		if(winPlanInfo.getCan_sale_time()!=null && !"".equals(winPlanInfo.getCan_sale_time())){
			String saletime = new SimpleDateFormat("yyyy/MM/dd/HH:mm").format(new Date(Long.parseLong(winPlanInfo.getCan_sale_time()) * 1000)).toString();
			mTvAddTime.setText(saletime);
		}else{
			mTvAddTime.setText("无");
		}
		
		// Without a sale_end_time there is no lock date. Otherwise both branches take the date from
		// it: a lock_time that is non-empty and not "0" is appended, else " 00:00:00" is used.
		if(winPlanInfo.getSale_end_time() == null || "".equals(winPlanInfo.getSale_end_time())){
			mTvLockTime.setText("无");
		}else if(winPlanInfo.getLock_time() != null && !"".equals(winPlanInfo.getLock_time()) && !("0".equals(winPlanInfo.getLock_time()))){
			String lock_time = new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(winPlanInfo.getSale_end_time()) * 1000)).toString();
			mTvLockTime.setText(lock_time+" "+winPlanInfo.getLock_time());
		}else{
			String lock_time0 = new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(winPlanInfo.getSale_end_time()) * 1000)).toString();
			mTvLockTime.setText(lock_time0+" 00:00:00");
		}
		// The exit time is shown only when sale_end_time is set, but its value is read from the
		// endtime field.
		if(winPlanInfo.getSale_end_time() != null && !"".equals(winPlanInfo.getSale_end_time())){
			String sale_end_time = new SimpleDateFormat("yyyy/MM/dd/HH:mm").format(new Date(Long.parseLong(winPlanInfo.endtime) * 1000)).toString();
			mTvExitTime.setText(sale_end_time);
		}else{
			mTvExitTime.setText("无");
		}
		// A null or empty max_buy shows the "none" text, not a zero amount.
		if(winPlanInfo.getMax_buy() != null && !"".equals(winPlanInfo.getMax_buy())){
			mTvUpperBuy.setText("￥"+winPlanInfo.getMax_buy());
		}else{
			mTvUpperBuy.setText("无");
		}
		mTvPay.setText("参见《赢计划服务协议》\n请前往www.lender.example进行查看");
		mTvExitMethod.setText("系统自动债权转让");
		// The joining rule text depends on type: type "1" gets one fixed rule, and every other
		// type gets the other.
		if("1".equals(winPlanInfo.getTypes())){
			mTvInsertFactors.setText("加入金额为1,000 元的倍数,最少100元");
		}else{
			mTvInsertFactors.setText("加入金额为1.00 元的倍数,最少1.00元");
		}
		
	}
	
}
