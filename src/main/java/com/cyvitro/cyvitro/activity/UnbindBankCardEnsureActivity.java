/*
 * Confirms a request to unbind a card. It reads the card name and number from the Intent extras,
 * shows the number's last four digits, and requires the user to type the full number again. On
 * open, findcard fetches the user's cards and stores the first card's id in cardid. putsure needs
 * that id and a matching typed number before it sends RequestChangeCard with the user and card
 * ids. On success it finishes and opens UnbindBankCard_ingActivity with the same extras bundle.
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.cyvitro.cyvitro.request.RequestChangeCard;
import com.cyvitro.cyvitro.request.RequestFindbankcard;
import com.cyvitro.cyvitro.view.toast.MessageToast;
import com.litesuits.android.log.Log;

/**
 * 解绑银行卡确认页
 */
public class UnbindBankCardEnsureActivity extends BaseActivity {

	/**
	 * Kept so the extras can be forwarded unchanged to the next screen.
	 */
	private Bundle bundle;
	private String mCardName;
	private String mNumber;
	TextView mTvBankName;
	TextView mTvNumber;
	EditText mEtEnsureNumber;
	TextView mTvSubmit;

	/**
	 * Null until findcard's response arrives, and set only from the first entry of the returned
	 * card list.
	 */
	String cardid;
	private FindbankcardRequestEntity findbankcardRequestEntity;

	private ChangeCardRequestEntity changeCardRequestEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_unbindbankcard);
		setmTitle("解绑快捷支付");
		// init must run before initData, which reads mCardName and mNumber; initView must run
		// before it too, because it fills the views.
		init();
		initView();
		initEvent();
		initData();
	}

	private void init() {
		bundle = getIntent().getExtras();
		mCardName = bundle.getString("cardname");
		mNumber = bundle.getString("number");
	}

	private void initView() {
		mTvBankName = (TextView) findViewById(R.id.unbind_tv_bankname);
		mTvNumber = (TextView) findViewById(R.id.unbind_tv_number);
		mEtEnsureNumber = (EditText) findViewById(R.id.unbind_et_ensureNumber);
		mTvSubmit = (TextView) findViewById(R.id.unbind_tv_submit);
	}

	private void initEvent() {
	}

	private void initData() {
		// 确认提交接口需要调用此接口获得cardid
		findcard();
		mTvBankName.setText(mCardName);
		// Shows the last four characters, so "6222020200112233" is shown as "2233"; a number
		// shorter than four characters is shown whole.
		mTvNumber.setText("尾号" + mNumber.substring(mNumber.length() < 4 ? 0 : mNumber.length() - 4, mNumber.length()));
		// The submit listener is attached only when the number extra is non-empty.
		if (TextUtils.isEmpty(mNumber)) {
			Toast.makeText(getApplicationContext(), "请输入确认账号", Toast.LENGTH_SHORT).show();
		} else {
			mTvSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					putsure();
				}
			});
		}
	}

	private void putsure() {
		// Taps are ignored until findcard has set cardid, and they stay ignored if the returned
		// card list was empty.
		if (TextUtils.isEmpty(cardid)) {
			return;
		}
		// The trimmed typed text must equal the passed-in number exactly.
		if (!mNumber.equals(mEtEnsureNumber.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "账号不匹配,请重新输入", Toast.LENGTH_SHORT).show();
			return;
		}
		changeCardRequestEntity = new ChangeCardRequestEntity();
		// 设置参数
		String useid = BaseApplication.mUser.getId();
		int use_id = Integer.parseInt(useid);
		changeCardRequestEntity.setUser_id(use_id);
		int card_id = Integer.parseInt(cardid);
		changeCardRequestEntity.setCard_id(card_id);

		// 加载框
		StartLoading(this, "正在加载中...");

		new RequestChangeCard(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				StopLoading();
				switch (msg.what) {
				case 0:
					String ensureNumber = mEtEnsureNumber.getText().toString().trim();
					// The typed number is compared with the passed-in one again after the server
					// reports success. On a mismatch the method returns before
					// super.dispatchMessage.
					if (mNumber.equals(ensureNumber)) {
						new MessageToast(UnbindBankCardEnsureActivity.this, "申请成功").show();
						// The next screen also reads an "addtime" extra from this bundle, so this
						// activity's Intent must carry one.
						UnbindBankCardEnsureActivity.this.finish();
						UnbindBankCardEnsureActivity.this.openActivity(UnbindBankCard_ingActivity.class, bundle);
					} else {
						Toast.makeText(getApplicationContext(), "账号不匹配,请重新输入", Toast.LENGTH_SHORT).show();
						return;
					}
					break;
				case -200:
				case -100:
					// 显示错误信息
					showErrorDialog(msg.obj.toString(), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finishCauseError();
						}
					});
					break;
				case -300:
					// 显示警告信息
					String errorMessage = "";
					// The numeric ret code maps to a fixed message, and any unlisted code maps to
					// the unknown-error text.
					switch (((BaseEntity) msg.obj).getRetCode()) {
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
					default:
						errorMessage = "未知错误";
						break;
					}
					// No click listener is given, so the activity stays open here, unlike the -100
					// and -200 branches, which finish it when the dialog is clicked.
					showErrorDialog(errorMessage);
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

	private void findcard() {
		findbankcardRequestEntity = new FindbankcardRequestEntity();
		String useid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(useid);
		findbankcardRequestEntity.setUserid(userid);

		// 加载框
		StartLoading(this, "正在加载中...");

		new RequestFindbankcard(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				StopLoading();
				switch (msg.what) {
				case 0:
					FindbankcardResponseEntity findbankcardResponseEntity = (FindbankcardResponseEntity) msg.obj;
					FindbankcardResponseData myDate = findbankcardResponseEntity.getData();
					// Only the first card is used; a null or empty list leaves cardid unset, so
					// submit then does nothing.
					if (myDate.getCreditcardlist() != null && !myDate.getCreditcardlist().isEmpty()) {
						Creditcardlist cr = myDate.getCreditcardlist().get(0);
						cardid = cr.getId(); 
						Log.i("tag", cardid + "      q1qq");
					}
					break;
				// Here the server's msg text is shown, and clicking the dialog closes the
				// activity.
				case -300:
					// 显示警告信息
					showErrorDialog(((BaseEntity) msg.obj).getMsg().toString(), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finishCauseError();
						}
					});
					break;
				case -200:
				case -100:
					// 显示错误信息
					showErrorDialog(msg.obj.toString(), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finishCauseError();
						}
					});
					break;
				default:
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

}
