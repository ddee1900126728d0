/*
 * Shows a blurred dialog for investing an entered amount in one loan, which nid identifies. On
 * creation it sizes the window, binds views and listeners, then loads the user's available
 * balance. A successful balance response chains into a detail request, which fills in the loan
 * name and remaining investable amount and stores the first detail record. Pressing invest sends
 * 300 to the caller's loading handler and requests the expected interest. Confirming in the
 * interest dialog sends 300 again and calls SubmitTask, which validates with checkInput before
 * posting the order. Submit and interest responses send 400 in each handled case and then show a
 * success, recharge or prompt dialog.
 */
package com.cyvitro.cyvitro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.CommonUtils;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Accountlist;
import com.cyvitro.cyvitro.model.MarkDetailInfo;
import com.cyvitro.cyvitro.model.MarkDetailInfoRequest;
import com.cyvitro.cyvitro.model.MarkDetailInfoResponseData;
import com.cyvitro.cyvitro.model.MarkDetailInfoResponseEntity;
import com.cyvitro.cyvitro.model.MarkSubmitRequestEntity;
import com.cyvitro.cyvitro.model.MyearnRequestEntity;
import com.cyvitro.cyvitro.model.MyearnResponesEntity;
import com.cyvitro.cyvitro.model.MyearnResponseDate;
import com.cyvitro.cyvitro.model.SanBiaoInterestRequestEntity;
import com.cyvitro.cyvitro.model.SanBiaoInterestResponseData;
import com.cyvitro.cyvitro.model.SanBiaoInterestResponseEntity;
import com.cyvitro.cyvitro.request.RequestMarkDetailInfo;
import com.cyvitro.cyvitro.request.RequestMarkSubmit;
import com.cyvitro.cyvitro.request.RequestMyearn;
import com.cyvitro.cyvitro.request.RequestSanBiaoInterest;
import com.cyvitro.cyvitro.view.BlurDialog.BlurDialogFragment;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 散标投资界面弹窗
 */
public class SanBiaoInvestDialog extends BlurDialogFragment{
	
	/**
	 * Built in onCreateDialog; initDailog reads its window, so it must exist before that call.
	 */
	private Dialog mDialog;
	private View mView;
	
	private ImageView mIvExit;//退出
	
	private TextView mTvName;//散标项目名字
	private EditText mEtMoney;//输入的投资金额
	private Button mBtnAllInvest;//全投按钮 
	private TextView mTvLeftAccount;//剩余可投
	private TextView mTvEnableAccount;//账户余额
	private Button mBtnInvest;//立即投资
	
	private Context mContext;
	/**
	 * Holds the publish list from the detail response; only its first entry is used.
	 */
	private List<MarkDetailInfo> markdetailinfolist;
	/**
	 * Stays null until the detail request succeeds, and checkInput refuses to submit while it is
	 * null.
	 */
	private MarkDetailInfo markdetailinfo;
	/**
	 * Receives empty message 300 before a request starts, and 400 when a submit or interest
	 * response is handled or validation fails.
	 */
	private Handler mLoadingHandler;
	/**
	 * Sent with the detail, interest and submit requests; when null, the detail request is
	 * skipped.
	 */
	private String nid;
	private String mEnableAccount;
	/**
	 * Captured when invest is tapped and reused for the interest request and the interest dialog;
	 * SubmitTask reads the edit text again instead.
	 */
	private String money;//投资金额

	/**
	 * mContext is used for every child dialog, toast and analytics event, and the handler for the
	 * loading messages.
	 */
	public SanBiaoInvestDialog(Context context,String nid,Handler mLoadingHandler) {
		this(context, R.style.SanBiaoDialogStyle);
		this.mContext=context;
		this.nid=nid;
		this.mLoadingHandler=mLoadingHandler;
	}
	public SanBiaoInvestDialog() {
	}

	public SanBiaoInvestDialog(Context context, int theme) {
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The order matters: the window must exist before initDailog, the view must be inflated
		// before initVew, the views must be bound before initEvent, and initData starts requests
		// whose responses write into those views.
		mDialog = new Dialog(getActivity(), R.style.SanBiaoDialogStyle);
		mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sanbiao_invest, null);
		mDialog.setContentView(mView);
		// Outside touches do not close it; the exit icon or the success dialog's dismissal does.
		mDialog.setCanceledOnTouchOutside(false);
		initDailog();
		initVew();
		initEvent();
		initData();
		return mDialog;
	}
	
	/*
	 * 初始化dialog
	 */
	private void initDailog() {
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();		
		// Only the width is forced, to the screen width stored in BaseApplication; the height
		// comes from the style.
		params.width = BaseApplication.mScreenWidth;
		window.setAttributes(params);
	}
	
	/**
	 * 初始化View
	 */
	private void initVew() {
		// Lookups go through the inflated mView because the dialog is not shown yet.
		mIvExit = (ImageView) mView.findViewById(R.id.dialog_sanbiao_iv_exit);
		mTvName = (TextView) mView.findViewById(R.id.dialog_sanbiao_tv_name);
		mEtMoney = (EditText) mView.findViewById(R.id.dialog_sanbiao_et_money);
		mBtnAllInvest = (Button) mView.findViewById(R.id.dialog_sanbiao_btn_allInvest);
		mTvLeftAccount = (TextView) mView.findViewById(R.id.dialog_sanbiao_tv_leftAccount);
		mTvEnableAccount = (TextView) mView.findViewById(R.id.dialog_sanbiao_tv_enableAccount);
		mBtnInvest = (Button) mView.findViewById(R.id.dialog_sanbiao_btn_invest);
	}

	/**
	 * 初始化事件
	 */
	private void initEvent() {
		mIvExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击退出关闭弹窗
				dismiss();
			}
		});
		
		mBtnAllInvest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//全投需要判断可投金额和剩余账户余额的大小
				String account_wait_0=mTvLeftAccount.getText().toString().trim();
				String account_wait;
				// Both the "remaining" and "balance" texts are cut to whole yuan before comparing.
				// A text not loaded yet counts as 0. For example, "1234.56" fills as "1234".
				if (TextUtils.isEmpty(account_wait_0) || Double.parseDouble(account_wait_0)==0) {
					account_wait="0";
				}else{
					account_wait=account_wait_0.split("\\.")[0];
				}
				
				Double leftAccount= Double.valueOf(account_wait);//剩余可投
				
				String account_enable_0=mTvEnableAccount.getText().toString().trim();
				String account_enable;
				if (TextUtils.isEmpty(account_enable_0) || Double.parseDouble(account_enable_0)==0.00) {
					account_enable="0";
				}else{
					account_enable=account_enable_0.split("\\.")[0];
				}
				Double enableAccount= Double.valueOf(account_enable);//可用余额
				// Example: remaining "800" and balance "2000.5" give 800 and 2000, and since the
				// balance is not smaller the field gets "800". When the two are equal, the
				// remaining amount is filled.
				if (enableAccount<leftAccount) {
					//如果可用余额小于剩余可投，填入可用余额
					mEtMoney.setText(account_enable);
				}else{
					//如果剩余可投小于与可用余额，填入剩余可投
					mEtMoney.setText(account_wait);
				}
				TCAgent.onEvent(mContext, "散标全投");
			}
		});
		//立即投资
		mBtnInvest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps for which CommonUtils.isFastDoubleClick returns true do nothing, so a burst
				// of taps starts one interest request.
				if(!CommonUtils.isFastDoubleClick()) {
					money = mEtMoney.getText().toString().trim();
				// An empty amount returns before message 300, so no loading state is started.
				if (TextUtils.isEmpty(money)) {
					Toast.makeText(mContext, "请输入投资金额!", Toast.LENGTH_SHORT).show();
					return;
				}
				mLoadingHandler.sendEmptyMessage(300);
				// Only the interest preview starts here; the order itself is submitted from the
				// preview dialog's button.
				getSpecIncome();
				TCAgent.onEvent(mContext, "散标立即投资");
			}
			}
		});
		
		
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// The balance request runs first, and the detail request starts only from its success
		// branch.
		getAccountInfo();
		mEtMoney.setHint("50元起投");
	}
	
	
	/**
	 * 获取账户可用余额的网络
	 */
	public void getAccountInfo(){
		String suserid=BaseApplication.mUser.getId();
		// The stored user id text is parsed to an int for this request, while the interest request
		// sends it as text.
		int userid=Integer.parseInt(suserid);
		
		MyearnRequestEntity myearnRequestEntity=new MyearnRequestEntity();
		myearnRequestEntity.setUserid(userid);
		new RequestMyearn(new MyHandler(){
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				switch (msg.what) {
				// Only code 0 is handled; other codes just close the waiting dialog and go to the
				// base handler.
				case 0:
					MyearnResponesEntity myearnResponesEntity=(MyearnResponesEntity)msg.obj;
					MyearnResponseDate myDate=myearnResponesEntity.getData();
					Accountlist list=myDate.getAccountlist();

					mEnableAccount=list.getAccount();
					mTvEnableAccount.setText(mEnableAccount);
					// Chaining here means the remaining amount and markdetailinfo load only after
					// the balance has loaded.
					getAccountWait();
					break;
				}
				super.dispatchMessage(msg);
			}
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		},myearnRequestEntity).start();
	}
	
	
	/**
	 * 提交散标订单,传入参数
	 */
	public void SubmitTask(){
		// Sending 400 on failed validation clears the loading state that the confirm button
		// started with 300.
		if (!checkInput()) {
			mLoadingHandler.sendEmptyMessage(400);
			return;
		}
		
		MarkSubmitRequestEntity reqEntity = new MarkSubmitRequestEntity();
		reqEntity.setUserid(Integer.parseInt(BaseApplication.mUser.getId()));
		reqEntity.setNid(nid);
		// Sends the raw edit text, not the trimmed money field.
		reqEntity.setAccount(mEtMoney.getText().toString());
		
		//提交订单进行网络请求
		RequestMarkSubmit request = new RequestMarkSubmit(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				// 0 is success, -300 carries a BaseEntity with a server return code, and -200 and
				// -100 carry a message in msg.obj.
				switch (msg.what) {
				case 0:
					mLoadingHandler.sendEmptyMessage(400);
					SanBiaoInvestSuccessDailog dailog=new SanBiaoInvestSuccessDailog(mContext);
					dailog.setCanceledOnTouchOutside(false);
					// Dismissing the success dialog also dismisses this fragment, so the flow ends
					// when the user leaves the success screen.
					dailog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							dismiss();
						}
					});
					dailog.show();
					TCAgent.onEvent(mContext,"散标购买成功");
					break;
				case -300:
					mLoadingHandler.sendEmptyMessage(400);
					BaseEntity baseEntity = (BaseEntity)msg.obj;
					String ret_msg ="";
					// Codes 301 to 312 except 304 map to fixed messages; any other code becomes
					// the generic message.
					switch (baseEntity.getRetCode()) {
					case 301:
						ret_msg = "参数不全";
						break;
					case 302:
						ret_msg = "该标不存在";
						break;
					case 303:
						ret_msg = "该标不可投";
						break;
					case 305:
						ret_msg = "账户余额不足";
						break;
					case 306:
						ret_msg = "用户不存在";
						break;
					case 307:
						ret_msg = "剩余可投金额不足";
						break;
					case 308:
						ret_msg = "投资金额不允许小于最小起投额度";
						break;
					case 309:
						ret_msg = "累计投资金额不允许大于最大购买上限";
						break;
					case 310:
						ret_msg = "可投金额小于起投金额，必须一次性购买";
						break;
					case 311:
						ret_msg = "投资金额必须是整数";
						break;
					case 312:
						ret_msg = "投资金额必须是1000的整数倍";
						break;
					default:
						ret_msg = "未知错误";
						break;
					}
					// Code 305 is recognized through its mapped text and opens the recharge dialog
					// instead of a prompt.
					if(ret_msg.equals("账户余额不足")){
						RechargeDailog rechargeDailog=new RechargeDailog(mContext);
						rechargeDailog.setCanceledOnTouchOutside(false);
						rechargeDailog.show();
					}else{						
						InvestPromptDailog dialog=new InvestPromptDailog(mContext, ret_msg);
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					}
					TCAgent.onEvent(mContext,"散标购买失败");
					break;
				case -200:
					mLoadingHandler.sendEmptyMessage(400);
					InvestPromptDailog dialog=new InvestPromptDailog(mContext, msg.obj.toString());
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					break;
				case -100:
					mLoadingHandler.sendEmptyMessage(400);
					InvestPromptDailog dialog2=new InvestPromptDailog(mContext, msg.obj.toString());
					dialog2.setCanceledOnTouchOutside(false);
					dialog2.show();
					break;
				}
				super.dispatchMessage(msg);
			}
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, reqEntity);
		request.start();
	
	}

	/**
	 * 提交订单前对剩余可投金额和起投金额、投资上限的数据的校验
	 */
	public boolean checkInput() {
		// Starts true, so any path that does not set it false passes.
		boolean check = true;
		if (markdetailinfo == null) {
			InvestPromptDailog dialog=new InvestPromptDailog(mContext, "未知错误");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			return false;
		}
		// Below 50 remaining, the amount must equal the remaining amount exactly. With 30
		// remaining, 30 passes, 20 shows "只能投30元", and 0 remaining shows that nothing is left.
		if( 50 > Float.parseFloat(markdetailinfo.getAccount_wait())){
			//当剩余可投额度不足50元时，投资金额=账户剩余可投的则通过
			if (Float.parseFloat(mEtMoney.getText().toString()) == Float.parseFloat(markdetailinfo.getAccount_wait())) {
				check= true;
			}else {
				InvestPromptDailog dialog;
				if (Float.parseFloat(markdetailinfo.getAccount_wait())==0) {
					dialog=new InvestPromptDailog(mContext, "没有剩余可投了");
				}else{
					dialog=new InvestPromptDailog(mContext, "只能投"+markdetailinfo.getAccount_wait()+"元");
				}
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				check= false;
			}
		}else{
			// With at least 50 remaining, an empty amount or one under 50, such as 49.5, is
			// rejected with the minimum-amount prompt.
			if (TextUtils.isEmpty(mEtMoney.getText())
				||(Float.parseFloat(mEtMoney.getText().toString())<50?true:false)) {
			InvestPromptDailog dialog=new InvestPromptDailog(mContext, "50元起投");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			check= false;
			}else{
			//当判断该标有投资上限时：
			if (markdetailinfo.max_buy!=null
					&&!TextUtils.isEmpty(markdetailinfo.max_buy)&&Float.parseFloat(markdetailinfo.max_buy)!=0
					&&! "".equals(markdetailinfo.max_buy)) {					
				// max_buy applies only when it is non-empty and non-zero. With max_buy "10000", an
				// amount of 12000 is rejected with a prompt naming 10000; amounts at or under the
				// cap pass.
				if (Float.parseFloat(mEtMoney.getText().toString())>Float.parseFloat(markdetailinfo.max_buy)) {
					InvestPromptDailog dialog=new InvestPromptDailog(mContext, "投资金额上限为"+markdetailinfo.max_buy+"元");
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					check= false;
				}else{
					if (!TextUtils.isEmpty(mEtMoney.getText())
							&&Float.parseFloat(markdetailinfo.getAccount_wait())==Float.parseFloat(mEtMoney.getText().toString())) {
						check = true;
					}
				}
			}
		}
	}
		return check;
	}
	
	/**
	 * 获得散标可投金额
	 */
	public void getAccountWait(){
	    // With no nid, nothing is requested, so markdetailinfo stays null and checkInput later
	    // blocks submission.
	    if (nid==null) {
			System.out.println("nid未获取");
		}else{
			MarkDetailInfoRequest reqEntity = new MarkDetailInfoRequest();
			reqEntity.setNid(nid);
			//进行散标详情的网络请求
			RequestMarkDetailInfo request = new RequestMarkDetailInfo(new MyHandler() {
				@Override
				public void dispatchMessage(Message msg) {
					Utils.closeWaitingDialog();
					String toastStrMessage="";
					switch (msg.what) {
					case 0:
						MarkDetailInfoResponseEntity responseEntity = (MarkDetailInfoResponseEntity)msg.obj;
						MarkDetailInfoResponseData info = responseEntity.getData();
						markdetailinfolist = info.getPublishinfo();
						// Only the first publish entry is read; its remaining amount also feeds
						// the all-invest button through mTvLeftAccount.
						markdetailinfo=markdetailinfolist.get(0);
						mTvName.setText(markdetailinfo.getName());
						mTvLeftAccount.setText(markdetailinfo.getAccount_wait());
						break;
					case -300:
						BaseEntity baseEntity = (BaseEntity)msg.obj;
						// Only return code 301 has its own message here.
						switch (baseEntity.getRetCode()) {
						case 301:
							toastStrMessage = "开始时间不能大于结束时间";
							break;
						default:
							toastStrMessage = "未知错误";
							break;
						}
						InvestPromptDailog dialog2 = new InvestPromptDailog(mContext, toastStrMessage);
						dialog2.setCanceledOnTouchOutside(false);
						dialog2.show();
						break;
					case -200:
						InvestPromptDailog dialog3 = new InvestPromptDailog(mContext, msg.obj.toString());
						dialog3.setCanceledOnTouchOutside(false);
						dialog3.show();
						break;
					case -100:
						InvestPromptDailog dialog4 = new InvestPromptDailog(mContext, msg.obj.toString());
						dialog4.setCanceledOnTouchOutside(false);
						dialog4.show();
						break;
					}
					super.dispatchMessage(msg);
				}
				@Override
				public void onLoginTimeOut() {
					super.onLoginTimeOut();
				}
			}, reqEntity);
			request.start();
		}
	}
	
	/**
	 * 获取散标投资收益
	 */
	public void getSpecIncome() {
		// The request carries the amount captured at the tap, the user id as text and nid.
		SanBiaoInterestRequestEntity requestEntity=new SanBiaoInterestRequestEntity();
		requestEntity.setAccount(money);
		requestEntity.setUser_id(BaseApplication.mUser.getId());
		requestEntity.setNid(nid);
		
		RequestSanBiaoInterest request=new RequestSanBiaoInterest(new MyHandler(){
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:
					mLoadingHandler.sendEmptyMessage(400);
					SanBiaoInterestResponseEntity responseEntity=(SanBiaoInterestResponseEntity)msg.obj;
					SanBiaoInterestResponseData data=responseEntity.getData();
					// The total interest is read through nested response objects and shown with
					// the amount in the preview dialog.
					String interest_total=data.getInterestinfo().getCalculates_all().getInterest_total();
					
					ShowSpecInterestDailog dailog=new ShowSpecInterestDailog(mContext, interest_total, money, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// 300 is sent again because the interest response already sent 400;
							// SubmitTask or its response sends the matching 400.
							mLoadingHandler.sendEmptyMessage(300);
							SubmitTask();
							TCAgent.onEvent(mContext,"散标立即投资购买");
						}
					});
					dailog.setCanceledOnTouchOutside(false);
					dailog.show();
					break;
				case -300:
					mLoadingHandler.sendEmptyMessage(400);
					BaseEntity baseEntity = (BaseEntity)msg.obj;
					String ret_msg="";
					switch (baseEntity.getRetCode()) {
					case 301:
						ret_msg="参数不全";
						break;
					case 500:
						ret_msg="系统错误";
						break;
					default:
						ret_msg="未知错误";
						break;
						}
					InvestPromptDailog dialog2 = new InvestPromptDailog(mContext, ret_msg);
					dialog2.setCanceledOnTouchOutside(false);
					dialog2.show();
					break;
				case -200:
					mLoadingHandler.sendEmptyMessage(400);
					InvestPromptDailog dialog3 = new InvestPromptDailog(mContext, msg.obj.toString());
					dialog3.setCanceledOnTouchOutside(false);
					dialog3.show();
					break;
				case -100:
					mLoadingHandler.sendEmptyMessage(400);
					InvestPromptDailog dialog4 = new InvestPromptDailog(mContext, msg.obj.toString());
					dialog4.setCanceledOnTouchOutside(false);
					dialog4.show();
					break;
				}
				super.dispatchMessage(msg);
			}
		}, requestEntity);
		request.start();
	}
}
