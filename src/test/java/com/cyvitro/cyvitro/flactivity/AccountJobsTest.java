/*
 * Robolectric tests walk the account flows: login and logout, registration through SMS, password
 * reset, the gesture lock, real-name verification, phone rebinding and password change. Each test
 * clicks through a screen and starts the next one from the intent the previous screen fired. A
 * second group checks the validation messages and server error codes these flows depend on. The
 * tests share state through BaseApplication.mUser, the stored user read by Utils.ReadUserInfo, the
 * gesture_key preference, and the stub server's accounts and SMS codes. The helpers wait for a
 * dialog and then dismiss or confirm it, and they also drag a finger across the gesture view.
 */
package com.cyvitro.cyvitro.flactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.StubServerTest;
import com.cyvitro.cyvitro.activity.IdCardCertificationActivity;
import com.cyvitro.cyvitro.activity.NewChangePwdActivity;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.utils.LockPatternUtils;
import com.cyvitro.cyvitro.view.GestureLockView;
import com.cyvitro.cyvitro.view.dialog.IDcertificationDailog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Log in/out, register, reset password, gesture, real name, bound phone, change password. */
public class AccountJobsTest extends StubServerTest {

	/**
	 * A preset server account with id 1001, used where a test needs an existing user.
	 */
	private static final String DEMO = "13800000000";
	private static final String DEMO_PASS = "test1234";

	// ------------------------------------------------------------------ jobs

	@Test
	public void logInWithDemoUserThenLogOut() {
		// HomePageActivity tab 3 opens it for result 2
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("source", "HomePageActivity");
		// With source "HomePageActivity" the screen finishes with result 2 after login instead of
		// opening home.
		LoginActivity login = start(LoginActivity.class, intent);
		type(login, R.id.et_login_phone, DEMO);
		type(login, R.id.et_login_password, "wrong999");
		click(login, R.id.btn_login);
		waitForDialog("用户名或密码错误");
		// A refused login leaves no user in memory.
		assertNull(BaseApplication.mUser);

		type(login, R.id.et_login_password, DEMO_PASS);
		click(login, R.id.btn_login);
		waitUntil(login::isFinishing);
		assertEquals(2, shadowOf(login).getResultCode());
		assertEquals("1001", BaseApplication.mUser.getId());
		// A successful login also stores the user, so ReadUserInfo returns the same mobile.
		assertEquals(DEMO, Utils.ReadUserInfo().getMobile());

		// A gesture saved before signing out must be cleared by the sign-out.
		LockPatternUtils.saveLockPattern(login, "gesture_key", "01258");
		AccountSetActivity set = start(AccountSetActivity.class, null);
		click(set, R.id.btn_sign_out);
		// Signing out finishes settings at once and clears the user in memory, the stored user and
		// the gesture.
		assertTrue(set.isFinishing());
		assertNull(BaseApplication.mUser);
		assertNull(Utils.ReadUserInfo());
		assertEquals("", LockPatternUtils.getLockPattern(set, "gesture_key"));
	}

	@Test
	public void registerWithAnInviteCodeFromLoginThenLogInWithTheSamePassword() {
		String phone = newPhone();
		LoginActivity login = start(LoginActivity.class, null);
		click(login, R.id.tv_login_register);
		RegisteActivity reg = start(RegisteActivity.class, nextStarted(login));
		click(reg, R.id.tv_login_agreement2);
		Intent agreement = nextStarted(reg);
		// The agreement link passes a FILENAME path to the screen it opens.
		assertEquals("/More/reg_service_agreement", agreement.getStringExtra("FILENAME"));

		assertEquals("请输入手机号", ((TextView) reg.findViewById(R.id.et_register_account)).getHint().toString());
		assertEquals("请输入邀请码", ((TextView) reg.findViewById(R.id.et_invitate_code)).getHint().toString());
		type(reg, R.id.et_register_account, phone);
		// The phone field reformats its input into 3-4-4 groups with spaces, so 13912345678
		// becomes "139 1234 5678".
		assertEquals(phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7), text(reg, R.id.et_register_account));
		type(reg, R.id.et_register_password, "123456");
		click(reg, R.id.btn_submit);
		// "123456" has only digits, so the letters-and-digits rule refuses it before any request
		// is sent.
		waitForDialog("密码必须为英文加数字的组合");

		type(reg, R.id.et_register_password, "abc12345");
		// The code is the hex form of 99999999 minus the user id; for id 1001 that is the hex form
		// of 99998998.
		String demoInvite = Long.toHexString(99999999L - 1001); // the demo user's code, as the app reads it back
		click(reg, R.id.line_invitate_code);
		type(reg, R.id.et_invitate_code, demoInvite);
		click(reg, R.id.btn_submit);
		// The confirm-phone dialog must be confirmed before the SMS screen starts, and that
		// screen's intent carries the invite code.
		confirmDialog("确认手机号码");
		Intent smsIntent = nextStarted(reg);
		assertEquals(demoInvite, smsIntent.getStringExtra("code"));
		SendMsgRegistActivity sms = start(SendMsgRegistActivity.class, smsIntent);
		// smsCode gives the code the server issued for that phone.
		type(sms, R.id.et_sendmsg_verify, smsCode(phone));
		click(sms, R.id.tv_submit);
		RegisterSuccessActivity ok = start(RegisterSuccessActivity.class, nextStarted(sms));
		assertEquals("您的账号" + phone, text(ok, R.id.tv_account));
		click(ok, R.id.btn_submit);
		// The success button logs the new user in and finishes; by then the login, registration
		// and SMS screens have finished too.
		waitUntil(ok::isFinishing);
		assertEquals(phone, BaseApplication.mUser.getMobile());
		assertTrue(BaseApplication.regist_success);
		assertTrue(login.isFinishing() && reg.isFinishing() && sms.isFinishing());

		BaseApplication.mUser = null;
		// mUser is cleared first, so the registration password is proved by a fresh login.
		logIn(phone, "abc12345");
		assertEquals(phone, BaseApplication.mUser.getMobile());
		// The server holds a balance of 0.00 for the new account.
		assertEquals("0.00", StubServer.balanceOf(phone));
	}

	@Test
	public void resetPasswordBySmsThenLogInWithTheNewOne() {
		String phone = newUser(false, false, null).mobile;
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.et_login_phone, phone);
		// The forget link carries the typed phone on to the reset screen.
		click(login, R.id.tv_login_forget);
		ResetPasswordActivity reset = start(ResetPasswordActivity.class, nextStarted(login));
		click(reset, R.id.btn_next);
		ResetPasswordCodeActivity code = start(ResetPasswordCodeActivity.class, nextStarted(reset));
		// The code screen hides the middle four digits of the phone.
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(code, R.id.tv_sendcode_phone));
		type(code, R.id.et_msg_code, smsCode(phone));
		click(code, R.id.btn_next);
		ResetPasswordPwdActivity pwd = start(ResetPasswordPwdActivity.class, nextStarted(code));

		type(pwd, R.id.et_password, "12345");
		// A five-character password leaves the next button without a click listener, so it cannot
		// be pressed.
		assertFalse(pwd.findViewById(R.id.btn_next).hasOnClickListeners());
		type(pwd, R.id.et_password, "new12345");
		click(pwd, R.id.btn_next);
		waitUntil(pwd::isFinishing);
		// Success finishes the three reset screens but not the login screen below them.
		assertTrue(reset.isFinishing() && code.isFinishing());
		assertFalse(login.isFinishing());
		assertEquals("恭喜您，修改成功！", toastText());

		logIn(phone, "new12345");
		assertEquals(phone, BaseApplication.mUser.getMobile());
	}

	@Test
	public void setGesturePasswordUnlockWithItAndTurnItOff() {
		logIn(DEMO, DEMO_PASS);
		AccountSetActivity set = start(AccountSetActivity.class, null);
		ToggleButton toggle = set.findViewById(R.id.tb_togbtn);
		// The toggle starts unchecked for a user with no gesture.
		assertFalse(toggle.isChecked());
		toggle.performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(set).getNextStartedActivityForResult();
		assertEquals(GesturePwdSetActivity.class.getName(), forResult.intent.getComponent().getClassName());

		GesturePwdSetActivity draw = start(GesturePwdSetActivity.class, forResult.intent);
		GestureLockView pad = draw.findViewById(R.id.gesture_set_view);
		// The first drawing asks for a repeat. The second, identical drawing saves the cell
		// numbers in order as "01258" and finishes with result 1.
		draw(pad, 0, 1, 2, 5, 8);
		assertEquals("请再次绘制手势密码", text(draw, R.id.tv_gesture_tip));
		draw(pad, 0, 1, 2, 5, 8);
		assertTrue(draw.isFinishing());
		assertEquals(1, shadowOf(draw).getResultCode());
		assertEquals("01258", LockPatternUtils.getLockPattern(set, "gesture_key"));
		// Handing result 1 back to settings turns the toggle on.
		shadowOf(set).receiveResult(forResult.intent, 1, null);
		assertTrue(toggle.isChecked());

		GesturePwdLoginActivity unlock = start(GesturePwdLoginActivity.class, null);
		// The unlock screen hides the middle of the user's phone.
		assertEquals("138****0000", text(unlock, R.id.tv_phone));
		GestureLockView lock = unlock.findViewById(R.id.gesture_lock_view);
		// A pattern that does not match shows an error and keeps the screen open.
		draw(lock, 0, 3, 6);
		assertEquals("图案绘制错误，重新绘制", text(unlock, R.id.tv_alert));
		assertFalse(unlock.isFinishing());
		draw(lock, 0, 1, 2, 5, 8);
		Intent home = nextStarted(unlock, HomePageActivity.class);
		assertTrue(home.getBooleanExtra("isLocked", false));

		// Clicking the checked toggle clears the saved gesture at once.
		toggle.performClick();
		assertEquals("", LockPatternUtils.getLockPattern(set, "gesture_key"));
	}

	@Test
	public void verifyRealNameFromAccountSettings() {
		String phone = newUser(false, false, null).mobile;
		logIn(phone);
		AccountSetActivity set = start(AccountSetActivity.class, null);
		// A new user shows 未认证 once the settings reply arrives.
		waitUntil(() -> "未认证".equals(text(set, R.id.account_set_tv_isrealname)));
		click(set, R.id.rel_certificate_rel_name);
		IdCardCertificationActivity id = start(IdCardCertificationActivity.class, nextStarted(set));
		// The form stays hidden until the server's status reply makes it visible.
		waitUntil(() -> id.findViewById(R.id.rl_certification).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, id.findViewById(R.id.ll_idcardcertification_uncertification).getVisibility());

		type(id, R.id.et_idcardcertification_realname, "李四");
		click(id, R.id.tv_idcardcertification_submit);
		waitForDialog("身份证号不能为空");
		// A fixed 14-digit prefix plus 4 random digits gives an 18-digit card the server is
		// unlikely to have seen in an earlier run.
		String card = "11010119900307" + String.format("%04d", RND.nextInt(10000));
		type(id, R.id.et_idcardcertification_idcard, card);
		click(id, R.id.tv_idcardcertification_submit);
		waitUntil(() -> id.findViewById(R.id.ll_idcardcertification_certification).getVisibility() == View.VISIBLE);
		assertEquals("恭喜您，认证成功", toastText());
		// The name is shown as its first character followed by *, and the card as its first 14
		// digits followed by ****.
		assertEquals("李*", text(id, R.id.tv_idcardcertification_certification_name));
		assertEquals(card.substring(0, 14) + "****", text(id, R.id.tv_idcardcertification_certification_id));

		// the stand-in keeps it: settings and the screen opened again show it verified
		AccountSetActivity again = start(AccountSetActivity.class, null);
		waitUntil(() -> "已认证".equals(text(again, R.id.account_set_tv_isrealname)));
		assertEquals("李*", text(again, R.id.tv_real_name));

		// the product screens' dialog leads to the same screen
		IDcertificationDailog dialog = new IDcertificationDailog(again);
		// The dialog is created directly on settings, so its button can be checked without a
		// product screen.
		dialog.show();
		dialog.findViewById(R.id.dialog_idcertification_go).performClick();
		nextStarted(again, IdCardCertificationActivity.class);
	}

	@Test
	public void changeTheBoundPhoneFromAccountSettings() {
		String phone = newUser(false, false, null).mobile;
		logIn(phone);
		// The controller is kept so settings can be paused and resumed later.
		ActivityController<AccountSetActivity> setup = launch(AccountSetActivity.class, null);
		AccountSetActivity set = setup.get();
		waitUntil(() -> "未认证".equals(text(set, R.id.account_set_tv_isrealname)));
		assertEquals(Utils.FormatTel(phone), text(set, R.id.account_set_tv_phone));
		click(set, R.id.rel_phone_bind);
		BindMobile_Step1_Activity step1 = start(BindMobile_Step1_Activity.class, nextStarted(set));
		assertEquals(Utils.FormatTel(phone), text(step1, R.id.bind_mobile_step1_tv_mobilenumber));
		click(step1, R.id.bind_mobile_step1_btn_change);
		BindMobile_Step2_Activity step2 = start(BindMobile_Step2_Activity.class, nextStarted(step1));
		// Step 2 checks the code sent to the current phone.
		type(step2, R.id.et_msg_code, smsCode(phone));
		click(step2, R.id.bind_mobile_step2_btn_next);
		BindMobile_Step3_Activity step3 = start(BindMobile_Step3_Activity.class, nextStarted(step2));
		click(step3, R.id.bind_mobile_step3_btn_next);
		// An empty new phone is refused before any request is sent.
		waitForDialog("您还未填写新手机号码");

		String newPhone = newPhone();
		type(step3, R.id.bind_mobile_step3_et_newphone, newPhone);
		click(step3, R.id.bind_mobile_step3_btn_next);
		BindMobile_Step4_Activity step4 = start(BindMobile_Step4_Activity.class, nextStarted(step3));
		assertEquals(Utils.FormatTel(newPhone), text(step4, R.id.tv_sendcode_phone));
		type(step4, R.id.et_msg_code, smsCode(newPhone));
		click(step4, R.id.bind_mobile_step2_btn_next);
		waitUntil(step4::isFinishing);
		assertEquals("手机号码改绑成功!", toastText());
		// it closes all screens but the bottom two (home page, settings in the app; settings, step 1 here)
		assertTrue(step2.isFinishing() && step3.isFinishing());
		assertFalse(set.isFinishing());
		// The server moved the account: the old phone has no balance entry and the new phone has
		// 0.00.
		assertNull(StubServer.balanceOf(phone));
		assertEquals("0.00", StubServer.balanceOf(newPhone));
		// back on the settings page the stored user takes the new phone
		setup.pause().resume();
		waitUntil(() -> Utils.FormatTel(newPhone).equals(text(set, R.id.account_set_tv_phone)));
		assertEquals(newPhone, Utils.ReadUserInfo().getMobile());
	}

	@Test
	public void changeLoginPasswordOnTheManifestScreen() {
		String phone = newUser(false, false, null).mobile;
		// No login comes first; this screen works from the phone number and an SMS code.
		NewChangePwdActivity change = start(NewChangePwdActivity.class, null);
		type(change, R.id.et_newchangepwd_1, phone);
		click(change, R.id.tv_newchangepwd_1);
		// Asking for a code is answered with a toast.
		waitUntil(() -> "验证码获取成功~".equals(toastText()));
		type(change, R.id.et_newchangepwd_2, "xyz98765");
		type(change, R.id.et_newchangepwd_3, "xyz98765");
		click(change, R.id.tv_newchangepwd_2);
		// An empty code is refused with a toast, before any request.
		assertEquals("验证码不能为空", toastText());

		// lastSmsCode gives the server's latest code for that phone.
		type(change, R.id.et_newchangepwd_4, StubServer.lastSmsCode(phone));
		click(change, R.id.tv_newchangepwd_2);
		waitUntil(change::isFinishing);
		assertEquals("修改成功", toastText());
		logIn(phone, "xyz98765");
		assertEquals(phone, BaseApplication.mUser.getMobile());
	}

	// ------------------------------------------------------------------ rules the jobs rest on

	@Test
	public void forgottenOrMissingGestureLeadsToLogin() {
		logIn(DEMO, DEMO_PASS);
		// With no saved gesture, the unlock screen finishes at once and opens LoginActivity.
		GesturePwdLoginActivity none = start(GesturePwdLoginActivity.class, null);
		assertTrue(none.isFinishing());
		nextStarted(none, LoginActivity.class);

		LockPatternUtils.saveLockPattern(none, "gesture_key", "01258");
		GesturePwdLoginActivity unlock = start(GesturePwdLoginActivity.class, null);
		// Forgetting the gesture logs out fully. It clears the user in memory, the stored user and
		// the gesture, then opens login with source "forget".
		click(unlock, R.id.tv_forget_pwd);
		assertNull(BaseApplication.mUser);
		assertNull(Utils.ReadUserInfo());
		assertEquals("", LockPatternUtils.getLockPattern(unlock, "gesture_key"));
		LoginActivity login = start(LoginActivity.class, nextStarted(unlock));
		assertEquals("forget", login.getIntent().getStringExtra("source"));
		type(login, R.id.et_login_phone, DEMO);
		type(login, R.id.et_login_password, DEMO_PASS);
		click(login, R.id.btn_login);
		// With source "forget", login opens home and finishes instead of returning a result.
		nextStarted(login, HomePageActivity.class);
		assertTrue(login.isFinishing());
	}

	@Test
	public void changePasswordFormChecksFieldsAndRefusesTheOldPassword() {
		String phone = newUser(false, false, null).mobile;
		NewChangePwdActivity change = start(NewChangePwdActivity.class, null);
		// The fields are checked in order, one toast per click: phone, then password, then
		// confirmation.
		click(change, R.id.tv_newchangepwd_1);
		assertEquals("手机号不能为空", toastText());
		type(change, R.id.et_newchangepwd_1, phone);
		click(change, R.id.tv_newchangepwd_2);
		assertEquals("密码不能为空", toastText());
		type(change, R.id.et_newchangepwd_2, PASS);
		click(change, R.id.tv_newchangepwd_2);
		assertEquals("确认密码不能为空", toastText());
		type(change, R.id.et_newchangepwd_3, PASS);
		type(change, R.id.et_newchangepwd_4, "123456");
		click(change, R.id.tv_newchangepwd_2);
		// A new password equal to the account's current one is refused in a dialog, and the screen
		// stays open.
		waitForDialog("新旧密码不能相同");
		assertFalse(change.isFinishing());
		type(change, R.id.et_newchangepwd_2, "xyz98765");
		type(change, R.id.et_newchangepwd_3, "xyz98765");
		click(change, R.id.tv_newchangepwd_2);
		waitForDialog("校验码错误"); // the second error shows its own message
	}

	@Test
	public void registrationFormRefusesBeforeSendingACode() {
		RegisteActivity reg = start(RegisteActivity.class, null);
		// Each row is phone, password and expected message; only the first rule that fails is
		// shown.
		String[][] cases = { { "", "abc12345", "请输入账号" }, { "13912345678", "", "请输入密码" },
				{ "12345678901", "abc12345", "请输入正确的手机号" }, { "13912345678", "abc12", "密码必须为6-12位" },
				{ "13912345678", "abcdefgh", "密码必须为英文加数字的组合" } };
		for (String[] c : cases) {
			type(reg, R.id.et_register_account, c[0]);
			type(reg, R.id.et_register_password, c[1]);
			click(reg, R.id.btn_submit);
			assertEquals(c[2], dialogText());
		}
		// an invite code that cannot be hex
		type(reg, R.id.et_register_account, newPhone());
		type(reg, R.id.et_register_password, "abc12345");
		// "zz" cannot be read as hex, so the invite is refused and no screen starts.
		type(reg, R.id.et_invitate_code, "zz");
		click(reg, R.id.btn_submit);
		waitForDialog("邀请用户不存在");
		assertNull(shadowOf(reg).getNextStartedActivity());
		type(reg, R.id.et_invitate_code, "1.5"); // passes the letter check, is no hex number either
		click(reg, R.id.btn_submit);
		waitForDialog("邀请用户不存在");
		assertNull(shadowOf(reg).getNextStartedActivity());

		// a taken phone leads to the already-registered page, "register again" comes back
		type(reg, R.id.et_register_account, DEMO);
		// With the invite code cleared, the taken phone decides: registration finishes and opens
		// the already-registered page.
		type(reg, R.id.et_invitate_code, "");
		click(reg, R.id.btn_submit);
		Intent taken = nextStarted(reg);
		assertTrue(reg.isFinishing());
		AlreadyRegisteredActivity already = start(AlreadyRegisteredActivity.class, taken);
		// The page shows the phone in 3-4-4 groups.
		assertEquals("138 0000 0000", text(already, R.id.register_phone));
		click(already, R.id.btn_again);
		nextStarted(already, RegisteActivity.class);

		// leaving the SMS page starts the 60 s throttle
		Intent smsIntent = new Intent(RuntimeEnvironment.getApplication(), SendMsgRegistActivity.class)
				.putExtra("phone", "13912345678").putExtra("password", "abc12345");
		// Destroying the SMS screen starts a 60 s throttle that outlives it, so a new registration
		// screen is refused with the seconds left.
		launch(SendMsgRegistActivity.class, smsIntent).pause().stop().destroy();
		RegisteActivity again = start(RegisteActivity.class, null);
		type(again, R.id.et_register_account, newPhone());
		type(again, R.id.et_register_password, "abc12345");
		click(again, R.id.btn_submit);
		assertTrue(dialogText(), dialogText().matches("操作频繁,请\\d+秒后再试"));
	}

	@Test
	public void loginErrorsFollowTheServerCodes() {
		LoginActivity login = start(LoginActivity.class, null);
		// Empty account and empty password are refused locally, in that order.
		click(login, R.id.btn_login);
		assertEquals("请输入账号", dialogText());
		type(login, R.id.et_login_phone, newPhone());
		click(login, R.id.btn_login);
		assertEquals("请输入密码", dialogText());
		type(login, R.id.et_login_password, "abc12345");
		click(login, R.id.btn_login);
		// A phone the server does not know gets the server's message that the account does not
		// exist.
		waitForDialog("账户不存在,请重新输入或注册新账户");

		// the third wrong password warns and offers "找回密码", the fifth locks the account
		String phone = newUser(false, false, null).mobile;
		type(login, R.id.et_login_phone, phone);
		type(login, R.id.et_login_password, "bad12345");
		click(login, R.id.btn_login);
		waitForDialog("用户名或密码错误");
		click(login, R.id.btn_login);
		waitForDialog("用户名或密码错误");
		click(login, R.id.btn_login);
		// The third wrong attempt warns that 2 attempts remain, and the dialog's confirm button
		// opens reset with the phone.
		waitForDialog("密码输入错误次数过多,2次后账户将被锁定");
		ShadowDialog.getLatestDialog().findViewById(R.id.line_btn_confirm).performClick();
		Intent forgot = nextStarted(login, ResetPasswordActivity.class);
		assertEquals(phone, forgot.getStringExtra("phone"));
		click(login, R.id.btn_login);
		waitForDialog("密码输入错误次数过多,1次后账户将被锁定");
		click(login, R.id.btn_login);
		// After the fifth wrong attempt the account is locked, and even the right password is
		// refused.
		waitForDialog("用户已被锁定");
		type(login, R.id.et_login_password, PASS);
		click(login, R.id.btn_login);
		waitForDialog("用户已被锁定");
		assertNull(BaseApplication.mUser);
	}

	@Test
	public void resetPasswordChecksPhoneAndNewPassword() {
		ResetPasswordActivity reset = start(ResetPasswordActivity.class, null);
		assertEquals("请输入手机号", ((TextView) reset.findViewById(R.id.et_account_num)).getHint().toString());
		type(reset, R.id.et_account_num, "1391234567");
		// Ten digits leave next without a click listener; with eleven the listener is set and the
		// field is reformatted.
		assertFalse(reset.findViewById(R.id.btn_next).hasOnClickListeners());
		type(reset, R.id.et_account_num, "12345678901");
		assertEquals("123 4567 8901", text(reset, R.id.et_account_num));
		click(reset, R.id.btn_next);
		// 12345678901 has eleven digits but fails the phone format check.
		assertEquals("手机号码格式不正确!", toastText());
		type(reset, R.id.et_account_num, newPhone());
		click(reset, R.id.btn_next);
		// An unregistered phone is refused before any code is sent.
		waitForDialog("该账号还未注册");
		assertNull(shadowOf(reset).getNextStartedActivity());

		// the new password: 6-12 characters after trimming, letters and digits (Config.reg_login_input_restriction)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordPwdActivity.class)
				.putExtra("phone", "13912345678").putExtra("pwd_key", "pk0");
		ResetPasswordPwdActivity pwd = start(ResetPasswordPwdActivity.class, intent);
		type(pwd, R.id.et_password, "abcdefgh");
		click(pwd, R.id.btn_next);
		// Letters alone break the config's input restriction, and the dialog shows that
		// restriction's own warning text.
		assertEquals(BaseApplication.Config.getReg_login_input_restriction().getWarning(), dialogText());
		// "  abc12" trims to five characters and gets the length toast; seven spaces trim to
		// nothing and get the empty toast.
		type(pwd, R.id.et_password, "  abc12");
		click(pwd, R.id.btn_next);
		assertEquals("密码长度为6-12位", toastText());
		type(pwd, R.id.et_password, "       ");
		click(pwd, R.id.btn_next);
		assertEquals("密码不能为空", toastText());
	}

	@Test
	public void emptyOrWrongCodesAreRefused() {
		String phone = newUser(false, false, null).mobile;
		logIn(phone);
		// reset password: six spaces fill the field but are no code; a wrong code is the server's 301
		Intent codeIntent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordCodeActivity.class).putExtra("account", phone);
		ResetPasswordCodeActivity code = start(ResetPasswordCodeActivity.class, codeIntent);
		// Six spaces fill the field, but after trimming nothing is left.
		type(code, R.id.et_msg_code, "      ");
		click(code, R.id.btn_next);
		assertEquals("校验码不能为空", toastText());

		// bound phone, step 2 (current phone) and step 4 (new phone)
		BindMobile_Step2_Activity step2 = start(BindMobile_Step2_Activity.class, null);
		click(step2, R.id.bind_mobile_step2_btn_next);
		assertEquals("校验码不能为空", toastText());
		type(step2, R.id.et_msg_code, "000000");
		click(step2, R.id.bind_mobile_step2_btn_next);
		// The expected message ends with a space, exactly as it is shown.
		waitForDialog("校验码错误 ");
		assertNull(shadowOf(step2).getNextStartedActivity());
		Intent step4Intent = new Intent(RuntimeEnvironment.getApplication(), BindMobile_Step4_Activity.class).putExtra("mobile", newPhone());
		BindMobile_Step4_Activity step4 = start(BindMobile_Step4_Activity.class, step4Intent);
		click(step4, R.id.bind_mobile_step2_btn_next);
		// Step 4 reports an empty code in a dialog, where step 2 uses a toast.
		assertEquals("验证码不能为空", dialogText());
	}

	@Test
	public void realNameRefusalsFromTheServer() {
		String phone = newUser(false, false, null).mobile;
		logIn(phone);
		IdCardCertificationActivity id = start(IdCardCertificationActivity.class, null);
		waitUntil(() -> id.findViewById(R.id.rl_certification).getVisibility() == View.VISIBLE);
		click(id, R.id.tv_idcardcertification_submit);
		// The name is checked before the card number.
		assertEquals("姓名不能为空", dialogText());
		type(id, R.id.et_idcardcertification_realname, "王五");
		type(id, R.id.et_idcardcertification_idcard, "110101199001011234"); // the demo user's
		click(id, R.id.tv_idcardcertification_submit);
		// The preset user's card is already verified, so the server refuses it.
		waitForDialog("身份认证失败，此身份证已被认证。");
		type(id, R.id.et_idcardcertification_idcard, "12345");
		click(id, R.id.tv_idcardcertification_submit);
		// A five-digit card is refused as malformed.
		waitForDialog("身份证号有误，请检查后再进行认证");
		// After a refusal the unverified layout is still showing.
		assertEquals(View.VISIBLE, id.findViewById(R.id.ll_idcardcertification_uncertification).getVisibility());
	}

	// ------------------------------------------------------------------ helpers

	private static void waitForDialog(String message) {
		// Polls until the latest dialog shows the message and then dismisses it so it does not
		// stay open into the next steps.
		waitUntil(() -> message.equals(dialogText()));
		ShadowDialog.getLatestDialog().dismiss();
	}

	private static void confirmDialog(String message) {
		waitUntil(() -> message.equals(dialogText()));
		// idle runs the work the confirm button posted, so the started activity is recorded before
		// the caller asks for it.
		ShadowDialog.getLatestDialog().findViewById(R.id.line_btn_confirm).performClick();
		idle();
	}

	/** Draws through the given cells (row by row, 0..8) of a GestureLockView with one finger. */
	private static void draw(GestureLockView view, int... cells) {
		// The cells form a 3x3 grid in the largest centred square, each a third of its side. For a
		// 900x1200 view, size is 300, left 0 and top 150, so cell 5 (row 1, column 2) is touched
		// at x 750, y 600.
		float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
		assertTrue("gesture view not laid out", size > 0);
		float left = (view.getWidth() - size * 3) / 2, top = (view.getHeight() - size * 3) / 2;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			float x = left + (cells[i] % 3 + 0.5f) * size, y = top + (cells[i] / 3 + 0.5f) * size;
			// All events share one down time and are 10 ms apart, so the view reads them as one
			// continuous gesture.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y, 0));
			if (i == cells.length - 1) {
				// The UP event comes 5 ms after the last move, at the same point, and ends the
				// gesture.
				view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10 + 5, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		// idle runs the handling the view posted, such as a finish or a tip text, before the
		// caller checks it.
		idle();
	}
}
