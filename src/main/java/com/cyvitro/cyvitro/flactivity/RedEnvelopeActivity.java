/*
 * Shows the user's two red-envelope balances and their combined records, and opens a rules dialog
 * from the title bar. initData starts a chain of four requests, and each one's success branch
 * starts the next: the activity summary, the beginner summary (gift_type "2"), the untyped records
 * and then the beginner records. The first summary is kept in activiteBean so that the second
 * handler can show both totals and their summed expend. sumList is refilled by the third step and
 * added to by the fourth before the list adapter is built. An error at any step shows a dialog and
 * ends the chain.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.LVRedEnvelopeAdapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Gifaccountlist;
import com.cyvitro.cyvitro.model.MyHongBaoRequestEntity;
import com.cyvitro.cyvitro.model.MyHongBaoResponseDate;
import com.cyvitro.cyvitro.model.MyHongBaoResponseEntity;
import com.cyvitro.cyvitro.model.Recordlist;
import com.cyvitro.cyvitro.model.RedbagRequestEntity;
import com.cyvitro.cyvitro.model.RedbagResponseData;
import com.cyvitro.cyvitro.model.RedbagResponseEntity;
import com.cyvitro.cyvitro.request.RequestMyHongBao;
import com.cyvitro.cyvitro.request.RequestRedbag;
import com.cyvitro.cyvitro.view.dialog.RedEnvelopeDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RedEnvelopeActivity extends BaseActivity {
	private TextView mTvActivite, mTvNewPlayer, mTvCash;
	private ListView mListView;
	/**
	 * Set only by the first summary request and read in getNewRedEnvelopeList, which runs only
	 * after that request succeeds.
	 */
	private Gifaccountlist activiteBean;	
	/**
	 * Holds records from both record requests: the untyped ones first, then the beginner ones
	 * added after them.
	 */
	private List<Recordlist> sumList = new ArrayList<Recordlist>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.flactivity_redenvelope);
		setmTitle("红包");
		// The right-hand title view acts as the usage-rules button.
		TextView tv = getRightTV();
		tv.setText("使用规则");
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RedEnvelopeDialog dialog = new RedEnvelopeDialog(RedEnvelopeActivity.this);
				String text1 = "";
				// Guide text from BaseApplication.Config is used when it is non-empty; otherwise
				// the built-in text below is used.
				if(!TextUtils.isEmpty(BaseApplication.Config.getActivity_gift_guide())){
					text1 = BaseApplication.Config.getActivity_gift_guide();
				}else{
					text1 = "使用范围：活动红包仅限投资示例平台赢计划6月期与12月期理财产品；\n" +
						"解锁比例：解锁当前投资总额的0.5%，活动期间双倍解锁；\n" +
						" 提现说明：红包解锁后均可直接提现或用于投资。\n" +
						" 有效期限：领取后48小时，剩余未使用红包将全额回收。\n"+
						"一切在法律范围内的解释权归示例平台所有\n" +
						" 使用范围：活动红包仅限投资示例平台赢计划6月期与12月期理财产品；\n"+
						" 如有不明或疑问可致电示例平台服务中心：400-000-0000";
				}
				String text2 = "";
				if(!TextUtils.isEmpty(BaseApplication.Config.getBeginner_gift_guide())){
					text2 = BaseApplication.Config.getBeginner_gift_guide();
					}else{
						text2 = "1、使用范围：新手红包仅限投资示例平台赢计划和散标。（银票、短期赢、新手标、体验标、商城标除外）;\n" +
							"2、解锁比例：散标与3月期赢计划解锁当前投资总额的0.25%；6月期赢计划解锁当前投资总额的0.5%；12月期赢计划解锁当前投资总额的1%;\n" +
							"3、提现说明：红包解锁后均可直接提现或用于投资;\n" +
							"4、有效期限：红包领取后30天内有效，过期后剩余未使用红包将全额回收.\n" +
							"注：当客户同时拥有新手红包和活动红包时，投资时优先消耗活动红包;\n" +
							"5、一切在法律范围内的解释权归示例平台所有;\n" +
							"6、如有不明或疑问可致电示例平台服务中心：400-000-0000;";
			}
			// The beginner text is passed first and the activity text second.
			dialog.setDialogContent(text2,text1);
				dialog.show();
			}
		});
		// initView must run before initData, because the response handlers write into the views it
		// looks up.
		initView();
		initData();
		initEvent();
	}
	
	private void initView() {
		mTvActivite = (TextView) findViewById(R.id.fl_tv_redenvelope_active);
		mTvNewPlayer = (TextView) findViewById(R.id.fl_tv_redenvelope_newplayer);
		mListView = (ListView) findViewById(R.id.fl_lv_redenvelope_list);
		mTvCash = (TextView) findViewById(R.id.fl_tv_RedEnvelope_cash);
	}
	
	private void initData() {
		getActiviteRedEnvelopeDatas();	
	}

	private void initEvent() {
		
	}
	
	/********************************************************************************************
	 * 获取活动红包汇总
	 *******************************************************************************************/
	public void getActiviteRedEnvelopeDatas() {
		// Integer.parseInt throws NumberFormatException if the stored user id is not a plain
		// integer; every request method here parses it the same way.
		String suserid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(suserid);
		MyHongBaoRequestEntity myHongBaoRequestEntity = new MyHongBaoRequestEntity();
		myHongBaoRequestEntity.setUserid(userid);
		String tipString = "正在加载中...";
		// The loading indicator opened here is not reopened by later steps; the last two handlers
		// close it.
		StartLoading(this, tipString);
		new RequestMyHongBao(new MyHandler() {

			@Override
			public void dispatchMessage(Message msg) {
				// msg.what selects the outcome: -200 and -100 show msg.obj's text, 0 carries the
				// parsed response, and -300 carries a BaseEntity whose retCode is mapped to a
				// message.
				switch (msg.what) {
				case -200:
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case 0:// 数据成功返回
					MyHongBaoResponseEntity myHongBaoResponseEntity = (MyHongBaoResponseEntity) msg.obj;
					MyHongBaoResponseDate newDate = myHongBaoResponseEntity
							.getData();
					activiteBean = newDate.getGifaccountlist();	
					// The beginner request starts only after activiteBean is set, so the totals
					// shown next can use both summaries.
					getNewRedEnvelopeList();
					break;
				case -300:// 数据验证失败
					StopLoading();
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					String errorMessage = "";
					// For example, retCode 302 shows the "user does not exist" text, and any code
					// other than 500, 301 or 302 shows the unknown-error text.
					switch (baseEntity.getRetCode()) {
					case 500:
						errorMessage = "系统错误";
						break;
					case 301:
						errorMessage = "参数不符合规范";
						break;
					case 302:
						errorMessage = "用户不存在";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
					showEnsureDialog(errorMessage);
					break;

				}
			}
		}, myHongBaoRequestEntity).start();
	}
	
	/**
	 * 获取新手红包汇总，并显示两类红包的金额
	 */
	public void getNewRedEnvelopeList(){
		String suserid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(suserid);
		MyHongBaoRequestEntity myHongBaoRequestEntity = new MyHongBaoRequestEntity();
		myHongBaoRequestEntity.setUserid(userid);
		// gift_type "2" is the only difference from the first request and selects the second
		// summary.
		myHongBaoRequestEntity.setGift_type("2");
		new RequestMyHongBao(new MyHandler() {

			@Override
			public void dispatchMessage(Message msg) {
				// The waiting dialog is closed before the branch is chosen, so it closes on
				// success and on failure.
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case -200:
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case 0:// 数据成功返回
					MyHongBaoResponseEntity myHongBaoResponseEntity = (MyHongBaoResponseEntity) msg.obj;
					MyHongBaoResponseDate newDate = myHongBaoResponseEntity
							.getData();
					Gifaccountlist newplayerBean = newDate.getGifaccountlist();
					// Both totals are written only here, after both summaries have arrived.
					mTvActivite.setText(activiteBean.getTotal() + "元");
					mTvNewPlayer.setText(newplayerBean.getTotal() + "元");
					// Both expend strings are parsed as decimals and added before the "元" is
					// appended. For example, "1.5" and "2" give
					// 3.5, shown as "3.5元". A non-numeric or null expend throws here.
					mTvCash.setText(new BigDecimal(activiteBean.getExpend().trim()).add(new BigDecimal(newplayerBean.getExpend().trim())).doubleValue() + "元");
					// The record lists are loaded only after the summaries succeed.
					getRedEnvelopeList_01();
					break;
				case -300:// 数据验证失败
					StopLoading();
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					String errorMessage = "";
					switch (baseEntity.getRetCode()) {
					case 500:
						errorMessage = "系统错误";
						break;
					case 301:
						errorMessage = "参数不符合规范";
						break;
					case 302:
						errorMessage = "用户不存在";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
					showEnsureDialog(errorMessage);
					break;

				}
				// The base handler still receives the message after the local handling.
				super.dispatchMessage(msg);
			}
		}, myHongBaoRequestEntity).start();
	}
	
	/**
	 * 获取红包记录（未指定类型），重新填充汇总列表
	 */
	private void getRedEnvelopeList_01(){
		String suserid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(suserid);
		
		RedbagRequestEntity redbagRequestEntity = new RedbagRequestEntity();
		redbagRequestEntity.setUserid(userid);
		// Asks for up to 1000 records in one page; there is no paging loop, so only this page is
		// shown.
		redbagRequestEntity.setPagesize(1000);
		
		new RequestRedbag(new MyHandler(){

			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				// Ends the indicator started in getActiviteRedEnvelopeDatas, whatever the result.
				StopLoading();
				switch (msg.what) {
				case -200:
				case -100:
						showEnsureDialog(msg.obj.toString());
					break;
				case 0:// 数据成功返回
					RedbagResponseEntity redbagResponseEntity = (RedbagResponseEntity) msg.obj;
					RedbagResponseData newDate = redbagResponseEntity.getData();
					List<Recordlist> list = newDate.getRecordlist();
					// sumList is cleared only when a list arrives. A null list leaves earlier
					// records in place, and the beginner records are then added after them.
					if(list != null){
						sumList.clear();
						for(int i = 0 ; i < list.size();i ++){
							sumList.add(list.get(i));
						}
					}
					// The beginner records are requested only when this step succeeds, so that
					// they go after the untyped records in sumList.
					getRedEnvelopeList_02();
					break;
				case -300:// 数据验证失败
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					String errorMessage = "";
					switch (baseEntity.getRetCode()) {
					case 500:
						errorMessage = "系统错误";
						break;
					case 301:
						// Here 301 maps to "parameters incomplete", and 302 falls through to the
						// unknown-error text.
						errorMessage = "参数不完整";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
					showEnsureDialog(errorMessage);
					break;
				}
				super.dispatchMessage(msg);
			}
		}, redbagRequestEntity).start();
	}
	
	/**
	 * 获取新手红包记录，追加到汇总列表后显示
	 */
	private void getRedEnvelopeList_02(){
		String suserid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(suserid);
		
		RedbagRequestEntity redbagRequestEntity = new RedbagRequestEntity();
		redbagRequestEntity.setUserid(userid);
		redbagRequestEntity.setPagesize(1000);
		// Same request as getRedEnvelopeList_01 plus gift_type "2", so it returns the beginner
		// records.
		redbagRequestEntity.setGift_type("2");
		
		new RequestRedbag(new MyHandler(){

			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				StopLoading();
				switch (msg.what) {
				case -200:
				case -100:
						showEnsureDialog(msg.obj.toString());
					break;
				case 0:// 数据成功返回
					RedbagResponseEntity redbagResponseEntity = (RedbagResponseEntity) msg.obj;
					RedbagResponseData newDate = redbagResponseEntity.getData();
					List<Recordlist> list = newDate.getRecordlist();
					// Records are added without clearing, so they follow whatever the previous
					// step put in sumList.
					if(list != null){
						for(int i = 0 ; i < list.size();i ++){
							sumList.add(list.get(i));
						}
						// A new adapter is built from sumList on each successful load, in place of
						// any earlier one.
						LVRedEnvelopeAdapter adapter = new LVRedEnvelopeAdapter(RedEnvelopeActivity.this, sumList);
						mListView.setAdapter(adapter);
					}else{
						// With no beginner list, an adapter is set only if the untyped step left
						// records; with none, the ListView keeps its current adapter.
						if(sumList.size() > 0){
							LVRedEnvelopeAdapter adapter = new LVRedEnvelopeAdapter(RedEnvelopeActivity.this, sumList);
							mListView.setAdapter(adapter);
						}
					}
					break;
				case -300:// 数据验证失败
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					String errorMessage = "";
					switch (baseEntity.getRetCode()) {
					case 500:
						errorMessage = "系统错误";
						break;
					case 301:
						errorMessage = "参数不完整";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
					showEnsureDialog(errorMessage);
					break;
				}
				super.dispatchMessage(msg);
			}
		}, redbagRequestEntity).start();
	}
}
