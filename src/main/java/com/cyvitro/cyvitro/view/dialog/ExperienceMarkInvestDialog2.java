/*
 * Shows an investment dialog for an experience-fund listing (nid) and drives a chain of
 * asynchronous requests from it. Opening the dialog loads the user's experience-fund balance, and
 * only after that succeeds does it load the listing detail, which fills the name and
 * remaining-amount views. The one-click button fills the input with the smaller of those two
 * amounts. The invest button requests an interest estimate, and confirming that estimate calls
 * SubmitTask. SubmitTask validates the input with checkInput against the loaded balance and
 * listing, submits it, and closes this dialog once the success dialog is dismissed.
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
import com.cyvitro.cyvitro.model.Expaccountlist;
import com.cyvitro.cyvitro.model.MarkDetailInfo;
import com.cyvitro.cyvitro.model.MarkDetailInfoRequest;
import com.cyvitro.cyvitro.model.MarkDetailInfoResponseData;
import com.cyvitro.cyvitro.model.MarkDetailInfoResponseEntity;
import com.cyvitro.cyvitro.model.MarkSubmitRequestEntity;
import com.cyvitro.cyvitro.model.MyActivityRequestEntity;
import com.cyvitro.cyvitro.model.MyActivityResponseDate;
import com.cyvitro.cyvitro.model.MyActivityResponseEntity;
import com.cyvitro.cyvitro.model.MyearnRequestEntity;
import com.cyvitro.cyvitro.model.MyearnResponesEntity;
import com.cyvitro.cyvitro.model.MyearnResponseDate;
import com.cyvitro.cyvitro.model.SanBiaoInterestRequestEntity;
import com.cyvitro.cyvitro.model.SanBiaoInterestResponseData;
import com.cyvitro.cyvitro.model.SanBiaoInterestResponseEntity;
import com.cyvitro.cyvitro.request.RequestMarkDetailInfo;
import com.cyvitro.cyvitro.request.RequestMarkSubmit;
import com.cyvitro.cyvitro.request.RequestMyActivity;
import com.cyvitro.cyvitro.request.RequestMyearn;
import com.cyvitro.cyvitro.request.RequestSanBiaoInterest;
import com.cyvitro.cyvitro.view.BlurDialog.BlurDialogFragment;

import java.util.List;

/**
 * 体验标投资Dialog
 */
public class ExperienceMarkInvestDialog2 extends BlurDialogFragment {
	/**
	 * Built in onCreateDialog; mView holds the inflated layout and every lookup in initVew goes
	 * through it, so initVew must run after the inflate.
	 */
	private Dialog mDialog;
	private View mView;
	private ImageView mIvExit;
	private TextView mTvName;
	private EditText mEtMoney;
	private Button mBtnAllInvest;
	private TextView mTvLeftAccount;
	private TextView mTvEnableAccount;
	private Button mBtnInvest;
	private Context mContext;
	/**
	 * Balance text from the activity-account response, null until getMytiyanjin succeeds;
	 * checkInput treats null or zero as no balance.
	 */
	private String mEnableAccount;
	/**
	 * Listing id sent with the detail, interest and submit requests; when null, getAccountWait
	 * returns early and markdetailinfo is never loaded.
	 */
	private String nid;
	/**
	 * Caller's handler; it receives message 300 when an estimate is requested and 400 when
	 * checkInput rejects a submission.
	 */
	private Handler mLoadingHandler;
	private TextView mTvTextLeft;
	/**
	 * Full publishinfo list from the detail response; only its first entry is read.
	 */
	private List<MarkDetailInfo> markdetailinfolist;//标详情集合列表
	/**
	 * Null until the listing detail arrives; checkInput refuses to submit while it is null.
	 */
	public MarkDetailInfo markdetailinfo;//标详情实体
	private TextView mTvSpecIncome;
	/**
	 * Trimmed input captured by the invest button and sent with the estimate request; SubmitTask
	 * reads the input field again instead of using this value.
	 */
	private String money;

	/**
	 * The delegated two-argument constructor sets nothing, so the context, listing id and handler
	 * are all stored here.
	 */
	public ExperienceMarkInvestDialog2(Context context, String nid, Handler mLoadingHandler) {
		this(context, R.style.SanBiaoDialogStyle);
		mContext = context;
		this.nid = nid;
		this.mLoadingHandler = mLoadingHandler;
	}
	/**
	 * Sets no fields: mContext, nid and mLoadingHandler stay null when the dialog is created this
	 * way.
	 */
	public ExperienceMarkInvestDialog2() {
	}

	/**
	 * Both arguments are ignored; only the superclass's no-argument constructor runs.
	 */
	public ExperienceMarkInvestDialog2(Context context,int theme) {

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	 /**
	  * Views are looked up before listeners are attached and before initData starts the requests
	  * whose callbacks write into those views; touches outside the dialog do not cancel it.
	  */
	 public Dialog onCreateDialog(Bundle savedInstanceState) {
		 mDialog = new Dialog(getActivity(),R.style.SanBiaoDialogStyle);
		 mView = LayoutInflater.from(getActivity()).inflate(
				 R.layout.dialog_sanbiao_invest,null);
		 mDialog.setContentView(mView);
		 mDialog.setCanceledOnTouchOutside(false);	
		 initDailog();  
		 initVew();
		 initEvent(); 
		 initData();
		 return mDialog;  
	 } 
	 
	/**
	 * Stretches the window to BaseApplication.mScreenWidth; the measured display width is only
	 * printed and does not set the size.
	 */
	private void initDailog(){
		Window dialogWindow = mDialog.getWindow(); 
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
	        int screenWidth = dialogWindow.getWindowManager()
	        		.getDefaultDisplay().getWidth();//屏幕宽

	        int screenHeight = dialogWindow.getWindowManager()
		        		.getDefaultDisplay().getHeight();//屏幕高
	        
	        System.out.println("屏幕宽"+screenWidth); 
	        p.width = BaseApplication.mScreenWidth; 
			dialogWindow.setAttributes(p);
	}
	private void initVew(){
		mIvExit = (ImageView) mView.findViewById(R.id.dialog_sanbiao_iv_exit);
		mTvName = (TextView) mView.findViewById(R.id.dialog_sanbiao_tv_name);
		mEtMoney = (EditText) mView.findViewById(R.id.dialog_sanbiao_et_money);
		mBtnAllInvest = (Button) mView.findViewById(R.id.dialog_sanbiao_btn_allInvest);
		mTvLeftAccount = (TextView) mView.findViewById(R.id.dialog_sanbiao_tv_leftAccount);
		mTvEnableAccount = (TextView) mView.findViewById(R.id.dialog_sanbiao_tv_enableAccount);
		mBtnInvest = (Button) mView.findViewById(R.id.dialog_sanbiao_btn_invest);
		mTvTextLeft = (TextView) mView.findViewById(R.id.dialog_tv_textleft);
	}
	private void initEvent(){
		//关闭
		mIvExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		//一键投资
		mBtnAllInvest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Truncates the remaining amount to whole yuan. Zero texts such as "0.00", and a
				// text not loaded yet, become "0"; any other keeps what stands before its decimal
				// point, e.g. "2500.75" becomes "2500" and "3000" stays "3000".
				String account_wait_d = mTvLeftAccount.getText().toString().trim();
				String account_wait;
				//小数处理
				if(TextUtils.isEmpty(account_wait_d) || Double.parseDouble(account_wait_d)==0){
					account_wait = "0";
				}else{
					account_wait = account_wait_d.split("\\.")[0];
				}
				// The amounts are compared as floats, but the whole-yuan text is what gets
				// written, so the input never receives a decimal part.
				float leftAccount = Float.valueOf(account_wait); //标剩余可投金额
				String account_enable_d= mTvEnableAccount.getText().toString().trim();
				String account_enable;
				if(TextUtils.isEmpty(account_enable_d) || Double.parseDouble(account_enable_d)==0){
					account_enable = "0";
				}else{
					account_enable = account_enable_d.split("\\.")[0];
				}
				float enableAccount = Float.valueOf(account_enable); //账户可投金额
				// The smaller amount wins, and on a tie the listing's remaining amount is used.
				// E.g. balance 5000 and remaining 3000 gives 3000; balance 2000 and remaining 3000
				// gives 2000.
				if(enableAccount < leftAccount){
					mEtMoney.setText(account_enable);
				}else{
					mEtMoney.setText(account_wait);
				}
			}
		});
		
		//立即投资
		mBtnInvest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps inside CommonUtils' double-click window are ignored, so repeated taps start
				// only one estimate request.
				if(!CommonUtils.isFastDoubleClick()){
					money = mEtMoney.getText().toString().trim();
					if(TextUtils.isEmpty(money)){
						Toast.makeText(mContext, "请输入投资金额!", Toast.LENGTH_SHORT).show();
					}else{
						// Message 300 goes to the caller's handler before the estimate request
						// starts.
						ExperienceMarkInvestDialog2.this.mLoadingHandler.sendEmptyMessage(300);
						getSpecIncome();
					}
				}
			}
		});
	
	}
	
	/** 初始化数据*/
	private void initData() {
		getMytiyanjin();
		mEtMoney.setHint("起投金额1000元");
		mTvTextLeft.setText("体验金余额 : ");
	}
	/** 查询用户信息接口 */
	public void getAccountInfo() {
		// 从基准applocation中获取用户id
		String suserid = BaseApplication.mUser.getId();
		// 将userid转换成int型
		int userid = Integer.parseInt(suserid);

		// 创建myearn请求实体对象
		MyearnRequestEntity myearnRequestEntity = new MyearnRequestEntity();
		// 给请求实体对象传递用户id参数
		myearnRequestEntity.setUserid(userid);
		// 创建myearn请求类对象myearnRequest
		RequestMyearn myearnRequest = new RequestMyearn(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				// Every reply, whether success or error, first closes the shared waiting dialog.
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:
					// 强转类型
					MyearnResponesEntity myearnResponesEntity = (MyearnResponesEntity) msg.obj;
					// myearn响应实体里的data
					MyearnResponseDate myearnResponseDate = myearnResponesEntity
							.getData();
					// 获取响应实体对象accountlist集合列表
					myearnResponseDate.getAccountlist();
					break;
				// A -300 reply carries a BaseEntity whose server message is shown as-is; -200 and
				// -100 carry an object whose text is shown.
				case -300:
					// 服务器返回的错误提示
					InvestPromptDailog yddailog = new InvestPromptDailog(mContext,
							((BaseEntity) msg.obj).getMsg().toString());
					yddailog.setCanceledOnTouchOutside(false);
					yddailog.show();
					break;
				case -200:
				case -100:
					// 请求返回的错误信息
					String errorinfo = msg.obj.toString();
					InvestPromptDailog sbdailog = new InvestPromptDailog(mContext, errorinfo);
					sbdailog.setCanceledOnTouchOutside(false);
					sbdailog.show();
					break;
				}
				// MyHandler's own dispatch still runs after the local cases, for every message.
				super.dispatchMessage(msg);
			}

			// 处理token校验接口登陆超时的方法
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, myearnRequestEntity);
		// 发起异步请求
		myearnRequest.start();
	}

	/** 提交接口 */
	public void SubmitTask() {
		// 先检验输入合法性
		if (checkInput()) {
			// 创建投标提交请求实体对象
			MarkSubmitRequestEntity reqEntity = new MarkSubmitRequestEntity();
			// The stored user id must parse as an int; a non-numeric id makes parseInt throw
			// NumberFormatException.
			String suserid = BaseApplication.mUser.getId();
			int userid = Integer.parseInt(suserid);// 转换成int型
			reqEntity.setUserid(userid);
			reqEntity.setNid(nid);
			/**
			 * 输入金额
			 */
			reqEntity.setAccount(mEtMoney.getText().toString());
			RequestMarkSubmit dgbsubmit = new RequestMarkSubmit(
					new MyHandler() {
						@Override
						public void dispatchMessage(Message msg) {
							switch (msg.what) {
							case 0:
								// Dismissing the success dialog also dismisses this investment
								// dialog, so the confirmation is seen before the form closes.
								ExpMarkInvestSuccessDailog dailog = new ExpMarkInvestSuccessDailog(mContext);
								dailog.setCanceledOnTouchOutside(false);
								dailog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									
									@Override
									public void onDismiss(DialogInterface dialog) {
										ExperienceMarkInvestDialog2.this.dismiss();
									}
								});
								dailog.show();
								break;
							case -300:
								 // Return codes 301 to 312 map to fixed prompts; any other code,
								 // including 304, keeps 未知错误.
								 int ret = ((BaseEntity) msg.obj).getRetCode();
									// 约定的错误提示
									String msgFailed = "未知错误";
										switch (ret) {
										case 301:
											msgFailed = "参数不全";
											break;
										case 302:
											msgFailed = "该标不存在";
											break;
										case 303:
											msgFailed = "该标不可投";
											break;
										case 305:
											msgFailed = "账户余额不足";
											break;
										case 306:
											msgFailed = "用户不存在";
											break;
										case 307:
											msgFailed = "剩余可投金额不足";
											break;
										case 308:
											msgFailed = "投资金额不允许小于最小起投额度";
											break;
										case 309:
											msgFailed = "累计投资金额不允许大于最大购买上限";
											break;	
										case 310:
											msgFailed = "可投金额小于起投金额，必须一次性购买";
											break;							
										case 311:
											msgFailed = "投资金额必须是整数";
											break;
										case 312:
											msgFailed = "投资金额必须是1000的整数倍";
											break;
										}
										if(msgFailed.equals("账户余额不足")){
											InvestPromptDailog failedDailog = new InvestPromptDailog(mContext, msgFailed);
											failedDailog.setCanceledOnTouchOutside(false);
											failedDailog.show();
										}else{
											InvestPromptDailog yddailog = new InvestPromptDailog(mContext, msgFailed);
											yddailog.setCanceledOnTouchOutside(false);
											yddailog.show();
										}
									
								break;
							case -200:
							case -100:
								String errorInfo = msg.obj.toString();
								InvestPromptDailog sbdailog = new InvestPromptDailog(mContext, errorInfo);
								sbdailog.setCanceledOnTouchOutside(false);
								sbdailog.show();
								break;
								
							}
							super.dispatchMessage(msg);
							

						}

						// 处理token校验接口登陆超时的方法
						@Override
						public void onLoginTimeOut() {
							super.onLoginTimeOut();

						}

					}, reqEntity);
			// 发起异步请求
			dgbsubmit.start();

		} else {
			// Message 400 tells the caller's handler that the submission stopped at validation.
			mLoadingHandler.sendEmptyMessage(400);
		}

	}

	// 校验输入合法性
	public boolean checkInput() {
		// The checks run in order and the first match decides: no listing detail, then no balance,
		// then an amount under 1000. E.g. balance "5000" with input "800" shows 1000元起投 and
		// returns false, while input "2000" passes. The later branches never change the result
		// away from true.
		boolean correctFlag = true;
		if (markdetailinfo == null) {
			InvestPromptDailog dialog=new InvestPromptDailog(mContext, "未知错误");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			return false;
		}
		
		// Float.parseFloat also reads a server text such as "0.00" as zero, so that balance counts
		// as empty too.
		if (mEnableAccount == null || Float.parseFloat(mEnableAccount) == 0) {// 账户可投金额为0	
			InvestPromptDailog dailog = new InvestPromptDailog(mContext, "体验金余额不足");
			dailog.setCanceledOnTouchOutside(false);
			dailog.show();
			correctFlag = false;
		}else if(Float.parseFloat(mEnableAccount)>0 && Float.parseFloat(mEtMoney.getText().toString())<1000){
			InvestPromptDailog dialog2 = new InvestPromptDailog(mContext, "1000元起投");
			dialog2.setCanceledOnTouchOutside(false);
			dialog2.show();
			correctFlag = false;
		}else if(TextUtils.isEmpty(mEtMoney.getText())){// 输入投资金额为空
		}else if(Float.parseFloat(markdetailinfo.getAccount_wait()) ==  Float.parseFloat(mEtMoney.getText().toString())){// 剩余可投金额与投资金额相同，一次性投资
			correctFlag = true;
		}
		return correctFlag;
	}
	/**
	 * Its success handler chains getAccountWait, so the listing detail is requested only after the
	 * balance arrives and never when this request fails.
	 */
	public void getMytiyanjin() {

		// 从基准applocation中获取用户id
		String suserid = BaseApplication.mUser.getId();
		// 将userid转换成int型
		int userid = Integer.parseInt(suserid);

		// 创建myactivity请求实体对象
		MyActivityRequestEntity myActivityRequestEntity = new MyActivityRequestEntity();
		// 给请求实体对象传递用户id参数
		myActivityRequestEntity.setUserid(userid);
		// 创建myactivity请求类对象myActivityRequest
		RequestMyActivity myActivityRequest = new RequestMyActivity(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:
					// 强转类型
					MyActivityResponseEntity myActivityResponseEntity = (MyActivityResponseEntity) msg.obj;
					// myactivity响应实体里的data
					MyActivityResponseDate myActivityResponseDate = myActivityResponseEntity
							.getData();
					// 获取体验金账户信息
					Expaccountlist expaccountlist = myActivityResponseDate.getExpaccountlist();

					// Stored as text for checkInput, and shown as-is so the one-click button can
					// read it back from the view.
					mEnableAccount = expaccountlist.getTotal();
					mTvEnableAccount.setText(mEnableAccount);
					ExperienceMarkInvestDialog2.this.getAccountWait();
					break;
				case -300:
					 // Codes 301, 302, 303 and 500 map to fixed prompts; any other code shows
					 // 未知错误.
					 int ret = ((BaseEntity) msg.obj).getRetCode();
						// 约定的错误提示
						String errorMessageFailed = "未知错误";
							switch (ret) {
							case 301:
								errorMessageFailed = "参数不符合规范";
								break;
							case 302:
								errorMessageFailed = "用户不存在";
								break;
							case 303:
								errorMessageFailed = "未查找到数据";
								break;
							case 500:
								errorMessageFailed = "系统错误";
								break;
							}
							InvestPromptDailog dailog2 = new InvestPromptDailog(mContext, errorMessageFailed);
							dailog2.setCanceledOnTouchOutside(false);
							dailog2.show();
						
					break;
				case -200:
				case -100:
					// 请求返回的错误信息
					String errorinfo = msg.obj.toString();
					InvestPromptDailog sbdailog = new InvestPromptDailog(mContext, errorinfo);
					sbdailog.setCanceledOnTouchOutside(false);
					sbdailog.show();
					
					break;
				}
				super.dispatchMessage(msg);
			}

			// 处理token校验接口登陆超时的方法
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, myActivityRequestEntity);
		// 发起异步请求
		myActivityRequest.start();
	}
	/**
	 * Requests the listing detail for nid; with no nid it only prints and returns, leaving
	 * markdetailinfo null.
	 */
	private void getAccountWait(){
		if(nid==null){
			System.out.println("nid未获取");
			return;
		}
		// 创建标详情请求实体对象
				MarkDetailInfoRequest reqEntity = new MarkDetailInfoRequest();
				reqEntity.setNid(nid);
				
				RequestMarkDetailInfo markdetailinfosubmit = new RequestMarkDetailInfo(
						new MyHandler() {
							@Override
							public void dispatchMessage(Message msg) {
								Utils.closeWaitingDialog();
								switch (msg.what) {
								case 0:
									MarkDetailInfoResponseEntity responseEntity = (MarkDetailInfoResponseEntity) msg.obj;
									MarkDetailInfoResponseData info = responseEntity.getData();
									markdetailinfolist = info.getPublishinfo();
									//默认将第一个值作为显示
									markdetailinfo = markdetailinfolist.get(0);
									mTvName.setText(markdetailinfo.getName());
									mTvLeftAccount.setText(markdetailinfo.getAccount_wait());
									break;
								case -300:
									 int ret = ((BaseEntity) msg.obj).getRetCode();
										// Only code 301 has its own prompt here; every other code
										// shows 未知错误.
										String msgFailed = "未知错误";
										switch (ret) {
										case 301:
											msgFailed = "参数不全";
											break;
										}
										InvestPromptDailog yddailog = new InvestPromptDailog(mContext, msgFailed);
										yddailog.setCanceledOnTouchOutside(false);
										yddailog.show();
									
									break;
								case -200:
								case -100:
									String errorInfo = msg.obj.toString();
									InvestPromptDailog sbdailog = new InvestPromptDailog(mContext, errorInfo);
									sbdailog.setCanceledOnTouchOutside(false);
									sbdailog.show();
									break;
								}
								super.dispatchMessage(msg);
								

							}

							// 处理token校验接口登陆超时的方法
							@Override
							public void onLoginTimeOut() {
								super.onLoginTimeOut();

							}

						}, reqEntity);
				// 发起异步请求
				markdetailinfosubmit.start();
	}
	/**
	 * Asks the server for the expected interest on money for this listing. On success, a
	 * confirmation dialog shows the total interest, read through
	 * getInterestinfo().getCalculates_all().getInterest_total(), together with the amount.
	 */
	public void getSpecIncome() {
		SanBiaoInterestRequestEntity requestEntity = new SanBiaoInterestRequestEntity();
		requestEntity.setAccount(money);
		requestEntity.setUser_id(BaseApplication.mUser.getId());
		requestEntity.setNid(nid);
		RequestSanBiaoInterest request = new RequestSanBiaoInterest(new MyHandler() {
					@Override
					public void dispatchMessage(android.os.Message msg) {
						Utils.closeWaitingDialog();
						switch (msg.what) {
						case 0:
							SanBiaoInterestResponseEntity responseEntity = (SanBiaoInterestResponseEntity) msg.obj;
							SanBiaoInterestResponseData data = responseEntity.getData();
							String interest_total = data.getInterestinfo().getCalculates_all().getInterest_total();
							
							ShowSpecInterestDailog dailog = new ShowSpecInterestDailog(mContext, interest_total,money,new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// SubmitTask re-reads the input field, so the amount submitted
									// is whatever the field holds when this confirmation is
									// tapped.
									SubmitTask();
								}
							});
							dailog.setCanceledOnTouchOutside(false);
							dailog.show();
							break;
						case -300:
							InvestPromptDailog yddailog = new InvestPromptDailog(mContext,
									((BaseEntity) msg.obj).getMsg().toString());
							yddailog.setCanceledOnTouchOutside(false);
							yddailog.show();
							break;
						case -200:
						case -100:
							InvestPromptDailog sbdailog = new InvestPromptDailog(mContext, msg.obj.toString());
							sbdailog.setCanceledOnTouchOutside(false);
							sbdailog.show();
							break;
						}
						super.dispatchMessage(msg);
					}
				}, requestEntity);
		request.start();
	}
}
