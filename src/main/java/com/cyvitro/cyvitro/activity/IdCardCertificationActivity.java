/*
 * Shows the user's real-name verification state and submits a name and ID-card number for
 * verification. On create, checkidcard fetches the user's approval record and shows the unverified
 * form for card_status "1", or the verified panel for "2". Submitting the form runs
 * certificationIdCard, which requires both fields to be non-empty and sends them with type 3. On
 * success it switches to the verified panel, and retCode 303 switches to the cannot-verify panel
 * with a call link. realname and card_id are filled either from the form or from the status
 * response, and initCertificationView masks whichever values were set last.
 */
package com.cyvitro.cyvitro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AccountSecurityRequestEntity;
import com.cyvitro.cyvitro.model.AccountSecurityResponseData;
import com.cyvitro.cyvitro.model.AccountSecurityResponseEntity;
import com.cyvitro.cyvitro.model.ChecknameRequestEntity;
import com.cyvitro.cyvitro.model.Users_approve;
import com.cyvitro.cyvitro.request.RequestAccountSecurity;
import com.cyvitro.cyvitro.request.RequestCheckName;
import com.cyvitro.cyvitro.view.toast.MessageToast;

/**
 * @ClassName: IdCardCertificationActivity
 * @Description: 实名认证
 * 
 */
public class IdCardCertificationActivity extends BaseActivity {
	/**
	 * Last name and ID number, set either from the typed form or from the status response.
	 * initCertificationView reads them to build the masked display.
	 */
	private String card_id;
	private String realname;
	private TextView tv_idcardcertification_contactus;

	private LinearLayout ll_idcardcertification_cannotcertification;
	private LinearLayout ll_idcardcertification_uncertification;
	private LinearLayout ll_idcardcertification_certification;

	private TextView tv_idcardcertification_submit;
	private EditText et_idcardcertification_realname;
	private EditText et_idcardcertification_idcard;
	private TextView mTvName;
	private TextView mTvId;
	private RelativeLayout rl_certification;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_idcardcertification);
		setmTitle("实名认证");
		findview();
		checkidcard();

	}

	private void findview() {
		tv_idcardcertification_contactus = (TextView) findViewById(R.id.tv_idcardcertification_contactus);

		ll_idcardcertification_cannotcertification = (LinearLayout) findViewById(R.id.ll_idcardcertification_cannotcertification);
		ll_idcardcertification_uncertification = (LinearLayout) findViewById(R.id.ll_idcardcertification_uncertification);
		ll_idcardcertification_certification = (LinearLayout) findViewById(R.id.ll_idcardcertification_certification);

		tv_idcardcertification_submit = (TextView) findViewById(R.id.tv_idcardcertification_submit);
		et_idcardcertification_realname = (EditText) findViewById(R.id.et_idcardcertification_realname);
		et_idcardcertification_idcard = (EditText) findViewById(R.id.et_idcardcertification_idcard);

		mTvName = (TextView) findViewById(R.id.tv_idcardcertification_certification_name);
		mTvId = (TextView) findViewById(R.id.tv_idcardcertification_certification_id);
		rl_certification = (RelativeLayout) findViewById(R.id.rl_certification);

		tv_idcardcertification_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				certificationIdCard();
			}
		});
	}

	private void certificationIdCard() {
		// Both values are trimmed before the emptiness checks, so input made only of spaces is
		// rejected as empty.
		card_id = et_idcardcertification_idcard.getText().toString().trim();
		realname = et_idcardcertification_realname.getText().toString().trim();
		if (TextUtils.isEmpty(realname)) {
			showEnsureDialog("姓名不能为空");
		} else if (TextUtils.isEmpty(card_id)) {
			showEnsureDialog("身份证号不能为空");
		} else {
			int type = 3;
			ChecknameRequestEntity checknameRequestEntity = new ChecknameRequestEntity();
			String user = BaseApplication.mUser.getId();
			// A non-numeric stored user id makes parseInt throw before the request is built.
			int userid = Integer.parseInt(user);
			checknameRequestEntity.setType(type);
			checknameRequestEntity.setIdcard(card_id.trim());
			checknameRequestEntity.setRealname(realname.trim());
			checknameRequestEntity.setUserid(userid);
			StartLoading(IdCardCertificationActivity.this, "正在加载中...");
			RequestCheckName requestCheckName = new RequestCheckName(new MyHandler() {
				@Override
				public void dispatchMessage(android.os.Message msg) {
					Utils.closeWaitingDialog();
					switch (msg.what) {
					case -300:
						// Each failing branch stops the indicator itself; the default branch does
						// not.
						StopLoading();
						String message;
						switch (((BaseEntity) msg.obj).getRetCode()) {
						case 306:// 参数不全
							message = "参数不全";
							break;
						case 305:// 操作过于频繁，稍后再试
							message = "操作过于频繁，稍后再试";
							break;
						case 304:// 用户不存在
							message = "用户不存在";
							break;
						case 303:// 实名认证失败
							message = "实名认证失败";
							// Besides the dialog message, 303 swaps the screen to the
							// cannot-verify panel, which also arms its call link.
							initCannotCertificationView();
							break;
						case 302:// 身份证号有误，请检查后再进行认证
							message = "身份证号有误，请检查后再进行认证";
							break;
						case 301:// 身份认证失败，此身份证已被认证。
							message = "身份认证失败，此身份证已被认证。";
							break;
						default:
							message = "未知错误";
							break;
						}
						showEnsureDialog(message);
						break;
					case -200:
					case -100:
						StopLoading();
						showEnsureDialog(msg.obj.toString());
						break;
					case 0:
						StopLoading();
						new MessageToast(IdCardCertificationActivity.this, "恭喜您，认证成功").show();
						// The verified panel masks the values just typed, since realname and
						// card_id were set from the form above.
						initCertificationView();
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
			}, checknameRequestEntity);
			requestCheckName.start();
		}
	}

	/**
	 * @Title: initCertificationView
	 * @Description: 已认证
	 */
	private void initCertificationView() {

		ll_idcardcertification_certification.setVisibility(View.VISIBLE);
		ll_idcardcertification_cannotcertification.setVisibility(View.GONE);
		ll_idcardcertification_uncertification.setVisibility(View.GONE);
		// Masking runs only when both values are non-empty; otherwise the panel is shown with its
		// text left as it was.
		if (!(TextUtils.isEmpty(realname) || TextUtils.isEmpty(card_id))) {
			// For example, a three-character name shows its first character plus one "*". An
			// 18-character ID number keeps its first 14 characters and ends in "****".
			mTvName.setText(realname.substring(0, 1) + "*");
			mTvId.setText(card_id.substring(0, card_id.length() - 4) + "****");
		}

	}

	/**
	 * @Title: initCannotCertificationView
	 * @Description: 无法认证
	 */
	private void initCannotCertificationView() {
		ll_idcardcertification_certification.setVisibility(View.GONE);
		ll_idcardcertification_cannotcertification.setVisibility(View.VISIBLE);
		ll_idcardcertification_uncertification.setVisibility(View.GONE);
		// A fresh listener is set each time this panel is shown, replacing any earlier one.
		tv_idcardcertification_contactus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly rather than opening the dialer, which on
				// Android needs the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-000-0000"));
				startActivity(intent);
			}
		});
	}

	// 查询用户身份证认证状态
	private void checkidcard() {
		String suserid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(suserid);
		AccountSecurityRequestEntity accountSecurityRequestEntity = new AccountSecurityRequestEntity();
		// The id is parsed to int and back to a string, so a non-numeric id throws here rather
		// than reaching the server.
		accountSecurityRequestEntity.setUserid(userid + "");
		StartLoading(IdCardCertificationActivity.this, "正在加载中...");
		RequestAccountSecurity requestAccountSecurity = new RequestAccountSecurity(new MyHandler() {
			@Override
			public void dispatchMessage(android.os.Message msg) {
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case -300:
					StopLoading();
					// Unlike the submit handler, this -300 branch shows the server's own message
					// text instead of mapping retCode.
					showEnsureDialog(((BaseEntity) msg.obj).getMsg().toString());
					break;
				case -200:
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case 0:
					// The status area becomes visible only after a successful query, so errors
					// leave it hidden.
					rl_certification.setVisibility(View.VISIBLE);
					StopLoading();
					AccountSecurityResponseEntity accountSecurityResponseEntity = (AccountSecurityResponseEntity) msg.obj;
					AccountSecurityResponseData newDate = accountSecurityResponseEntity.getData();
					Users_approve users_approve = newDate.getUserinfo().getUsers_approve();
					// If the approval record is missing or card_status is neither "1" nor "2", no
					// panel visibility is changed here and the layout defaults remain.
					if (users_approve != null) {
						String card_status = users_approve.getCard_status();
						if ("1".equals(card_status)) {// 未认证
							ll_idcardcertification_certification.setVisibility(View.GONE);
							ll_idcardcertification_cannotcertification.setVisibility(View.GONE);
							ll_idcardcertification_uncertification.setVisibility(View.VISIBLE);
						} else if ("2".equals(card_status)) {
							// For verified users the server's name and ID replace the fields, so
							// the masked display reflects stored data, not typed input.
							realname = users_approve.getRealname();
							card_id = users_approve.getCard_id();
							initCertificationView();
						}
					}
					break;
				}
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, accountSecurityRequestEntity);
		requestAccountSecurity.start();
	}
}
