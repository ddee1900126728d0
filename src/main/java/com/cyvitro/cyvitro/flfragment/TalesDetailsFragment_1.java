/*
 * Fetches one note's details over the network by note_nid and fills a details screen with them.
 * onCreateView restores note_nid from saved state when there is one, inflates the layout, binds
 * the text views in initView, then starts the request in initData. The request's handler branches
 * on msg.what: success passes the NoteInfo to setDataToView, and each error branch stops the
 * loading indicator and shows a dialog. The success path writes to the fields set in initView, so
 * initView must run before initData.
 */
package com.cyvitro.cyvitro.flfragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.model.NoteInfo;
import com.cyvitro.cyvitro.model.TalesDetailsRequestEntity;
import com.cyvitro.cyvitro.model.TalesDetailsResponseData;
import com.cyvitro.cyvitro.model.TalesDetailsResponseEntity;
import com.cyvitro.cyvitro.request.RequestTalesDetails;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TalesDetailsFragment_1 extends BaseFragment {
	
	private View contentView;
	
	private TextView mTvName;	//名称
	private TextView mTvIntroduce;	//介绍
	private TextView mTvRepayMethod;	//还款方式
	private TextView mTvPeriod;		//期限
	private TextView mTvInterest;	//利率
	private TextView mTvMinBuy;		//起投金额
	private TextView mTvExchangeDate;	//退出日期
	private TextView mTvStartDate;		//起息日期
	private TextView mTvProtectMethod;	//保护方式
	
	/**
	 * Sent as notenid in the request. It is set by the two-argument constructor and also written
	 * to and read back from the saved-state Bundle under the key "note_nid".
	 */
	private String note_nid;
	
	public TalesDetailsFragment_1(Context mContext,String note_nid) {
		this.note_nid = note_nid;
	}

	public TalesDetailsFragment_1() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("note_nid", note_nid);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fragment recreated by the system goes through the no-argument constructor, which
		// leaves note_nid null, so the saved value must be restored before the request is built.
		if (savedInstanceState != null) {
			note_nid = savedInstanceState.getString("note_nid");
		}
		contentView = inflater.inflate(R.layout.fl_fragment_talesdetails_1, container, false);
		init();
		initView();
		initData();
		initEvent();
		return contentView;
	}

	private void init() {
		
	}
	
	private void initView() {
		mTvName = (TextView) contentView.findViewById(R.id.tv_talesdetails_fg1_name);
		mTvIntroduce = (TextView) contentView.findViewById(R.id.tv_talesdetails_fg1_introduce);
		mTvRepayMethod = (TextView) contentView.findViewById(R.id.tv_talesdetails_fg1_repaymethod);
		mTvPeriod = (TextView) contentView.findViewById(R.id.tv_talesdetails_fg1_period);
		mTvInterest = (TextView) contentView.findViewById(R.id.tv_talesdetails_fg1_interest);
		mTvMinBuy = (TextView) contentView.findViewById(R.id.tv_talesdetails_fg1_minbuy);
		mTvExchangeDate = (TextView) contentView.findViewById(R.id.tv_talesdetails_fg1_exchangedate);
		mTvStartDate = (TextView) contentView.findViewById(R.id.tv_talesdetails_fg1_startdate);
		mTvProtectMethod = (TextView) contentView.findViewById(R.id.tv_talesdetails_fg1_protectmethod);
	}
	
	private void initData() {
		getTalesDetails();
	}
	
	private void initEvent() {
		
	}
	
	/**
	 * 联网获取详情信息
	 */
	private void getTalesDetails(){
		TalesDetailsRequestEntity requestEntity = new TalesDetailsRequestEntity();
		requestEntity.setNotenid(note_nid);
		// The branches for what 0, -100, -200 and -300 each call StopLoading before showing
		// content or a dialog.
		StartLoading(getActivity(), "正在拼命加载中");
		new RequestTalesDetails(new MyHandler() {
			public void dispatchMessage(android.os.Message msg) {
				super.dispatchMessage(msg);
				String info;
				// For 0, obj is a TalesDetailsResponseEntity. For -100 and -200, obj's text is
				// shown as is. For -300, obj is a BaseEntity whose ret code selects the message.
				switch (msg.what) {
				case 0:
					StopLoading();
					TalesDetailsResponseEntity responseEntity = (TalesDetailsResponseEntity) msg.obj;
					TalesDetailsResponseData data = responseEntity.getData();
					NoteInfo noteInfo = data.getNoteinfo();
					setDataToView(noteInfo);
					break;
				case -200:
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:	//status error
					StopLoading();
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					// An empty ret shows the unknown-error text. A non-empty ret must be an integer
					// string, or parseInt throws.
					if (TextUtils.isEmpty(baseEntity.getRet())) {
						info = "未知错误";
					}else {
						// Example: ret "302" gives the data-does-not-exist text, while "404" falls
						// to default and gives the unknown-error text.
						switch (Integer.parseInt(baseEntity.getRet())) {
						case 301:
							info = "参数不全";
							break;
						case 302:
							info = "数据不存在";
							break;
						case 500:
							info = "系统错误";
							break;
						default:
							info = "未知错误";
							break;
						}
					}
					showEnsureDialog(info);
					break;
				}
			};
		}, requestEntity).start();;
	}
	
	/**
	 * 将数据设置到控件中
	 * @param noteInfo
	 */
	private void setDataToView(NoteInfo noteInfo) {
		mTvName.setText(noteInfo.getName());
		// The introduction, repayment method, start-date and protection texts are fixed strings.
		// Only the name, period, rate, minimum amount and exit date come from noteInfo.
		mTvIntroduce.setText("票据贷是好利网平台推出的以银行承兑汇票为基础的低风险，便捷，透明的票据类投资产品。");
		mTvRepayMethod.setText("一次性还本付息");
		mTvPeriod.setText(noteInfo.getPeriod()+"天");
		// Example: with append_apr null or "0", only the base rate is shown, so interest_apr "8"
		// gives "8.0%". With append_apr "1.5" it gives "8.0%+1.5%". Going through Double adds ".0"
		// to whole numbers.
		if (noteInfo.getAppend_apr()==null || Double.parseDouble(noteInfo.getAppend_apr())==0) {
			mTvInterest.setText(Double.parseDouble(noteInfo.getInterest_apr())+"%");
		}else {
			mTvInterest.setText(Double.parseDouble(noteInfo.getInterest_apr())+"%"+"+"+Double.parseDouble(noteInfo.getAppend_apr())+"%");
		}
		mTvMinBuy.setText(noteInfo.getMin_buy()+"元");
		mTvStartDate.setText("购买成功立刻起息");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// end_time is read as seconds and multiplied by 1000 to get the milliseconds Date expects.
		// It is then formatted as yyyy-MM-dd in the device's default time zone.
		mTvExchangeDate.setText(simpleDateFormat.format(new Date(Long.parseLong(noteInfo.getEnd_time())*1000)));
		mTvProtectMethod.setText("银行无条件兑付+本息保障计划");
	}
}
