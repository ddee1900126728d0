/*
 * Help screen for a quick-pay bank card that decides where its put_sure button leads. onCreate
 * reads card extras and requests the pending unbind list, then binds the button view and queries
 * the user's bank cards. The unbind response points put_sure at UnbindBankCard_ingActivity when a
 * pending unbind matches this card's id, otherwise at UnbindBankCardEnsureActivity, passing the
 * same bundle either way. findcard stores the first card's id in cardid, which putsure parses for
 * a change-card request.
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.ChangeCardRequestEntity;
import com.cyvitro.cyvitro.model.Creditcardlist;
import com.cyvitro.cyvitro.model.FindbankcardRequestEntity;
import com.cyvitro.cyvitro.model.FindbankcardResponseData;
import com.cyvitro.cyvitro.model.FindbankcardResponseEntity;
import com.cyvitro.cyvitro.model.UnbindBankCardRequestEntity;
import com.cyvitro.cyvitro.model.UnbindBankCardResponseData;
import com.cyvitro.cyvitro.model.UnbindBankCardResponseEntity;
import com.cyvitro.cyvitro.model.UnwapInfoBean;
import com.cyvitro.cyvitro.request.RequestChangeCard;
import com.cyvitro.cyvitro.request.RequestFindbankcard;
import com.cyvitro.cyvitro.request.RequestUnbindBankCard;
import com.cyvitro.cyvitro.view.toast.MessageToast;
import com.litesuits.android.log.Log;

import java.util.List;

public class ChangeCardActivity extends BaseActivity {

	private TextView put_sure;
	private ChangeCardRequestEntity changeCardRequestEntity;
	private FindbankcardRequestEntity findbankcardRequestEntity;
	/**
	 * Null until findcard gets a non-empty card list; putsure parses it with Integer.parseInt.
	 */
	String cardid;
	private Bundle mBundle;
	private String mBind_nid;
	/**
	 * Card id from the extras, matched against card_id of each pending unbind.
	 */
	private String id;
	private boolean hasUnwap = false;// 是否有未成功的解绑
	/**
	 * Page 1 with pagesize Integer.MAX_VALUE asks for all pending unbinds in one request.
	 */
	private int pageindex = 1; // 待撤销的解绑
	private int pagesize = Integer.MAX_VALUE;
	private int totalpage = 100;// 默认够请求一次判断的

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_changecard);
		setmTitle("快捷支付帮助");
		init();
		findview();
		findcard();
	}

	private void init() {
		mBundle = getIntent().getExtras();
		mBundle.getString("cardname");
		mBundle.getString("number");
		mBind_nid = mBundle.getString("bindnid");
		id = mBundle.getString("id");
		getUnbindList();
	}

	private void findview() {
		put_sure = (TextView) findViewById(R.id.put_sure);

	}

	// 银行卡换卡
	private void putsure() {

		changeCardRequestEntity = new ChangeCardRequestEntity();
		String useid = BaseApplication.mUser.getId();
		int use_id = Integer.parseInt(useid);
		changeCardRequestEntity.setUser_id(use_id);
		// Requires cardid to be a decimal string already set by findcard, otherwise parseInt
		// throws.
		int card_id = Integer.parseInt(cardid);
		changeCardRequestEntity.setCard_id(card_id);
		StartLoading(this, "正在加载中...");
		new RequestChangeCard(new MyHandler() {

			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				StopLoading();
				switch (msg.what) {
				case 0:
					new MessageToast(ChangeCardActivity.this, "申请成功").show();
					finish();
					break;
				case -300:
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					// -300 carries a numeric code in its message, mapped to text: 301 incomplete
					// parameters, 302 parameters not valid, 303 no such user, 304 no such card,
					// 500 system error; any other code shows "未知错误". A non-numeric message throws
					// here.
					int errorId = Integer.parseInt(baseEntity.getMsg()
							.toString());
					String errorMessage = "未知错误";
					switch (errorId) {
					case 301:
						errorMessage = "参数不完整";
						break;
					case 302:
						errorMessage = "参数不符合规范";
						break;
					case 303:
						errorMessage = "用户不存在";
						break;
					case 304:
						errorMessage = "银行卡不存在";
						break;
					case 500:
						errorMessage = "系统错误";
						break;
					}
					showErrorDialog(errorMessage);
					break;
				case -200:
				case -100:
					// Network errors show a dialog whose button calls finishCauseError and closes
					// the screen.
					showErrorDialog(msg.obj.toString(),
							new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									finishCauseError();
								}
							});
					break;
				}
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, changeCardRequestEntity).start();
	}

	// 查询银行卡
	private void findcard() {
		findbankcardRequestEntity = new FindbankcardRequestEntity();
		String useid = BaseApplication.mUser.getId();
		int userid =Integer.parseInt(useid);
		findbankcardRequestEntity.setUserid(userid);
		StartLoading(this, "正在加载中...");
		new RequestFindbankcard(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				StopLoading();
				switch (msg.what) {
				case 0:
					FindbankcardResponseEntity findbankcardResponseEntity = (FindbankcardResponseEntity) msg.obj;
					FindbankcardResponseData myDate = findbankcardResponseEntity
							.getData();
					// Only the first card is used; a null or empty list leaves cardid unchanged.
					if (myDate.getCreditcardlist()!=null && !myDate.getCreditcardlist().isEmpty()){
					Creditcardlist cr = myDate.getCreditcardlist().get(0);
					cardid = cr.getId();
					Log.i("tag",cardid+"      q1qq");
					}
					break;
				case -300:
					BaseEntity baseEntity = (BaseEntity) msg.obj;			
					showErrorDialog(baseEntity.getMsg().toString(), new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							finishCauseError();
						}
					});
					break;
				case -200:
				case -100:
					showErrorDialog(msg.obj.toString(),
							new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									finishCauseError();
								}
							});
					break;
				}
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, findbankcardRequestEntity).start();
	}

	// 未完成的解绑列表，若无，可继续换卡
	@SuppressWarnings("deprecation")
	private void getUnbindList() {
		UnbindBankCardRequestEntity reqEntity = new UnbindBankCardRequestEntity();
		reqEntity.setPageindex(pageindex);
		reqEntity.setPagesize(pagesize);
		new RequestUnbindBankCard(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:
					UnbindBankCardResponseEntity responseEntity = (UnbindBankCardResponseEntity) msg.obj;
					UnbindBankCardResponseData responseData = responseEntity
							.getData();
					List<UnwapInfoBean> unwrapInfoLsit = responseData.getUnwrapInfo();
					// With no pending unbinds the button goes straight to the unbind confirmation
					// screen.
					if (unwrapInfoLsit.isEmpty()) {
						put_sure.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								openActivity(UnbindBankCardEnsureActivity.class,mBundle);
							}
						});
					} else {
						System.out.println(id+"/////"+unwrapInfoLsit.get(0).getCard_id());
					}
					// Each non-matching entry resets the listener to the confirmation screen, and
					// a match sets the in-progress screen and stops the loop. So the in-progress
					// screen wins only if some entry matches id. Example: card ids [5, 7] with id
					// "7": entry 5 sets confirmation, then entry 7 sets in-progress and breaks.
					for(int x=0;x<unwrapInfoLsit.size();x++){
						if(id.equals(unwrapInfoLsit.get(x).getCard_id())){
							put_sure.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									openActivity(UnbindBankCard_ingActivity.class,mBundle);
								}
							});
								break;
						}else{
							put_sure.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									openActivity(UnbindBankCardEnsureActivity.class,mBundle);
								}
							});
						}						
					}
					break;
				case -300:
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					// Here the code comes from getRetCode, not the message; codes 301–304 and 500
					// all show "系统错误", and any other code shows "未知错误".
					int errorId = baseEntity.getRetCode();
					String errorMessage = "未知错误";
					switch (errorId) {
					case 301:
					case 302:
					case 303:
					case 304:
					case 500:
						errorMessage = "系统错误";
						break;
					}
					showErrorDialog(errorMessage);
					break;
				case -200:
				case -100:
					// In this handler the error obj is cast to BaseEntity and its message is
					// shown.
					showErrorDialog(((BaseEntity) msg.obj).getMsg()
							.toString());
					break;
				}
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, reqEntity).start();
	}

}
