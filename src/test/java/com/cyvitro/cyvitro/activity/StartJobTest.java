/*
 * Robolectric tests drive the launch screen, the welcome guide, the home tabs and the update
 * prompts against the stub server from StubServerTest. Each test first sets server state (latest
 * version, notices, token) or shared preferences. It then starts AppStartAcitivity and waits with
 * waitUntil for background replies. After that it clicks views and checks texts, dialogs and the
 * intents each screen starts. The helpers chain the splash to the home page: afterFirstRun marks
 * the guide as seen, and launchToHome launches HomePageActivity with the splash's own next intent.
 */
package com.cyvitro.cyvitro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitro.cyvitro.BackgroundSleepShadow;
import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.StubServerTest;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flactivity.AccountParticularsActivity;
import com.cyvitro.cyvitro.flactivity.AccountSetActivity;
import com.cyvitro.cyvitro.flactivity.BillFinanceRecorderActivity;
import com.cyvitro.cyvitro.flactivity.CouponListActivity;
import com.cyvitro.cyvitro.flactivity.FinancialActivity;
import com.cyvitro.cyvitro.flactivity.GesturePwdLoginActivity;
import com.cyvitro.cyvitro.flactivity.HelpCenterActivity;
import com.cyvitro.cyvitro.flactivity.HomePageActivity;
import com.cyvitro.cyvitro.flactivity.InMessageActivity;
import com.cyvitro.cyvitro.flactivity.LoginActivity;
import com.cyvitro.cyvitro.flactivity.NoticeActivity;
import com.cyvitro.cyvitro.flactivity.OrderListActivity;
import com.cyvitro.cyvitro.flactivity.RedEnvelopeActivity;
import com.cyvitro.cyvitro.flactivity.SanBiaoRecorderActivity;
import com.cyvitro.cyvitro.flactivity.SecurityGunranteeActivity;
import com.cyvitro.cyvitro.flactivity.StoreActivity;
import com.cyvitro.cyvitro.flactivity.TotalInfoActivity;
import com.cyvitro.cyvitro.flactivity.WelcomeActivity;
import com.cyvitro.cyvitro.flactivity.WinPlanListDetailsActivity;
import com.cyvitro.cyvitro.flactivity.WinPlanRecorderActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.flfragment.HomePage1Fragment;
import com.cyvitro.cyvitro.flfragment.HomePage2Fragment;
import com.cyvitro.cyvitro.flfragment.HomePage3Fragment;
import com.cyvitro.cyvitro.flfragment.HomePage4Fragment;
import com.cyvitro.cyvitro.utils.LockPatternUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Start, guide and update prompt; the manual update check; the re-login at start; the home dashboard;
 * and every tile of the home tabs. The home page's banner loops sleep on worker threads, hence the shadow.
 */
@Config(shadows = BackgroundSleepShadow.class)
public class StartJobTest extends StubServerTest {

	/**
	 * Runs after each test and puts the server's latest version back to 1.0.0, the app's version
	 * as the prompt text in the first test shows. A version raised by one test therefore cannot
	 * make the next splash open an update dialog.
	 */
	@After
	public void latestVersionAgain() {
		StubServer.setLatestVersion("1.0.0", "", "");
	}

	// ------------------------------------------------------------------ start, guide, update prompt

	@Test
	public void firstLaunchWithNewerVersionPromptsThenGuideLeadsHome() {
		// 9.9.9 is above the app's 1.0.0, so the splash shows the update dialog before it goes on.
		StubServer.setLatestVersion("9.9.9");
		// With the config cleared the splash must fetch it again; the service phone assertion
		// further down checks that the fetched config was stored.
		BaseApplication.Config = null; // a new process: the launcher loads it
		AppStartAcitivity start = start(AppStartAcitivity.class, null);
		// The splash image is set when the activity is created, before any server reply arrives.
		assertNotNull(((ImageView) start.findViewById(R.id.iv_appstart)).getDrawable());

		// The dialog appears only after the version reply arrives from a background request, so
		// the test polls instead of asserting at once.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog update = ShadowDialog.getLatestDialog();
		String text = ((TextView) update.findViewById(R.id.tv_dialog_update_content)).getText().toString();
		// The dialog text is passed as the assertion message, so a failure shows what the dialog
		// really said.
		assertTrue(text, text.contains("当前版本：V1.0.0") && text.contains("最新版本：V9.9.9"));
		// The exit button closes the prompt and lets the splash go on; on a first run it goes to
		// the guide rather than to home.
		update.findViewById(R.id.tv_dialog_update_exit).performClick();

		// The guide is started next, so this start counts as the first run; by now the config
		// fetched at start holds the service phone.
		Intent guide = nextStarted(start, WelcomeActivity.class);
		assertEquals("400-000-0000", BaseApplication.Config.getService_phone());

		WelcomeActivity welcome = start(WelcomeActivity.class, guide);
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_welcome);
		// The guide has four pages, and the click target that leads home is on the last one, index
		// 3.
		assertEquals(4, pager.getAdapter().getCount());
		// Passing false jumps straight to the page without scrolling; idle lets the pager settle
		// before the click.
		pager.setCurrentItem(3, false);
		idle();
		welcome.findViewById(R.id.iv_welcome).performClick();
		nextStarted(welcome, HomePageActivity.class);
	}

	@Test
	public void startRoutesAndVersionRules() {
		// a version that is not x.y.z ends the start
		StubServer.setLatestVersion("1.0");
		// "1.0" has only two parts, so the splash's x.y.z check fails: it shows a toast and
		// finishes.
		AppStartAcitivity bad = start(AppStartAcitivity.class, null);
		waitUntil(bad::isFinishing);
		assertEquals("版本号异常！", ShadowToast.getTextOfLatestToast());
		// No started intent means neither the guide nor home was opened.
		assertNull(shadowOf(bad).getNextStartedActivity());

		// "update" in the prompt opens the download address
		StubServer.setLatestVersion("1.0.1");
		AppStartAcitivity older = start(AppStartAcitivity.class, null);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// The prompt's update button reads 立即更新.
		assertEquals("立即更新", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_update_update));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_update_update).performClick();
		// Clicking it starts an ACTION_VIEW intent whose data is the download address the server
		// gives for 1.0.1.
		Intent browser = shadowOf(older).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://web.lender.example/app/cyvitro-1.0.1.apk", browser.getDataString());
		// Back to the app's own version, so the later starts in this test show no prompt.
		StubServer.setLatestVersion("1.0.0", "", "");

		// not the first run: no user → home, locked state
		afterFirstRun();
		// With the first-run flag set and no stored user, the splash skips the guide and opens
		// home with isLocked true.
		Intent home = nextStarted(start(AppStartAcitivity.class, null), HomePageActivity.class);
		assertTrue(home.getBooleanExtra("isLocked", false));

		// a stored user with a gesture → gesture login
		String phone = registerAndLogIn();
		// A saved gesture turns the next start into gesture login, and that screen shows the
		// user's phone formatted by Utils.FormatTel.
		LockPatternUtils.saveLockPattern(BaseApplication.mContext, BaseApplication.GESTURE_KEY, "0124");
		Intent gesture = nextStarted(start(AppStartAcitivity.class, null), GesturePwdLoginActivity.class);
		GesturePwdLoginActivity lock = start(GesturePwdLoginActivity.class, gesture);
		assertEquals(Utils.FormatTel(phone), ((TextView) lock.findViewById(R.id.tv_phone)).getText().toString());
	}

	// ------------------------------------------------------------------ re-login at start

	@Test
	public void startLogsTheStoredUserInAgain() {
		String phone = registerAndLogIn();
		// The old token is kept so the wait below can tell when the re-login at start has replaced
		// it.
		String token = BaseApplication.mUser.getToken();
		// a new process reads the stored user, as BaseApplication.onCreate does
		BaseApplication.mUser = Utils.ReadUserInfo();

		// Reaching home starts a login in the background with the stored credentials; the wait
		// ends once mUser holds a token different from the old one.
		startToHome();
		waitUntil(() -> BaseApplication.mUser != null && !token.equals(BaseApplication.mUser.getToken()));
		assertEquals(phone, BaseApplication.mUser.getMobile());
		// The new token is also written back to storage, so the stored user and the one in memory
		// agree.
		assertEquals(BaseApplication.mUser.getToken(), Utils.ReadUserInfo().getToken());
	}

	@Test
	public void reloginWithAStalePasswordLogsOut() {
		String phone = registerAndLogIn();
		// Replaces the stored password in the LOCKABLE_COUNT preferences with a different
		// encrypted value, so the re-login at start sends a wrong password.
		BaseApplication.mContext.getSharedPreferences("LOCKABLE_COUNT", Context.MODE_PRIVATE).edit()
				.putString("pwd", Utils.encrypt("other999", "YOUR_ENCRYPTION_KEY")).commit();
		HomePageActivity home = startToHome();
		// A refused re-login clears mUser and shows the server's message in a dialog.
		waitUntil(() -> BaseApplication.mUser == null);
		assertEquals("用户名或密码错误", dialogText());
		// the account tab now asks for a login again; once logged in there, it opens
		click(home, R.id.iv_homepage_page3);
		// With no user, the account tab does not switch; it starts LoginActivity for a result with
		// request code 2.
		ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), forResult.intent.getComponent().getClassName());
		assertEquals(2, forResult.requestCode);
		LoginActivity login = start(LoginActivity.class, forResult.intent);
		type(login, R.id.et_login_phone, phone);
		type(login, R.id.et_login_password, PASS);
		click(login, R.id.btn_login);
		waitUntil(login::isFinishing);
		// A successful login finishes with result code 2. The test hands that result to home
		// itself, and home then shows tab 3.
		assertEquals(2, shadowOf(login).getResultCode());
		shadowOf(home).receiveResult(forResult.intent, 2, null);
		idle();
		assertTrue(fragment(home, HomePage3Fragment.class).isVisible());
	}

	// ------------------------------------------------------------------ home dashboard

	@Test
	public void homeDashboardShowsBannerNoticeAndAssets() {
		String phone = registerAndLogIn();
		// The controller is kept so the test can later pause, resume and destroy the page.
		ActivityController<HomePageActivity> shown = launchToHome();
		HomePageActivity home = shown.get();
		// At this point the latest dialog is the novice offer shown when home opens; it is used
		// near the end of the test.
		Dialog novice = ShadowDialog.getLatestDialog();
		View page1 = fragment(home, HomePage1Fragment.class).getView();
		TextView money = (TextView) page1.findViewById(R.id.tv_page1_money1);
		// The asset amounts are filled in from a server reply; a new user has 0.00 in both.
		waitUntil(() -> "0.00".equals(money.getText().toString()));
		assertEquals("0.00", ((TextView) page1.findViewById(R.id.tv_page1_money2)).getText().toString());
		assertEquals(Utils.FormatTel(phone), ((TextView) page1.findViewById(R.id.tv_page1_tel)).getText().toString());
		assertEquals("未实名认证", ((TextView) page1.findViewById(R.id.tv_page1_name)).getText().toString());
		assertEquals("关于平台系统升级的公告", ((TextView) page1.findViewById(R.id.tv_page1_noticetext)).getText().toString());
		// One dot for each of the two banner images.
		assertEquals(2, ((android.view.ViewGroup) page1.findViewById(R.id.ll_dot_group)).getChildCount());
		// on the second banner both neighbours, which show the first image, have a view
		ViewPager banner = (ViewPager) page1.findViewById(R.id.viewpager);
		banner.setCurrentItem(1);
		idle();
		// Three children: the current page plus one view on each side.
		assertEquals(3, banner.getChildCount());
		// the platform withdraws its notices: a reload keeps the one shown
		StubServer.withdrawNotices(true);
		// The level text is cleared so that its refill marks the moment the reload's reply has
		// been handled.
		TextView level = (TextView) page1.findViewById(R.id.tv_page1_lv); // set from the reply
		level.setText("");
		try {
			// Pausing and resuming runs the page's loading again. The finally block puts the
			// notices back even if the wait fails, so later tests still get them.
			shown.pause().resume();
			waitUntil(() -> level.length() > 0);
		} finally {
			StubServer.withdrawNotices(false);
		}
		// When the reply has no notices, the title shown before stays.
		assertEquals("关于平台系统升级的公告", ((TextView) page1.findViewById(R.id.tv_page1_noticetext)).getText().toString());

		page1.findViewById(R.id.ll_page1_notice).performClick();
		Intent notice = shadowOf(home).getNextStartedActivity();
		assertEquals(NoticeActivity.class.getName(), notice.getComponent().getClassName());
		assertEquals("关于平台系统升级的公告", notice.getStringExtra("title"));

		// Grid item 2 opens FinancialActivity with the position passed as the string "2".
		itemClick((AdapterView<?>) page1.findViewById(R.id.gv_page1), 2);
		Intent bills = shadowOf(home).getNextStartedActivity();
		assertEquals(FinancialActivity.class.getName(), bills.getComponent().getClassName());
		assertEquals("2", bills.getStringExtra("position"));

		// 好利白拿 switches to tab 2
		itemClick((AdapterView<?>) page1.findViewById(R.id.gv_page1), 0);
		// The tab 2 fragment being visible shows that the tab switched without starting an
		// activity.
		assertTrue(fragment(home, HomePage2Fragment.class).isVisible());

		// the novice offer shown at start leads to the first new-player 赢计划
		novice.findViewById(R.id.tv_invest).performClick();
		// The offer's invest button opens the plan details with a non-empty win_nid.
		Intent plan = nextStarted(home, WinPlanListDetailsActivity.class);
		assertTrue(plan.getStringExtra("win_nid").length() > 0);

		// leaving home: the banner thread wakes (every 5 s) after the page is gone and ends quietly
		List<Throwable> crashes = new ArrayList<>();
		// The banner thread is not the test thread, so an exception there would not fail the test
		// by itself; a default handler collects any uncaught exception instead.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			// Destroying home and then waiting just over one 5 s banner period lets the thread
			// wake once after the page is gone.
			shown.pause().stop().destroy();
			sleep(5500);
		} finally {
			// The previous handler is restored in finally so other tests keep it.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		// Comparing with an empty list prints every collected exception if any occurred.
		assertEquals(new ArrayList<Throwable>(), crashes);
	}

	// ------------------------------------------------------------------ every tile of the home tabs

	@Test
	public void homeTilesOpenTheScreensTheCodeNamesAndTheseStart() {
		registerAndLogIn();
		HomePageActivity home = startToHome();
		List<Intent> opened = new ArrayList<>();
		View page1 = fragment(home, HomePage1Fragment.class).getView();
		// Waits for the user reply (未实名认证) so the clicks act on a page that has loaded its data.
		waitUntil(() -> "未实名认证".equals(((TextView) page1.findViewById(R.id.tv_page1_name)).getText().toString()));
		AdapterView<?> grid1 = (AdapterView<?>) page1.findViewById(R.id.gv_page1);
		// Grid positions 1 to 3 open FinancialActivity and position 4 opens the security screen;
		// each intent is kept in opened for the check at the end.
		for (int p = 1; p <= 3; p++) {
			itemClick(grid1, p);
			opened.add(nextStarted(home, FinancialActivity.class));
		}
		itemClick(grid1, 4);
		opened.add(nextStarted(home, SecurityGunranteeActivity.class));
		page1.findViewById(R.id.ll_page1_notice).performClick();
		opened.add(nextStarted(home, NoticeActivity.class));
		page1.findViewById(R.id.ll_page1_userarea).performClick();
		// For a user without real-name verification, the user area opens ID verification.
		opened.add(nextStarted(home, IdCardCertificationActivity.class));

		click(home, R.id.iv_homepage_page3);
		View page3 = fragment(home, HomePage3Fragment.class).getView();
		// Waits for the account tab's balance reply before clicking its grids.
		waitUntil(() -> "0.00".equals(((TextView) page3.findViewById(R.id.tv_page3_avaiable)).getText().toString()));
		AdapterView<?> grid3 = (AdapterView<?>) page3.findViewById(R.id.gv_page3);
		Class<?>[] products = { StoreActivity.class, WinPlanRecorderActivity.class, BillFinanceRecorderActivity.class,
				SanBiaoRecorderActivity.class };
		for (int p = 0; p < products.length; p++) {
			itemClick(grid3, p);
			opened.add(nextStarted(home, products[p]));
		}
		// Product position 4 opens no screen, only a coming-soon dialog.
		itemClick(grid3, 4);
		assertEquals("敬请期待~", dialogText());
		AdapterView<?> mine = (AdapterView<?>) page3.findViewById(R.id.gv_person_invest);
		Class<?>[] records = { AccountParticularsActivity.class, OrderListActivity.class, IdCardCertificationActivity.class,
				RedEnvelopeActivity.class, ExperienceMoneyActivity.class, CouponListActivity.class };
		for (int p = 0; p < records.length; p++) {
			itemClick(mine, p);
			opened.add(nextStarted(home, records[p]));
		}
		// icons and screens are parallel arrays. Recharge and withdraw both lead to ID
		// verification for this unverified user.
		int[] icons = { R.id.iv_user_info, R.id.iv_go_total, R.id.tv_page3_recharge, R.id.tv_page3_withdraw, R.id.iv_page1_message };
		Class<?>[] screens = { AccountSetActivity.class, TotalInfoActivity.class, IdCardCertificationActivity.class,
				IdCardCertificationActivity.class, InMessageActivity.class };
		for (int i = 0; i < icons.length; i++) {
			page3.findViewById(icons[i]).performClick();
			// idle runs the posted click handling so that the started intent is recorded.
			idle();
			opened.add(nextStarted(home, screens[i]));
		}
		page3.findViewById(R.id.iv_new_player).performClick();
		// The intent is taken without an expected class, and its class is checked by name on the
		// next line.
		opened.add(nextStarted(home));
		assertEquals(WinPlanListDetailsActivity.class.getName(), opened.get(opened.size() - 1).getComponent().getClassName());

		click(home, R.id.iv_homepage_page4);
		View page4 = fragment(home, HomePage4Fragment.class).getView();
		int[] rows = { R.id.rel_help_center, R.id.rel_focus_us, R.id.rel_feedback };
		Class<?>[] pages = { HelpCenterActivity.class, ContactUsActivity.class, AdviceActivity.class };
		for (int i = 0; i < rows.length; i++) {
			page4.findViewById(rows[i]).performClick();
			idle();
			opened.add(nextStarted(home, pages[i]));
		}
		page4.findViewById(R.id.rel_service_hotline).performClick();
		// The hotline row asks first in a dialog; confirming it starts ACTION_CALL with the
		// service phone from the config.
		ShadowDialog.getLatestDialog().findViewById(R.id.line_btn_confirm).performClick();
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());

		// each of these screens starts against the stand-in with the intent the tile gave it
		for (Intent intent : opened) {
			// The latest dialog is recorded first, so a dialog left over from earlier steps is not
			// counted.
			Dialog before = ShadowDialog.getLatestDialog();
			Activity a = start(activityClass(intent), intent);
			settle(1000);
			String name = intent.getComponent().getShortClassName();
			assertFalse(name, a.isFinishing());
			assertTrue(name + " shows a dialog", ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing());
		}
	}

	// ------------------------------------------------------------------ manual update check

	@Test
	public void moreTabTellsWhetherANewerVersionExists() {
		// The latest version is the app's own 1.0.0 because of the after hook, so the More tab
		// reads 已是最新版本.
		HomePageActivity home = startToHome();
		click(home, R.id.iv_homepage_page4);
		TextView label = (TextView) fragment(home, HomePage4Fragment.class).getView().findViewById(R.id.tv_app_version);
		waitUntil(() -> "已是最新版本".equals(label.getText().toString()));
		Dialog before = ShadowDialog.getLatestDialog();
		label.performClick();
		// The same dialog object as before means the click created no new dialog.
		assertTrue(ShadowDialog.getLatestDialog() == before);

		// with a newer version the splash prompts first; "exit" goes on to the home page
		StubServer.setLatestVersion("1.2.0");
		AppStartAcitivity start = start(AppStartAcitivity.class, null);
		// Waits for a dialog other than the one recorded earlier, so the old dialog cannot end the
		// wait.
		waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_update_exit).performClick();
		HomePageActivity again = start(HomePageActivity.class, nextStarted(start));
		click(again, R.id.iv_homepage_page4);
		TextView label2 = (TextView) fragment(again, HomePage4Fragment.class).getView().findViewById(R.id.tv_app_version);
		waitUntil(() -> "已有新版本".equals(label2.getText().toString()));
		// With a newer version the label opens the update prompt, and its content names V1.2.0.
		label2.performClick();
		String text = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_update_content);
		assertTrue(text, text.contains("最新版本：V1.2.0"));
	}

	// ------------------------------------------------------------------ helpers

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// Loads the class named in the intent's component; a missing class fails the test as
			// an AssertionError instead of a checked exception.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** A later start (not the first): the splash opens the home page, which is started with that intent. */
	private static HomePageActivity startToHome() {
		return launchToHome().get();
	}

	/** The same, with the controller that can end the home page. */
	private static ActivityController<HomePageActivity> launchToHome() {
		afterFirstRun();
		// The splash's next intent is checked to be HomePageActivity and is then reused to launch
		// it, so home gets the extras the splash set.
		return launch(HomePageActivity.class, nextStarted(start(AppStartAcitivity.class, null), HomePageActivity.class));
	}

	/** The splash has run once (the guide was shown). */
	private static void afterFirstRun() {
		// Writes flag_first into VER_CONFIG with commit, so the value is stored before the splash
		// reads it and the splash skips the guide.
		BaseApplication.mContext.getSharedPreferences("VER_CONFIG", Context.MODE_PRIVATE).edit()
				.putString("flag_first", "true").commit();
	}

	/** A fresh user, logged in on LoginActivity. */
	private static String registerAndLogIn() {
		// Returns the new user's mobile so tests can compare it with what the screens show.
		return logIn(newUser(false, false, null).mobile);
	}
}
